// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.exception.factory;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the maker's exception factory: a business error carries the text of its code from
 * error-code.properties, formatted with the arguments.
 */
public class OdyExceptionFactory {

    private static final Logger LOGGER = LoggerFactory.getLogger(OdyExceptionFactory.class);
    private static final Properties MESSAGES = new Properties();

    static {
        try (InputStream in = OdyExceptionFactory.class.getClassLoader().getResourceAsStream("error-code.properties")) {
            if (in != null) {
                MESSAGES.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            LOGGER.error("error-code.properties", e);
        }
    }

    public static BusinessException businessException(String code, Object... args) {
        String text = MESSAGES.getProperty(code);
        return new BusinessException(text == null ? code : MessageFormat.format(text, args));
    }

    public static void log(Throwable e) {
        LOGGER.error(e.getMessage(), e);
    }

    public static class BusinessException extends RuntimeException {

        public BusinessException(String message) {
            super(message);
        }
    }
}

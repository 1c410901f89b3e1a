// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package golog.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the maker's logging helper: runs a call and logs its input, output and time.
 */
public class LogHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(LogHelper.class);

    @FunctionalInterface
    public interface Invoker<A, B, R> {
        R invoke(A a, B b) throws Exception;
    }

    public static <A, B, R> R logInvoke(String name, String key, Invoker<A, B, R> invoker, A a, B b) {
        long start = System.currentTimeMillis();
        try {
            R result = invoker.invoke(a, b);
            LOGGER.info("{} {} input: {} {} output: {} ({} ms)", name, key, a, b, result, System.currentTimeMillis() - start);
            return result;
        } catch (RuntimeException e) {
            LOGGER.warn("{} {} input: {} {} failed: {}", name, key, a, b, e.toString());
            throw e;
        } catch (Exception e) {
            LOGGER.warn("{} {} input: {} {} failed: {}", name, key, a, b, e.toString());
            throw new IllegalStateException(e);
        }
    }
}

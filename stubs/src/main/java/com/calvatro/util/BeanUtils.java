// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.util;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.Map;

/**
 * Stand-in for the maker's framework: copies a bean, or a row map, into a new instance of a class.
 */
public class BeanUtils {

    @SuppressWarnings("unchecked")
    public static <T> T copyProperties(Object source, Class<T> clazz) {
        if (source instanceof Map) {
            return TypeUtils.castToJavaBean((Map<String, Object>) source, clazz, ParserConfig.getGlobalInstance());
        }
        T target = org.springframework.beans.BeanUtils.instantiateClass(clazz);
        org.springframework.beans.BeanUtils.copyProperties(source, target);
        return target;
    }
}

// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.util;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for the maker's framework: checks on a bean's fields; {@link #accept} throws on a failed check.
 */
@FunctionalInterface
public interface Validator {

    boolean test(Object bean);

    default void accept(Object bean) {
        if (!test(bean)) {
            throw new IllegalArgumentException("校验失败: " + bean);
        }
    }

    static Validator byAnd(Validator... validators) {
        return bean -> Arrays.stream(validators).allMatch(v -> v.test(bean));
    }

    static Validator byOr(Validator... validators) {
        return bean -> Arrays.stream(validators).anyMatch(v -> v.test(bean));
    }

    static Validator fieldMatchPattern(String regex, String... fields) {
        return bean -> Arrays.stream(fields).allMatch(f -> String.valueOf(value(bean, f)).matches(regex));
    }

    static Validator stringNotBlank(String... fields) {
        return bean -> Arrays.stream(fields).allMatch(f -> StringUtils.isNotBlank((String) value(bean, f)));
    }

    static Validator fieldNull(String... fields) {
        return bean -> Arrays.stream(fields).allMatch(f -> value(bean, f) == null);
    }

    static Object value(Object bean, String field) {
        return new BeanWrapperImpl(bean).getPropertyValue(field);
    }
}

/*
 * Resolves ${...} placeholders in a template through a caller-supplied lookup. A template that is
 * exactly one placeholder returns the referenced object itself; any other template becomes a
 * string with each placeholder replaced by its value's text.
 */
package com.calvatro.appdflow.business.flow.common;

import java.util.Map;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ${path} 模板解析
 */
public class EvalAnalysisUtils {

    /**
     * Captures everything up to the first closing brace, so names cannot contain }, and an empty
     * ${} is left as literal text.
     */
    private static final Pattern VARIABLE = Pattern.compile("\\$\\{([^}]+)}");

    /**
     * 整个模板只有一个 ${a.b} 时返回查到的对象本身(列表仍是列表), 否则把每个 ${...} 替换为其值的文本(null 为空串)
     *
     * @param template 模板
     * @param lookup   变量查找, 带点的路径逐层查找嵌套的 Map
     */
    public static Object eval(String template, Function<String, Object> lookup) {
        Matcher matcher = VARIABLE.matcher(template);
        // Whole-template test, e.g. "${order.items}" returns the list object, while "n=${count}"
        // goes to the replacement loop.
        if (matcher.matches()) {
            return lookup(matcher.group(1), lookup);
        }
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            Object value = lookup(matcher.group(1), lookup);
            // quoteReplacement keeps $ or \ inside a value from being read as group references;
            // "a${x}b" with x unresolved gives "ab".
            matcher.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
        }
        return matcher.appendTail(sb).toString();
    }

    /**
     * The full path is tried first, so a lookup that knows dotted keys wins; e.g. "user.dept"
     * otherwise fetches "user" and then map key "dept", and any non-Map step yields null.
     */
    private static Object lookup(String path, Function<String, Object> lookup) {
        Object value = lookup.apply(path);
        if (value != null || !path.contains(".")) {
            return value;
        }
        String[] keys = path.split("\\.");
        value = lookup.apply(keys[0]);
        for (int i = 1; i < keys.length; i++) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(keys[i]);
        }
        return value;
    }
}

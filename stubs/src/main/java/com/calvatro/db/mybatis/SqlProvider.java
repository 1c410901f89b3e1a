// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.db.mybatis;

import com.calvatro.architecture.oseq.client.SEQUtil;
import com.calvatro.db.annotation.Transient;
import com.calvatro.db.mybatis.base.IBaseId;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.ReflectionUtils;

/**
 * Stand-in for the maker's framework: builds the SQL of {@link BaseJdbcMapper}. A statement is handed to
 * MyBatis as a map: the SQL under "sql", with #{pN} placeholders for the values under pN.
 * Table = class name less PO/VO in snake case, column = field name in snake case.
 */
public class SqlProvider {

    public static String sql(Map<String, Object> statement) {
        return (String) statement.get("sql");
    }

    static String table(Class<?> clazz) {
        return column(clazz.getSimpleName().replaceAll("(PO|VO)$", ""));
    }

    static String column(String field) {
        return field.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
    }

    static String param(Map<String, Object> params, Object value) {
        String key = "p" + params.size();
        params.put(key, value);
        return "#{" + key + "}";
    }

    static List<String> fields(Class<?> clazz) {
        List<String> fields = new ArrayList<>();
        ReflectionUtils.doWithFields(clazz, f -> fields.add(f.getName()),
                f -> !Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Transient.class));
        return fields;
    }

    private static Object value(Object po, String field) {
        Field f = ReflectionUtils.findField(po.getClass(), field);
        if (f == null) {
            throw new IllegalArgumentException(po.getClass().getSimpleName() + " has no field " + field);
        }
        ReflectionUtils.makeAccessible(f);
        return ReflectionUtils.getField(f, po);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> insert(Object po) {
        if (po instanceof IBaseId && ((IBaseId<Long>) po).getId() == null) {
            ((IBaseId<Long>) po).setId(SEQUtil.getUUID());
        }
        Map<String, Object> params = new HashMap<>();
        List<String> columns = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (String field : fields(po.getClass())) {
            Object value = value(po, field);
            if (value != null) {
                columns.add(column(field));
                values.add(param(params, value));
            }
        }
        params.put("sql", "INSERT INTO " + table(po.getClass()) + " (" + String.join(", ", columns)
                + ") VALUES (" + String.join(", ", values) + ")");
        return params;
    }

    /**
     * @param updateFields the fields to set, null: every non-null field but the eq fields
     */
    static Map<String, Object> update(Object po, String[] updateFields, String[] eqFields) {
        List<String> eq = Arrays.asList(eqFields);
        List<String> set = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        for (String field : updateFields != null ? Arrays.asList(updateFields) : fields(po.getClass())) {
            Object value = value(po, field);
            if (updateFields != null || (value != null && !eq.contains(field))) {
                set.add(column(field) + " = " + param(params, value));
            }
        }
        if (set.isEmpty()) {
            return null;
        }
        List<String> where = new ArrayList<>();
        for (String field : eq) {
            where.add(column(field) + " = " + param(params, value(po, field)));
        }
        params.put("sql", "UPDATE " + table(po.getClass()) + " SET " + String.join(", ", set)
                + " WHERE " + String.join(" AND ", where));
        return params;
    }
}

// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.db.mybatis;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stand-in for the maker's framework: a query on the mapper's table. Selects fields (none: every
 * PO column) or expressions in which ${field} stands for its column, filters, group by and joins.
 */
public abstract class AbstractQueryFilterParam<T extends AbstractQueryFilterParam<T>> {

    private static final Pattern FIELD = Pattern.compile("\\$\\{(\\w+)}");

    protected String alias = "t";
    protected Class<?> entityClass;
    protected Class<?> resultClass;
    private final List<String[]> selects = new ArrayList<>();
    private final List<Object[]> filters = new ArrayList<>();
    private final List<String> groupBys = new ArrayList<>();
    protected final List<Object[]> joins = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T select(String field) {
        return select(field, field);
    }

    public T select(String expr, String alias) {
        selects.add(new String[]{expr, alias});
        return self();
    }

    public T selects(String... fields) {
        for (String field : fields) {
            select(field);
        }
        return self();
    }

    public T eq(String field, Object value) {
        return filter(field, value == null ? "IS NULL" : "=", value);
    }

    public T neq(String field, Object value) {
        return filter(field, value == null ? "IS NOT NULL" : "<>", value);
    }

    public T like(String field, Object value) {
        return filter(field, "LIKE", "%" + value + "%");
    }

    public T in(String field, Collection<?> values) {
        return filter(field, "IN", values);
    }

    public T groupBy(String... fields) {
        groupBys.addAll(Arrays.asList(fields));
        return self();
    }

    private T filter(String field, String operator, Object value) {
        filters.add(new Object[]{field, operator, value});
        return self();
    }

    public Class<?> getResultClass() {
        return resultClass;
    }

    /**
     * @param poClass the PO of the mapper's table
     * @return the statement for {@link SqlProvider}
     */
    public Map<String, Object> toSql(Class<?> poClass) {
        Map<String, Object> params = new HashMap<>();
        List<String> columns = new ArrayList<>();
        if (selects.isEmpty()) {
            SqlProvider.fields(poClass).forEach(f -> columns.add(column(f) + " AS `" + f + "`"));
        }
        for (String[] select : selects) {
            columns.add(expression(select[0]) + " AS `" + select[1] + "`");
        }
        StringBuilder sql = new StringBuilder("SELECT ").append(String.join(", ", columns))
                .append(" FROM ").append(SqlProvider.table(poClass)).append(' ').append(alias);
        List<String> where = new ArrayList<>();
        where(where, params);
        for (Object[] join : joins) {
            AbstractQueryFilterParam<?> other = (AbstractQueryFilterParam<?>) join[0];
            sql.append(" JOIN ").append(SqlProvider.table(other.entityClass)).append(' ').append(other.alias)
                    .append(" ON ").append(column((String) join[1])).append(" = ").append(other.column((String) join[2]));
            other.where(where, params);
        }
        if (!where.isEmpty()) {
            sql.append(" WHERE ").append(String.join(" AND ", where));
        }
        if (!groupBys.isEmpty()) {
            sql.append(" GROUP BY ").append(groupBys.stream().map(this::column).collect(Collectors.joining(", ")));
        }
        params.put("sql", sql.toString());
        return params;
    }

    private void where(List<String> where, Map<String, Object> params) {
        for (Object[] filter : filters) {
            String column = column((String) filter[0]);
            String operator = (String) filter[1];
            if (operator.startsWith("IS")) {
                where.add(column + " " + operator);
            } else if ("IN".equals(operator)) {
                Collection<?> values = (Collection<?>) filter[2];
                where.add(values == null || values.isEmpty() ? "1 = 0" : column + " IN ("
                        + values.stream().map(v -> SqlProvider.param(params, v)).collect(Collectors.joining(", ")) + ")");
            } else {
                where.add(column + " " + operator + " " + SqlProvider.param(params, filter[2]));
            }
        }
    }

    private String column(String field) {
        return alias + "." + SqlProvider.column(field);
    }

    private String expression(String expr) {
        if (expr.matches("\\w+")) {
            return column(expr);
        }
        Matcher m = FIELD.matcher(expr);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, column(m.group(1)));
        }
        return m.appendTail(sb).toString();
    }
}

// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.db.mybatis;

import com.calvatro.util.BeanUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * Stand-in for the maker's framework: the generic mapper of one PO's table. The SQL is built by the
 * query params and {@link SqlProvider} and handed to MyBatis; rows map to beans by property name.
 */
public interface BaseJdbcMapper<PO, ID> {

    @SelectProvider(type = SqlProvider.class, method = "sql")
    List<Map<String, Object>> selectForMap(Map<String, Object> statement);

    @UpdateProvider(type = SqlProvider.class, method = "sql")
    int executeForUpdate(Map<String, Object> statement);

    @SuppressWarnings("unchecked")
    default Class<PO> getPOClass() {
        for (Class<?> mapper : getClass().getInterfaces()) {
            for (Type type : mapper.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseJdbcMapper.class) {
                    return (Class<PO>) ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        throw new IllegalStateException("no PO for " + getClass());
    }

    default List<Map<String, Object>> listForMap(AbstractQueryFilterParam<?> query) {
        return selectForMap(query.toSql(getPOClass()));
    }

    default <T> List<T> listAs(AbstractQueryFilterParam<?> query, Class<T> clazz) {
        return listForMap(query).stream().map(row -> BeanUtils.copyProperties(row, clazz)).collect(Collectors.toList());
    }

    default List<PO> list(AbstractQueryFilterParam<?> query) {
        return listAs(query, getPOClass());
    }

    default PO get(AbstractQueryFilterParam<?> query) {
        List<PO> list = list(query);
        return list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    default <T> List<T> listForEntity(AbstractQueryFilterParam<?> query) {
        Class<?> clazz = query.getResultClass() != null ? query.getResultClass() : getPOClass();
        return (List<T>) listAs(query, clazz);
    }

    default List<String> listForString(AbstractQueryFilterParam<?> query) {
        return listForMap(query).stream().map(row -> row.values().iterator().next())
                .map(v -> Objects.toString(v, null)).collect(Collectors.toList());
    }

    default int insert(PO po) {
        return executeForUpdate(SqlProvider.insert(po));
    }

    default int update(PO po, String[] updateFields, String[] eqFields) {
        Map<String, Object> statement = SqlProvider.update(po, updateFields, eqFields);
        return statement == null ? 0 : executeForUpdate(statement);
    }
}

// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.support.base.service;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.BaseJdbcMapper;
import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.base.UpdateParamBuilder;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.util.BeanUtils;
import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;

import java.lang.reflect.ParameterizedType;
import java.util.List;

/**
 * Stand-in for the maker's framework: the entity service over one mapper. Reads map to the VO (or the
 * query's result class); writes copy any entity (DTO, PO or VO) to the PO. No transaction wrapping.
 */
public abstract class OdyEntityService<PO, VO, PQ extends PageQueryArgs, QA extends QueryArgs, M extends BaseJdbcMapper<PO, Long>>
        implements IBaseService<Long, PO, IEntity, VO, PQ, QA> {

    protected abstract M getMapper();

    @SuppressWarnings("unchecked")
    private <T> Class<T> typeArgument(int index) {
        Class<?> clazz = getClass();
        while (clazz.getSuperclass() != OdyEntityService.class) {
            clazz = clazz.getSuperclass();
        }
        return (Class<T>) ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[index];
    }

    protected AbstractQueryFilterParam<?> toQueryFilterParam(PQ args) {
        return args.getConverter().buildQueryParam();
    }

    protected PO beforeAdd(IEntity entity) throws Exception {
        return BeanUtils.copyProperties(entity, this.<PO>typeArgument(0));
    }

    private Class<?> resultClass(AbstractQueryFilterParam<?> query) {
        return query.getResultClass() != null ? query.getResultClass() : typeArgument(1);
    }

    @Override
    public VO get(AbstractQueryFilterParam<?> query) {
        List<VO> list = list(query);
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public VO getById(Long id) {
        return get(new Q().eq("id", id));
    }

    @Override
    public PO getPO(AbstractQueryFilterParam<?> query) {
        return getMapper().get(query);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<VO> list(AbstractQueryFilterParam<?> query) {
        return (List<VO>) getMapper().listAs(query, resultClass(query));
    }

    @Override
    public PageVO<VO> listPage(AbstractQueryFilterParam<?> query, int page, int rows) {
        Page<Object> current = PageHelper.startPage(page, rows);
        List<VO> list = list(query);
        return new PageVO<>(current.getTotal(), list);
    }

    @Override
    public PageVO<VO> listPage(PQ args) {
        return listPage(toQueryFilterParam(args), args.getPage(), args.getLimit());
    }

    @Override
    @SuppressWarnings("unchecked")
    public Long addWithTx(IEntity entity) {
        PO po;
        try {
            po = beforeAdd(entity);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        getMapper().insert(po);
        Long id = ((IBaseId<Long>) po).getId();
        if (entity instanceof IBaseId) {
            ((IBaseId<Long>) entity).setId(id);
        }
        return id;
    }

    @Override
    public Long[] batchAddWithTx(List<? extends IEntity> entities) {
        return entities.stream().map(this::addWithTx).toArray(Long[]::new);
    }

    @Override
    public int updateWithTx(IEntity entity) {
        return updateWithTx(entity, null);
    }

    @Override
    public int updateWithTx(IEntity entity, UpdateParamBuilder builder) {
        PO po = BeanUtils.copyProperties(entity, this.<PO>typeArgument(0));
        return builder == null ? getMapper().update(po, null, new String[]{"id"})
                : getMapper().update(po, builder.getUpdateFields(), builder.getEqFields());
    }

    @Override
    public int batchUpdateWithTx(List<? extends IEntity> entities, UpdateParamBuilder builder) {
        return entities.stream().mapToInt(e -> updateWithTx(e, builder)).sum();
    }

    @Override
    public int updateFieldsByIdWithTx(IEntity entity, String... fields) {
        return updateWithTx(entity, new UpdateParamBuilder().updateFields(fields));
    }

    @Override
    public int batchUpdateFieldsByIdWithTx(List<? extends IEntity> entities, String... fields) {
        return batchUpdateWithTx(entities, new UpdateParamBuilder().updateFields(fields));
    }
}

// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.base;

import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.query.PageVO;

import java.util.List;

/**
 * Stand-in for the maker's framework: the entity service every service interface extends.
 */
public interface IBaseService<ID, PO, E, VO, PQ, QA> {

    VO get(AbstractQueryFilterParam<?> query);

    VO getById(ID id);

    PO getPO(AbstractQueryFilterParam<?> query);

    List<VO> list(AbstractQueryFilterParam<?> query);

    PageVO<VO> listPage(AbstractQueryFilterParam<?> query, int page, int rows);

    PageVO<VO> listPage(PQ args);

    ID addWithTx(IEntity entity);

    ID[] batchAddWithTx(List<? extends IEntity> entities);

    int updateWithTx(IEntity entity);

    int updateWithTx(IEntity entity, UpdateParamBuilder builder);

    int batchUpdateWithTx(List<? extends IEntity> entities, UpdateParamBuilder builder);

    int updateFieldsByIdWithTx(IEntity entity, String... fields);

    int batchUpdateFieldsByIdWithTx(List<? extends IEntity> entities, String... fields);
}

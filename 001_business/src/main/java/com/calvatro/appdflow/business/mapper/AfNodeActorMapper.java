/*
 * Data-access interface for AfNodeActorPO records. It adds nothing to what BaseJdbcMapper
 * provides.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfNodeActorPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface AfNodeActorMapper extends BaseJdbcMapper<AfNodeActorPO, Long> {

}

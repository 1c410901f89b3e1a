/*
 * Data-access interface for AfNodeConditionPO records. It adds nothing to what BaseJdbcMapper
 * provides.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfNodeConditionPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface AfNodeConditionMapper extends BaseJdbcMapper<AfNodeConditionPO, Long> {

}

/*
 * Data-access interface for AfHistProcessPO records. It adds nothing to what BaseJdbcMapper
 * provides.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfHistProcessPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface AfHistProcessMapper extends BaseJdbcMapper<AfHistProcessPO, Long> {

}

/*
 * Mapper for variable records, with only inherited base operations keyed by Long.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfVariablePO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface AfVariableMapper extends BaseJdbcMapper<AfVariablePO, Long> {

}

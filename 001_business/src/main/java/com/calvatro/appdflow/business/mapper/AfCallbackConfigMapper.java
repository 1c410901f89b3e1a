/*
 * Data-access interface for AfCallbackConfigPO records. It adds nothing to what BaseJdbcMapper
 * provides.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfCallbackConfigPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface AfCallbackConfigMapper extends BaseJdbcMapper<AfCallbackConfigPO, Long> {

}

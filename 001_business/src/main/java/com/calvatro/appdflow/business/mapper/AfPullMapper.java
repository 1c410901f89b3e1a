/*
 * Data-access interface for AfPullPO records, with no methods of its own.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfPullPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface AfPullMapper extends BaseJdbcMapper<AfPullPO, Long> {

}

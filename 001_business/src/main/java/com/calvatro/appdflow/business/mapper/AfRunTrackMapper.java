/*
 * Data-access interface for AfRunTrackPO records, with no methods of its own.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfRunTrackPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface AfRunTrackMapper extends BaseJdbcMapper<AfRunTrackPO, Long> {

}

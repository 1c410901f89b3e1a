/*
 * Mapper for type configuration records, using only the inherited base operations keyed by Long.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfTypeConfigPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

public interface AfTypeConfigMapper extends BaseJdbcMapper<AfTypeConfigPO, Long> {

}

/*
 * Data-access interface for AfProcessPO records that adds one counting query.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfProcessPO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;
import java.util.Map;

public interface AfProcessMapper extends BaseJdbcMapper<AfProcessPO, Long> {

    /**
     * Each result row comes back as a loose column-to-value map, not as a typed object.
     */
    List<Map<String, Object>> countList(Map<String, Object> params);

}

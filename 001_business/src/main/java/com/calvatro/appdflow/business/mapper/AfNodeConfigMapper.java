/*
 * Mapper for node configuration records keyed by Long, adding one graph-row query.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfNodeConfigPO;
import com.calvatro.appdflow.model.vo.GraphTB;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface AfNodeConfigMapper extends BaseJdbcMapper<AfNodeConfigPO, Long> {

	/**
	 * Binds the argument as the named SQL parameter processCode.
	 */
	List<GraphTB> graphTB(@Param("processCode")String processCode);
}

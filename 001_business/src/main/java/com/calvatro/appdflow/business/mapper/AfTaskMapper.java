/*
 * Data-access interface for AfTaskPO records that adds a paged listing and a grouped count.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;
import java.util.Map;

public interface AfTaskMapper extends BaseJdbcMapper<AfTaskPO, Long> {

	/**
	 * Takes its criteria as an untyped map and returns AfTaskVO view rows.
	 */
	List<AfTaskVO> listPage(Map<String, Object> params);

	/**
	 * Each row comes back as a loose map of columns to values.
	 */
	List<Map<String, Object>> countByAuditStatus(Map<String, Object> params);
}

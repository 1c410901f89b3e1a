/*
 * Data-access interface for AfCompensatingPO records that adds one list query returning view
 * objects.
 */
package com.calvatro.appdflow.business.mapper;

import com.calvatro.appdflow.model.po.AfCompensatingPO;
import com.calvatro.appdflow.model.vo.AfCompensatingVO;
import com.calvatro.db.mybatis.BaseJdbcMapper;

import java.util.List;
import java.util.Map;

public interface AfCompensatingMapper extends BaseJdbcMapper<AfCompensatingPO, Long> {

	/**
	 * Takes its criteria as an untyped map and returns AfCompensatingVO rows rather than PO rows.
	 */
	List<AfCompensatingVO> listPage2(Map<String, Object> params);
}

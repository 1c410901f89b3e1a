/*
 * Service contract for tasks over Long ids, adding paged listing, audit-status counts,
 * business-code lookup, auditing a subtask and adding tasks in bulk.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.model.dto.AfSubtaskDTO;
import com.calvatro.appdflow.model.dto.AfTaskDTO;
import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.base.IEntity;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;

import java.util.List;
import java.util.Map;

public interface AfTaskService extends IBaseService<Long, AfTaskPO, IEntity, AfTaskVO, PageQueryArgs, QueryArgs> {

	PageVO<AfTaskVO> listPage2(PageQueryArgs args);

	/**
	 * Each map in the list is one result row.
	 */
	List<Map<String, Object>> countByAuditStatus(PageQueryArgs args);

	AfTaskVO queryTaskByBizCode(String bizCode, String typeCode);

	int auditWithTx(AfSubtaskDTO subtaskDTO);

	/**
	 * Adds all given tasks under one type and process code, and may throw any checked exception.
	 */
	int batchAddWithTx(String typeCode, String processCode, List<AfTaskDTO> tasks) throws Exception;

}

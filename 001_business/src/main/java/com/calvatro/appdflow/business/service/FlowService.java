/*
 * Contract for running a process over a task: it reads the task, a node tree from a start node,
 * node conditions and variables, counts subtask audit statuses per node, and saves run tracks and
 * task changes.
 */
package com.calvatro.appdflow.business.service;

import com.calvatro.appdflow.business.flow.common.FlowNodeTree;
import com.calvatro.appdflow.model.po.AfRunTrackPO;
import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.vo.AfNodeConditionVO;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.appdflow.model.vo.AfVariableVO;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface FlowService {

	AfTaskVO queryTaskByCode(String taskCode);

	FlowNodeTree buildFlowNodeTree(String processCode, String startNodeCode);

	List<AfNodeConditionVO> listNodeCondition(String processCode, Set<String> nodeCodes);

	List<AfVariableVO> listVariable(Set<Long> ids);

	/**
	 * Maps each audit status to its count.
	 */
	Map<Integer, Long> querySubtaskAuditStatusCount(String taskCode, String processCode, String nodeCode);

	void saveRunTrackWithTx(AfRunTrackPO runTrack, boolean checkUpdate);

	/**
	 * The varargs name the fields to update, and the signature also allows passing none.
	 */
	void updateTaskWithTx(AfTaskPO task, String... updateFields);

	void syncSubtask(AfTaskVO task, AfNodeConfigVO node);

	String getGraphTB(String taskCode, String processCode, boolean showSubtask);
}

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

	FlowNodeTree buildFlowNodeTree(String typeCode, String bizCode);

	List<AfNodeConditionVO> listNodeCondition(String typeCode, Set<String> nodeCodeList);

	List<AfVariableVO> listVariable(Set<Long> conditionIdList);

	Map<Integer, Long> querySubtaskAuditStatusCount(String processCode, String typeCode, String bizCode);

	void saveRunTrackWithTx(AfRunTrackPO afRunTrackPO, boolean isBacktracking);

	void updateTaskWithTx(AfTaskPO taskParam, String... changedFields);

	void syncSubtask(AfTaskVO task, AfNodeConfigVO nodeConfig);

	String getGraphTB(String typeCode, String node, boolean isLatest);
}

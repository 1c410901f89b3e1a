/*
 * Reads and writes approval-flow data (tasks, subtasks, node configs, conditions, variables and
 * run tracks) by delegating to injected services and mappers, and renders a process as
 * top-to-bottom flowchart text. getGraphTB does most of the work. It finds the task's current node
 * and process, then appends one line per row from nodeConfigMapper.graphTB. Style lines go into a
 * separate buffer that is appended last, so they follow every node definition. When asked, it also
 * draws an approval subgraph for each approve-type node through subgraph.
 */
package com.calvatro.appdflow.business.service.impl;

import com.calvatro.appdflow.business.flow.common.FlowNodeTree;
import com.calvatro.appdflow.business.flow.common.FlowNodeUtils;
import com.calvatro.appdflow.business.mapper.AfNodeConfigMapper;
import com.calvatro.appdflow.business.mapper.AfSubtaskMapper;
import com.calvatro.appdflow.business.service.AfCallbackConfigService;
import com.calvatro.appdflow.business.service.AfNodeConditionService;
import com.calvatro.appdflow.business.service.AfRunTrackService;
import com.calvatro.appdflow.business.service.AfSubtaskService;
import com.calvatro.appdflow.business.service.AfTaskService;
import com.calvatro.appdflow.business.service.AfVariableService;
import com.calvatro.appdflow.business.service.FlowService;
import com.calvatro.appdflow.model.enums.AppdTypeEnum;
import com.calvatro.appdflow.model.enums.AuditStatusEnum;
import com.calvatro.appdflow.model.enums.NodeTypeEnum;
import com.calvatro.appdflow.model.po.AfRunTrackPO;
import com.calvatro.appdflow.model.po.AfSubtaskPO;
import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.vo.AfNodeConditionVO;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.appdflow.model.vo.AfRunTrackVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.appdflow.model.vo.AfVariableVO;
import com.calvatro.appdflow.model.vo.GraphTB;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.base.UpdateParamBuilder;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FlowServiceImpl implements FlowService {

    /**
     * Ends every emitted graph line with a plain newline, whatever the platform.
     */
    private static final String LINE = "\n";

    @Autowired
    private AfTaskService taskService;
    @Resource
    private AfSubtaskService subtaskService;
    @Resource
    private AfSubtaskMapper subtaskMapper;
    @Autowired
    private AfVariableService variableService;
    @Autowired
    private AfRunTrackService runTrackService;
    @Resource
    private AfNodeConfigMapper nodeConfigMapper;
    @Autowired
    private AfNodeConditionService nodeConditionService;
    @Resource
    private AfCallbackConfigService callbackConfigService;

    @Override
    public AfTaskVO queryTaskByCode(String taskCode) {
        return taskService.get(new Q().eq("code", taskCode));
    }

    @Override
    public FlowNodeTree buildFlowNodeTree(String processCode, String startNodeCode) {
        List<AfNodeConfigVO> list = nodeConfigMapper.listForEntity(new EQ<>(AfNodeConfigVO.class)
                .eq("processCode", processCode));
        AfNodeConfigVO startNode = null;
        if (startNodeCode != null) {
            startNode = list.stream().filter(n -> startNodeCode.equals(n.getCode()))
                    .findFirst()
                    .orElse(null);
            if (startNode == null) {
                throw OdyExceptionFactory.businessException("210022", processCode, startNodeCode);
            }
        }
        return FlowNodeUtils.buildTree(list, startNode);
    }

    @Override
    public List<AfNodeConditionVO> listNodeCondition(String processCode, Set<String> nodeCodes) {
        return nodeConditionService.list(new Q()
                .eq("processCode", processCode)
                .in("nodeCode", nodeCodes)
        );
    }

    @Override
    public List<AfVariableVO> listVariable(Set<Long> ids) {
        return variableService.list(new Q()
                .in("id", ids));
    }

    @Override
    public Map<Integer, Long> querySubtaskAuditStatusCount(String taskCode, String processCode, String nodeCode) {
        List<Map<String, Object>> list = this.subtaskMapper.listForMap(
                new Q().select("auditStatus")
                        .select("count(${id})", "count")
                        .eq("taskCode", taskCode)
                        .eq("processCode", processCode)
                        .eq("nodeCode", nodeCode)
                        .groupBy("auditStatus")
        );
        Map<Integer, Long> statusCountMap = new HashMap<>(list.size());
        for (Map<String, Object> map : list) {
            statusCountMap.put((Integer) map.get("auditStatus"),
                    (Long) map.get("count"));
        }
        return statusCountMap;
    }

    @Override
    public void saveRunTrackWithTx(AfRunTrackPO runTrack, boolean checkUpdate) {
        // With checkUpdate, an existing track for the same task, process and node is looked up and
        // its id adopted. The save then updates that row instead of adding a second one for the
        // node.
        if (checkUpdate) {
            // 检查存在的节点运行追踪
            AfRunTrackVO trackVO = runTrackService.get(new Q("id")
                    .eq("taskCode", runTrack.getTaskCode())
                    .eq("processCode", runTrack.getProcessCode())
                    .eq("nodeCode", runTrack.getNodeCode())
            );
            if (trackVO != null) {
                runTrack.setId(trackVO.getId());
            }
        }
        // A positive id, whether found above or set by the caller, means update, stamped with the
        // current time; a null, zero or negative id means insert. Example: checkUpdate true and an
        // existing track with id 42 set runTrack's id to 42 and update that row.
        if (runTrack.getId() != null && runTrack.getId() > 0) {
            runTrack.setUpdateTime(new Date());
            runTrackService.updateWithTx(runTrack);
        } else {
            runTrackService.addWithTx(runTrack);
        }
    }

    @Override
    public void updateTaskWithTx(AfTaskPO task, String... updateFields) {
        // Passes null as the update parameter when no field names are given; otherwise only the
        // named fields are written, matched on id.
        taskService.updateWithTx(task, null == updateFields || updateFields.length <= 0 ? null :
                new UpdateParamBuilder().updateFields(updateFields).eqFields("id")
        );

        // The callback depends only on task.getStatus() being non-null, not on whether "status" is
        // among updateFields.
        if (task.getStatus() != null) {
            callbackConfigService.onTaskStatusChange(task);
        }
    }

    @Override
    public void syncSubtask(AfTaskVO task, AfNodeConfigVO node) {
        subtaskService.syncSubtaskWithTx(task, node);
    }

    @Override
    public String getGraphTB(String taskCode, String processCode, boolean showSubtask) {
        String nodeCode = null;
        if (taskCode != null) {
            AfTaskVO task = this.queryTaskByCode(taskCode);
            if (task != null) {
                nodeCode = task.getNodeCode();
                processCode = task.getProcessCode();
            }
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder style = new StringBuilder();
        sb.append("graph TB").append(LINE);
        List<GraphTB> list = nodeConfigMapper.graphTB(processCode);
        for (GraphTB obj : list) {
            String graphTB = obj.getGraphTB();
            // Marks the task's current node with a dashed highlight style.
            if (nodeCode != null && nodeCode.equals(obj.getCode())) {
                style.append("style ").append(obj.getCode());
                style.append(" fill:#ff0,stroke:#00f,stroke-width:2px,color:#000,stroke-dasharray: 5, 5");
                style.append(LINE);
            }
            sb.append(graphTB).append(LINE);
        }
        Set<String> runCodes = new HashSet<>();
        // Nodes this task has already executed are styled as passed, except the current node,
        // which keeps its own style. runCodes stays empty when there is no current node, so no
        // approval subgraph is then marked passed.
        if (nodeCode != null) {
            runCodes = runTrackService.queryExecutedNodeCodes(taskCode, processCode);
            for (String runCode : runCodes) {
                if (!nodeCode.equals(runCode)) {
                    style.append("style ").append(runCode).append(" fill:#3c3,stroke:#666");
                    style.append(LINE);
                }
            }
        }

        // 节点审批执行详情
        if (showSubtask) {
            // Loads every subtask of the task and process; when there are none, no subgraph is
            // drawn.
            List<AfSubtaskPO> subtaskList = subtaskMapper.list(new Q()
                    .eq("taskCode", taskCode)
                    .eq("processCode", processCode));
            if (subtaskList != null && subtaskList.size() > 0) {
                // 按节点归组子任务
                Map<String, List<AfSubtaskPO>> subtaskMap = new HashMap<>();
                for (AfSubtaskPO subtask : subtaskList) {
                    subtaskMap.compute(subtask.getNodeCode(), (k, v) -> {
                        v = v != null ? v : new ArrayList<>();
                        v.add(subtask);
                        return v;
                    });
                }

                // 审批节点画子图
                for (GraphTB graphTB : list.stream()
                        .collect(Collectors.toMap(GraphTB::getCode, g -> g, (g1, g2) -> g1)).values()) {
                    if (NodeTypeEnum.APPROVE.equalsType(graphTB.getType())) {
                        String code = graphTB.getCode();
                        // appdType chooses the label drawn on the link to the node's approval
                        // subgraph.
                        AppdTypeEnum appdTypeEnum = AppdTypeEnum.of(graphTB.getAppdType());
                        subgraph(subtaskMap.get(code), sb, style, runCodes.contains(code), code, appdTypeEnum);
                    }
                }
            }
        }

        // Style lines go after all node and subgraph lines.
        sb.append(style.toString());
        return sb.toString();
    }

    /**
     * Draws one approval chain hanging off nodeCode: a dotted link to a circle node labelled by
     * approval type, then a subgraph where each subtask becomes a node chained to the previous
     * one. Nothing is drawn for a null or empty list.
     */
    private void subgraph(List<AfSubtaskPO> list, StringBuilder sb, StringBuilder style,
                          boolean pass, String nodeCode, AppdTypeEnum appdTypeEnum) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // A random dash-free UUID gives this chain's anchor its own id. Each subtask node id is
        // that id plus "_" plus the subtask id, so chains under different approve nodes don't
        // share ids.
        String subCode = UUID.randomUUID().toString().replace("-", "");
        sb.append(nodeCode).append("-.审批.-").append(subCode);
        // AND and OR get their own circle label; every other value gets the unknown label.
        if (AppdTypeEnum.AND.equals(appdTypeEnum)) {
            sb.append("((会签))");
        } else if (AppdTypeEnum.OR.equals(appdTypeEnum)) {
            sb.append("((或签))");
        } else {
            sb.append("((未知))");
        }
        sb.append(LINE);
        sb.append("subgraph  ").append(LINE);
        String lastCode = subCode;
        for (AfSubtaskPO sub : list) {
            String code = subCode + "_" + sub.getId();
            // Approved, rejected and error subtasks each get their own fill; any other status
            // keeps the default look.
            if (AuditStatusEnum.APPROVE.equalsAuditStatus(sub.getAuditStatus())) {
                style.append("style ").append(code).append(" fill:#3c3,stroke:#666");
                style.append(LINE);
            } else if (AuditStatusEnum.REJECT.equalsAuditStatus(sub.getAuditStatus())) {
                style.append("style ").append(code).append(" fill:#FFFF00,stroke:#666");
                style.append(LINE);
            } else if (AuditStatusEnum.ERROR.equalsAuditStatus(sub.getAuditStatus())) {
                style.append("style ").append(code).append(" fill:#FF0000,stroke:#666");
                style.append(LINE);
            }
            // 显示审批人姓名
            sb.append(lastCode).append("-.-").append(code);
            // The auditor's name becomes the node label only when it is non-blank.
            if (sub.getAuditUsername() != null && !"".equals(sub.getAuditUsername().trim())) {
                sb.append("[").append(sub.getAuditUsername()).append("]");
            }
            sb.append(LINE);

            lastCode = code;
        }
        sb.append("end").append(LINE);
        // pass is true when this approve node is among the executed node codes, which marks the
        // anchor as passed.
        if (pass) {
            style.append("style ").append(subCode).append(" fill:#3c3,stroke:#666");
            style.append(LINE);
        }
    }
}

/*
 * Moves a stored task through the node tree of its process, one node at a time. runFlow and
 * runFlowSync load the task by code while holding lock.tryLock for that code, build the tree from
 * the task's process and node codes, and hand it to execute. execute runs each node, writes a run
 * track for it and then recurses into the next node, stopping when a node yields none. Condition
 * nodes choose a child by evaluating scripted conditions against the business snapshot, approve
 * nodes count subtask audit results, and any other node passes to its first child. initSubtask
 * walks the same kind of tree, built with a null node code, only to sync approval subtasks.
 */
package com.calvatro.appdflow.business.flow;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.appdflow.business.flow.common.FlowContext;
import com.calvatro.appdflow.business.flow.common.FlowNodeTree;
import com.calvatro.appdflow.business.service.FlowService;
import com.calvatro.appdflow.model.constants.AppdflowConstant;
import com.calvatro.appdflow.model.enums.AppdTypeEnum;
import com.calvatro.appdflow.model.enums.AuditStatusEnum;
import com.calvatro.appdflow.model.enums.NodeTypeEnum;
import com.calvatro.appdflow.model.enums.TaskStatusEnum;
import com.calvatro.appdflow.model.po.AfRunTrackPO;
import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.vo.AfNodeConditionVO;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.appdflow.model.vo.AfVariableVO;
import com.calvatro.project.support.base.model.BaseVO;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FlowManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(FlowManager.class);

    @Autowired
    private IFlowLock lock;
    @Autowired
    private FlowService flowService;
    @Autowired
    private ExecutorService executor;
    @Autowired
    private IScriptExecutor scriptExecutor;


    /**
     * 异步执行
     *
     * @param taskCode 任务code
     */
    public Future<FlowContext> runFlow(String taskCode) {
        // The Future yields null when the lock was not obtained, and an exception thrown in
        // doRunFlow surfaces from Future.get wrapped in an ExecutionException.
        return executor.submit(() -> doRunFlow(taskCode));
    }

    /**
     * 同步执行
     *
     * @param taskCode 任务code
     */
    public FlowContext runFlowSync(String taskCode) {
        // Runs on the caller's thread, returns null if the lock is held elsewhere, and lets
        // exceptions propagate.
        return doRunFlow(taskCode);
    }

    /**
     * 同步流程审核任务
     *
     * @param taskCode 任务code
     */
    public void initSubtask(String taskCode) {
        AfTaskVO task = flowService.queryTaskByCode(taskCode);

        FlowContext context = new FlowContext(task);
        FlowNodeTree flowNodeTree = flowService.buildFlowNodeTree(task.getProcessCode(), null);

        doInitSubtask(context, flowNodeTree);
    }

    /**
     * Follows one path down the tree: approve nodes get their subtasks synced, condition nodes
     * continue into the single matched child, and other nodes continue into their first child. No
     * task status or run track is written here, and each step adds a stack frame.
     */
    private void doInitSubtask(FlowContext context, FlowNodeTree flowNodeTree) {
        AfTaskVO task = context.getTask();

        // node
        AfNodeConfigVO node = flowNodeTree.getNode();
        // Only the in-memory task changes here; matchesNextNode reads this node code for its
        // warning log.
        task.setNodeCode(node.getCode());

        // execute
        FlowNodeTree next;
        NodeTypeEnum nodeTypeEnum = NodeTypeEnum.of(node.getType());
        if (NodeTypeEnum.APPROVE.equals(nodeTypeEnum)) {
            flowService.syncSubtask(task, node);
            next = flowNodeTree.getFirstChild().orElse(null);
        } else if (NodeTypeEnum.CONDITION.equals(nodeTypeEnum)) {
            // A condition node with no matching child ends the walk quietly, whereas execute marks
            // the task GIVE_UP in that case.
            next = matchesNextNode(context, flowNodeTree);
        } else {
            next = flowNodeTree.getFirstChild().orElse(null);
        }

        if (next != null) {
            doInitSubtask(context, next);
        }
    }

    private FlowContext doRunFlow(String taskCode) {
        // When another run holds the lock for this code, nothing executes and null is returned;
        // unlock runs only on the path that acquired the lock.
        if (lock.tryLock(taskCode)) {
            try {
                // task
                AfTaskVO task = flowService.queryTaskByCode(taskCode);

                FlowContext context = new FlowContext(task);
                FlowNodeTree flowNodeTree = flowService.buildFlowNodeTree(task.getProcessCode(), task.getNodeCode());

                execute(context, flowNodeTree);
                return context;
            } catch (Exception e) {
                LOGGER.error("执行流程异常 taskCode: {}", taskCode, e);
                // Rethrowing a caught Exception compiles because the try body throws no checked
                // exceptions.
                throw e;
            } finally {
                lock.unlock(taskCode);
            }
        }
        return null;
    }

    private void execute(FlowContext context, FlowNodeTree nodeTree) {
        FlowNodeTree nextNodeTree = null;
        try {
            // task
            AfTaskVO task = context.getTask();
            // This must be set before executeFlowNode, because checkApprove queries the subtask
            // counts using the task's node code.
            task.setNodeCode(nodeTree.getNode().getCode());
            // execute
            nextNodeTree = executeFlowNode(context, nodeTree);
        } catch (Exception e) {
            context.putTrack("error", e.getMessage());
            context.putTrack("errorClass", e.getClass().getName());
            throw e;
        } finally {
            // The track is saved even when the node throws; checkUpdate is true whenever there is
            // no next node, which includes the failure case.
            recordTrack(context, nodeTree.getNode(), nextNodeTree == null);
        }

        if (nextNodeTree != null) {
            // Cleared so the next node's track holds only its own entries.
            context.clearTrack();
            this.execute(context, nextNodeTree);
        }
    }

    private FlowNodeTree executeFlowNode(FlowContext context, FlowNodeTree nodeTree) {
        FlowNodeTree nextNodeTree = null;

        // node
        AfNodeConfigVO node = nodeTree.getNode();

        // execute
        NodeTypeEnum nodeTypeEnum = NodeTypeEnum.of(node.getType());
        if (NodeTypeEnum.CONDITION.equals(nodeTypeEnum)) {
            nextNodeTree = matchesNextNode(context, nodeTree);
            // No child matched and no "other" fallback exists, so the task is given up and the
            // walk ends.
            if (nextNodeTree == null) {
                updateTaskStatus(context, TaskStatusEnum.GIVE_UP);
                context.putTrack("error", "流程未匹配到下一个节点");
                LOGGER.warn("流程未匹配到下一个节点 processCode: {}, nodeCode: {}", node.getProcessCode(), node.getCode());
            }
        } else if (NodeTypeEnum.APPROVE.equals(nodeTypeEnum)) {
            AuditStatusEnum auditStatusEnum = checkApprove(context, nodeTree);
            if (AuditStatusEnum.ERROR.equals(auditStatusEnum)) {
                updateTaskStatus(context, TaskStatusEnum.ERROR);
            } else if (AuditStatusEnum.APPROVE.equals(auditStatusEnum)) {
                nextNodeTree = nodeTree.getFirstChild().orElse(null);
                // Approval of the last node finishes the task as APPROVE; otherwise the task stays
                // PENDING and the walk moves on. A PENDING audit result updates nothing and
                // returns null, so the task waits at this node and a later run resumes from it.
                updateTaskStatus(context, nextNodeTree == null ? TaskStatusEnum.APPROVE : TaskStatusEnum.PENDING);
            } else if (AuditStatusEnum.REJECT.equals(auditStatusEnum)) {
                updateTaskStatus(context, TaskStatusEnum.REJECT);
            }
        } else {
            nextNodeTree = nodeTree.getFirstChild().orElse(null);
            updateTaskStatus(context, nextNodeTree == null ? TaskStatusEnum.APPROVE : TaskStatusEnum.PENDING);
        }
        return nextNodeTree;
    }

    /**
     * Checks children in list order and returns the first one whose conditions all pass. A child
     * with any condition using the "other" operator is never evaluated and serves only as the
     * fallback; if several children have one, the last wins. A child without conditions never
     * matches.
     */
    private FlowNodeTree matchesNextNode(FlowContext context, FlowNodeTree flowNodeTree) {
        if (!flowNodeTree.hasChildNode()) {  // 已经是最后一个节点了
            return null;
        }

        // child nodeCode
        List<FlowNodeTree> children = flowNodeTree.getChildren();
        Set<String> childrenCodes = children.stream().map(FlowNodeTree::getNode)
                .map(AfNodeConfigVO::getCode).collect(Collectors.toSet());

        // nodeCondition
        List<AfNodeConditionVO> condList = flowService.listNodeCondition(context.getTask().getProcessCode(), childrenCodes);
        if (condList == null || condList.isEmpty()) {
            LOGGER.warn("该条件节点所有子节点均没配置条件 nodeCode: {}", context.getTask().getNodeCode());
            return null;
        }

        // variable
        List<AfVariableVO> variables = flowService.listVariable(condList.stream()
                .map(AfNodeConditionVO::getVariableId).collect(Collectors.toSet()));
        // If duplicate ids occur, the first variable is kept.
        Map<Long, AfVariableVO> variableMap = variables.stream()
                .collect(Collectors.toMap(BaseVO::getId, v -> v, (v1, v2) -> v1));

        FlowNodeTree otherNode = null;
        for (FlowNodeTree child : children) {
            String code = child.getNode().getCode();
            List<AfNodeConditionVO> childCondList = condList.stream()
                    .filter(c -> code.equals(c.getNodeCode())).collect(Collectors.toList());

            // operator 为 other 的子节点, 在其他子节点都未匹配时才走
            if (childCondList.stream().anyMatch(c -> AppdflowConstant.OPERATOR_OTHER.equals(c.getOperator()))) {
                // A later child with an "other" condition overwrites this one.
                otherNode = child;
                continue;
            }

            if (matchesCondition(context, childCondList, variableMap)) {
                return child;
            }
        }
        return otherNode;
    }

    /**
     * All conditions must pass, and evaluation stops at the first false result; an empty or null
     * list counts as no match.
     */
    private boolean matchesCondition(FlowContext context, List<AfNodeConditionVO> condList, Map<Long, AfVariableVO> variableMap) {
        if (condList == null || condList.isEmpty()) {
            return false;
        }

        JSONObject snapshot = context.getBizSnapshot();
        for (AfNodeConditionVO cond : condList) {
            // Each condition gets a fresh script context, so bindings from one evaluation do not
            // reach the next.
            scriptExecutor.before(context);

            AfVariableVO variable = variableMap.get(cond.getVariableId());
            // The snapshot is passed as the script's object, together with the condition's
            // operator and its expected value.
            boolean result = scriptExecutor.execute(context, variable.getScript(), snapshot, cond.getOperator(), cond.getVariableValue());

            // Called before the early return, so after runs for every condition that was
            // evaluated.
            scriptExecutor.after(context);
            if (!result) {
                return false;
            }
        }
        return true;
    }

    /**
     * Any rejection decides the result before the approval mode is considered. Example counts
     * {approve 2, pending 1}: total is 3, so OR returns APPROVE, while AND returns PENDING because
     * 2 is less than 3. Otherwise the result is PENDING.
     */
    private AuditStatusEnum checkApprove(FlowContext context, FlowNodeTree flowNodeTree) {
        AfTaskVO task = context.getTask();
        AfNodeConfigVO node = flowNodeTree.getNode();

        // An unknown appdType fails here with a NullPointerException that carries the given
        // message.
        AppdTypeEnum appdTypeEnum = Objects.requireNonNull(AppdTypeEnum.of(node.getAppdType()), "审批方式不存在");
        // The map is keyed by the integer audit status, with a count for each status.
        Map<Integer, Long> auditStatusCountMap = flowService.querySubtaskAuditStatusCount(task.getCode(), task.getProcessCode(), task.getNodeCode());

        // 统计
        Long total = auditStatusCountMap.values().stream().reduce((v1, v2) -> (v1 + (v2 != null ? v2 : 0L))).orElse(0L);
        Long approveCount = auditStatusCountMap.getOrDefault(AuditStatusEnum.APPROVE.getAuditStatus(), 0L);
        Long rejectCount = auditStatusCountMap.getOrDefault(AuditStatusEnum.REJECT.getAuditStatus(), 0L);

        // 先判断是否有拒绝审核的记录
        if (rejectCount != null && rejectCount > 0) {
            context.putTrack("rejectCount", rejectCount);
            // 拒绝审核
            return AuditStatusEnum.REJECT;
        }

        context.putTrack("total", total);
        context.putTrack("approveCount", approveCount);
        context.putTrack("appdType", node.getAppdType());

        // 根据审批方式判断同意审核
        if (AppdTypeEnum.OR.equals(appdTypeEnum) && (approveCount != null && approveCount > 0)) {
            return AuditStatusEnum.APPROVE;
        }
        // AND needs at least one approval and approvals covering every counted subtask.
        if (AppdTypeEnum.AND.equals(appdTypeEnum) && (approveCount > 0 && approveCount >= total)) {
            return AuditStatusEnum.APPROVE;
        }

        // 否则继续等待
        return AuditStatusEnum.PENDING;
    }

    /**
     * The in-memory task and the stored row are both changed; "status" is passed to
     * updateTaskWithTx together with the id, process code, biz code and snapshot.
     */
    private void updateTaskStatus(FlowContext context, TaskStatusEnum statusEnum) {
        AfTaskVO task = context.getTask();
        // 更新内存
        task.setStatus(statusEnum.getStatus());

        // 更新数据库
        AfTaskPO newTask = new AfTaskPO();
        newTask.setId(task.getId());
        newTask.setProcessCode(task.getProcessCode());
        newTask.setStatus(statusEnum.getStatus());
        newTask.setBizCode(task.getBizCode());
        newTask.setBizSnapshot(task.getBizSnapshot());
        flowService.updateTaskWithTx(newTask, "status");
    }

    /**
     * Saves this node's track data as JSON, then stores the node code on the task, whatever status
     * the node left.
     */
    private void recordTrack(FlowContext context, AfNodeConfigVO node, boolean checkUpdate) {
        AfTaskVO task = context.getTask();
        AfRunTrackPO runTrack = new AfRunTrackPO();
        runTrack.setExecTime(new Date());
        runTrack.setNodeCode(node.getCode());
        runTrack.setTaskCode(task.getCode());
        runTrack.setProcessCode(node.getProcessCode());
        runTrack.setTrackData(context.getTrackDataWithJson());

        flowService.saveRunTrackWithTx(runTrack, checkUpdate);

        AfTaskPO newTask = new AfTaskPO();
        newTask.setId(task.getId());
        newTask.setNodeCode(node.getCode());
        flowService.updateTaskWithTx(newTask);
    }
}

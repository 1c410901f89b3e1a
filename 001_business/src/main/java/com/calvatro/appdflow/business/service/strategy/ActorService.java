/*
 * Turns the actors configured on an approval node into pending subtasks, one per resolved
 * approver. batchGetSubtasksByActor sorts actors by type: employee actors become subtasks
 * directly, position ids are gathered for one paged employee query, and any other actor is looked
 * up as a department through its director. Each path ends in buildSubtask, which copies the task
 * and node codes and marks the subtask pending. prettyPrint logs each remote request and response,
 * and subclasses reuse these methods as shared helpers.
 */
package com.calvatro.appdflow.business.service.strategy;

import com.alibaba.fastjson.JSON;
import com.calvatro.appdflow.model.enums.ActorTypeEnum;
import com.calvatro.appdflow.model.enums.AuditStatusEnum;
import com.calvatro.appdflow.model.vo.AfNodeActorVO;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.appdflow.model.vo.AfSubtaskVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;

import java.util.Comparator;
import java.util.List;

import ody.soa.SoaSdk;
import ody.soa.ouser.request.EmployeeListDepartmentDirectorRequest;
import ody.soa.ouser.request.EmployeeListEmployeePageRequest;
import ody.soa.ouser.response.EmployeeListDepartmentDirectorResponse;
import ody.soa.ouser.response.EmployeeListEmployeePageResponse;
import ody.soa.util.PageResponse;

import org.apache.commons.collections.CollectionUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ActorService {

    private static final Logger logger = LoggerFactory.getLogger(ActorService.class);

    /**
     * 直接关联【员工】、【部门】、【职位】类型的节点处理人，这里通过审批流关联的相应的员工进行任务分发
     * @param task
     * @param node
     * @param actors
     * @return
     */
    public List<AfSubtaskVO> batchGetSubtasksByActor(AfTaskVO task, AfNodeConfigVO node, List<AfNodeActorVO> actors) {
        List<AfSubtaskVO> subtasks = Lists.newArrayList();
        // A null or empty actor list skips all lookups and returns an empty list.
        if (CollectionUtils.isNotEmpty(actors)) {
            List<Long> positionIds = Lists.newArrayList();
            for (AfNodeActorVO actor : actors) {
                if (ActorTypeEnum.EMPLOYEE.equalsActorType(actor.getActorType())) {
                    subtasks.add(buildSubtask(task, node, actor.getActorId(), actor.getActorName()));
                    continue;
                }
                // Position ids are only collected here, so one paged query covers every position
                // actor instead of one query per actor.
                if (ActorTypeEnum.POSITION.equalsActorType(actor.getActorType())) {
                    positionIds.add(actor.getActorId());
                    continue;
                }
                // Any actor that is neither employee nor position falls through here: its actorId
                // is sent as a department id, with no entity id and single-level lookup.
                subtasks.addAll(batchGetSubtasksByDepartment(task, node, actor.getActorId(), null, false));
            }
            // The position query runs only when at least one position actor was seen.
            if (CollectionUtils.isNotEmpty(positionIds)) {
                subtasks.addAll(batchGetSubtasksByPosition(task, node, positionIds));
            }
        }
        // Results are appended without removing duplicates, so an employee reached through two
        // actors gets two subtasks.
        return subtasks;
    }

    /**
     * 根据【部门】的主管信息进行任务分发
     * @param task
     * @param node
     * @param departmentId
     * @param entityId
     * @param isMultiLevel 是否查询多级部门主管，范围将扩大
     * @return
     */
    public List<AfSubtaskVO> batchGetSubtasksByDepartment(AfTaskVO task, AfNodeConfigVO node, Long departmentId, Long entityId, boolean isMultiLevel) {
        List<AfSubtaskVO> subtasks = Lists.newArrayList();
        EmployeeListDepartmentDirectorRequest request = new EmployeeListDepartmentDirectorRequest();
        request.setDepartmentId(departmentId);
        request.setEntityId(entityId);
        // The response holds entries that each carry a level and a director list; a null or empty
        // response yields no subtasks below.
        List<EmployeeListDepartmentDirectorResponse> results = SoaSdk.invoke(request);
        prettyPrint(task, "input", request, "output", results, "isMultiLevel", isMultiLevel);
        if (CollectionUtils.isEmpty(results)) {
            return subtasks;
        }
        List<EmployeeListDepartmentDirectorResponse.DirectorInfo> directors = Lists.newArrayList();
        // Sorts the entries by level, highest first, so the loop visits the largest level value
        // before smaller ones.
        results.sort(Comparator.comparing(EmployeeListDepartmentDirectorResponse::getLevel).reversed());
        for (EmployeeListDepartmentDirectorResponse result : results) {
            if (CollectionUtils.isEmpty(result.getDirectorInfoList())) {
                continue;
            }
            // In single-level mode only the first entry with directors is used, then the loop
            // stops. Example with levels 3 (no directors), 2 (A) and 1 (B): single-level gives A,
            // multi-level gives A and B.
            if (!isMultiLevel) {
                directors.addAll(result.getDirectorInfoList());
                break;
            }
            directors.addAll(result.getDirectorInfoList());
        }
        if (CollectionUtils.isNotEmpty(directors)) {
            directors.forEach(director -> subtasks.add(buildSubtask(task, node, director.getId(), director.getUsername())));
        }
        return subtasks;
    }

    /**
     * 根据【职位】的员工信息进行任务分发
     * @param task
     * @param node
     * @param positionIds
     * @return
     */
    public List<AfSubtaskVO> batchGetSubtasksByPosition(AfTaskVO task, AfNodeConfigVO node, List<Long> positionIds) {
        List<AfSubtaskVO> subtasks = Lists.newArrayList();
        int currentPage = 1;
        boolean isRunning = true;
        do {
            EmployeeListEmployeePageRequest request = new EmployeeListEmployeePageRequest();
            // The post-increment sends the current page, starting at 1, and moves the counter on
            // for the next pass.
            request.setCurrentPage(currentPage ++);
            request.setItemsPerPage(500);
            request.setPositionIds(positionIds);
            PageResponse<EmployeeListEmployeePageResponse> result = SoaSdk.invoke(request);
            prettyPrint(task, "input", request, "output", result);
            // The loop ends only on a null or empty page, so a short last page still triggers one
            // more call: 1200 employees at 500 per page return 500, 500 and 200, and a fourth,
            // empty page ends the loop.
            if (null == result || CollectionUtils.isEmpty(result.getList())) {
                isRunning = false;
                // In a do-while, continue jumps to the condition, which is now false, so the loop
                // exits.
                continue;
            }
            result.getList().forEach(e -> subtasks.add(buildSubtask(task, node, e.getUserId(), e.getUserName())));
        } while (isRunning);
        return subtasks;
    }

    /**
     * 构建审批任务子任务
     * @param task
     * @param node
     * @param auditUserid
     * @param auditUsername
     * @return
     */
    private AfSubtaskVO buildSubtask(AfTaskVO task, AfNodeConfigVO node, Long auditUserid, String auditUsername) {
        AfSubtaskVO subtask = new AfSubtaskVO();
        subtask.setTaskCode(task.getCode());
        subtask.setProcessCode(task.getProcessCode());
        subtask.setNodeCode(node.getCode());
        subtask.setAuditUserid(auditUserid);
        subtask.setAuditUsername(auditUsername);
        // Every subtask starts in the pending audit status.
        subtask.setAuditStatus(AuditStatusEnum.PENDING.getAuditStatus());
        return subtask;
    }

    /**
     * 打印流程相关信息
     */
    private void prettyPrint(AfTaskVO task, Object ... infos) {
        // The message is built only when info logging is on, so the JSON serialization is skipped
        // otherwise.
        if (logger.isInfoEnabled()) {
            StringBuilder s = new StringBuilder();
            s.append("\n-----------------------------------------\n");
            if (null != task) {
                s.append("审批流PROCESS_CODE：").append(task.getProcessCode()).append("\n");
                s.append("审批任务TASK_CODE：").append(task.getCode()).append("\n");
                // The node code is taken from the task, not from a node argument.
                s.append("当前节点NODE_CODE：").append(task.getNodeCode()).append("\n");
            }
            // Each info value is serialized as JSON on its own line, so labels and values
            // alternate in the order passed, such as "input", request, "output", result.
            if (null != infos && infos.length > 0) {
                s.append("INFO：");
                for (int i = 0; i < infos.length; i++) {
                    s.append(JSON.toJSONString(infos[i])).append("\n");
                }
            }
            s.append("-----------------------------------------\n");
            logger.info(s.toString());
        }
    }
}

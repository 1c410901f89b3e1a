/*
 * Serves the per-approver subtask rows of approval tasks and turns them into a progress view.
 * listProgress loads a task's subtask details and groups them by node code in the order they come
 * back. It looks up each node's approval type and sets each node's status from the set of nodes
 * that the run track reports as executed. A synthetic first entry stands for the applicant.
 * syncSubtaskWithTx picks an actor strategy from the node's actor type and subtype, deletes the
 * node's current subtasks for the task, and then inserts the strategy's subtasks, keeping one per
 * approver.
 */
package com.calvatro.appdflow.business.service.impl;

import com.calvatro.appdflow.business.mapper.AfSubtaskMapper;
import com.calvatro.appdflow.business.service.AfNodeConfigService;
import com.calvatro.appdflow.business.service.AfRunTrackService;
import com.calvatro.appdflow.business.service.AfSubtaskService;
import com.calvatro.appdflow.business.service.strategy.ActorStrategy;
import com.calvatro.appdflow.business.service.strategy.ActorStrategyContext;
import com.calvatro.appdflow.model.enums.ActorSubtypeEnum;
import com.calvatro.appdflow.model.enums.ActorTypeEnum;
import com.calvatro.appdflow.model.enums.AuditStatusEnum;
import com.calvatro.appdflow.model.enums.TaskStatusEnum;
import com.calvatro.appdflow.model.po.AfSubtaskPO;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.appdflow.model.vo.AfSubtaskVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.appdflow.model.vo.ProgressVO;
import com.calvatro.appdflow.model.vo.SubtaskDetailVO;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.assertj.core.util.Lists;
import org.mockito.internal.util.collections.Sets;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * 审批工作流详细任务记录表(AF_SUBTASK)表服务实现类
 *
 */
@Service
public class AfSubtaskServiceImpl extends OdyEntityService<AfSubtaskPO, AfSubtaskVO, PageQueryArgs, QueryArgs, AfSubtaskMapper>
        implements AfSubtaskService {
    @Resource
    private AfSubtaskMapper mapper;
    @Autowired
    private AfRunTrackService runTrackService;
    @Resource
    private AfNodeConfigService nodeConfigService;

    /**
     * employeeStrategy handles employee nodes, position nodes and organization nodes whose subtype
     * is department; directorStrategy handles every other organization subtype.
     */
    @Resource
    @Qualifier("employeeStrategy")
    private ActorStrategy employeeStrategy;

    @Resource
    @Qualifier("directorStrategy")
    private ActorStrategy directorStrategy;

    /**
     * The base service runs its generic queries and writes through the mapper returned here.
     */
    @Override
    protected AfSubtaskMapper getMapper() {
        return mapper;
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs queryArgs) {
        // Paged queries read from alias "main" and select each listed column under an alias of the
        // same name; id is selected without an alias.
        EntityQueryParam main = queryArgs.getConverter().buildParam(new EQ<>(AfSubtaskVO.class, "main"));
        main
                .select("id")
                .select("processCode", "processCode")
                .select("taskCode", "taskCode")
                .select("nodeCode", "nodeCode")
                .select("auditUserid", "auditUserid")
                .select("auditUsername", "auditUsername")
                .select("auditStatus", "auditStatus")
                .select("auditTime", "auditTime")
                .select("auditRemark", "auditRemark");
        return main;
    }

    @Override
    public List<ProgressVO> listProgress(AfTaskVO taskVO) {
        // A null task fails here with NullPointerException before any query runs.
        Objects.requireNonNull(taskVO);

        List<SubtaskDetailVO> list = this.mapper.listForEntity(
                new EQ<>(SubtaskDetailVO.class)
                        .eq("taskCode", taskVO.getCode())
                        .eq("processCode", taskVO.getProcessCode())
        );

        // A LinkedHashMap keeps nodes in the order their first subtask appears in the result, and
        // that order becomes the order of the progress entries; compute appends each subtask to
        // its node's list.
        Map<String, List<SubtaskDetailVO>> map = new LinkedHashMap<>();
        for (SubtaskDetailVO subtaskVO : list) {
            map.compute(subtaskVO.getNodeCode(), (k, v) -> {
                v = v != null ? v : new ArrayList<>();
                v.add(subtaskVO);
                return v;
            });
        }

        Map<String, Integer> appdTypeMap = new HashMap<>(map.size());
        // Node configs are queried only when at least one node code exists, so the in-filter never
        // gets an empty set; a node with no config gets a null appdType.
        if (map.size() > 0) {
            List<AfNodeConfigVO> nodeConfigs = this.nodeConfigService.list(
                    new Q("code", "appdType")
                            .eq("processCode", taskVO.getProcessCode())
                            .in("code", map.keySet()));
            for (AfNodeConfigVO nodeConfig : nodeConfigs) {
                appdTypeMap.put(nodeConfig.getCode(), nodeConfig.getAppdType());
            }
        }

        // 查询已经成功执行过的节点
        Set<String> nodeCodes = this.runTrackService.queryExecutedNodeCodes(taskVO.getCode(), taskVO.getProcessCode());
        TaskStatusEnum taskStatusEnum = TaskStatusEnum.of(taskVO.getStatus());
        // Unless the task is approved, its current node is taken out of the executed set, so that
        // node falls through to the reject, error or pending checks below; this mutates the set
        // the run track service returned.
        if (taskStatusEnum != TaskStatusEnum.APPROVE) {
            // 任务未审批通过时，当前节点不算已执行
            nodeCodes.remove(taskVO.getNodeCode());
        }

        List<ProgressVO> result = new ArrayList<>(map.size());

        {
            // 第一条为发起人的申请记录
            result.add(buildProgress(taskVO));
        }

        // 转换为进度记录
        for (String nodeCode : map.keySet()) {
            ProgressVO progressVO = new ProgressVO();
            progressVO.setNodeCode(nodeCode);
            progressVO.setTaskCode(taskVO.getCode());

            progressVO.setAppdType(appdTypeMap.get(nodeCode));

            List<SubtaskDetailVO> subTaskList = map.get(nodeCode);
            // The checks run in a fixed order: executed means approved, then any rejected subtask
            // means rejected, then the task's current node of an ERROR task means error, and
            // otherwise pending. For example, an executed node that also holds a REJECT subtask
            // still shows as approved.
            if (nodeCodes.contains(nodeCode)) {
                progressVO.setProgressStatus(ProgressVO.PROGRESS_APPROVE);
            } else if (subTaskList.stream().anyMatch(s -> AuditStatusEnum.REJECT.equalsAuditStatus(s.getAuditStatus()))) {
                progressVO.setProgressStatus(ProgressVO.PROGRESS_REJECT);
            } else if (taskStatusEnum == TaskStatusEnum.ERROR && nodeCode.equals(taskVO.getNodeCode())) {
                progressVO.setProgressStatus(ProgressVO.PROGRESS_ERROR);
            } else {
                progressVO.setProgressStatus(ProgressVO.PROGRESS_PENDING);
            }
            progressVO.setSubtaskList(subTaskList);
            result.add(progressVO);
        }
        return result;
    }

    @Override
    public int syncSubtaskWithTx(AfTaskVO task, AfNodeConfigVO node) {
        List<AfSubtaskVO> subtasks = Lists.newArrayList();
        ActorStrategyContext context = ActorStrategyContext.builder(task, node);
        // An actor type that matches no branch leaves the list empty, so the delete below still
        // clears the node's old subtasks and the method returns 0.
        if (ActorTypeEnum.EMPLOYEE.equalsActorType(node.getAppdActorType())) {
            subtasks.addAll(employeeStrategy.getSubtasks(context));
        } else if (ActorTypeEnum.ORGANIZATION.equalsActorType(node.getAppdActorType())) {
            if (ActorSubtypeEnum.DEPARTMENT.equalsActorSubType(node.getAppdActorSubtype())) {
                subtasks.addAll(employeeStrategy.getSubtasks(context));
            } else {
                subtasks.addAll(directorStrategy.getSubtasks(context));
            }
        } else if (ActorTypeEnum.POSITION.equalsActorType(node.getAppdActorType())) {
            subtasks.addAll(employeeStrategy.getSubtasks(context));
        }

        //同步数据库  先删除后新增以刷新审批人信息
        AfSubtaskVO deleteSubtask = new AfSubtaskVO();
        deleteSubtask.setTaskCode(task.getCode());
        deleteSubtask.setNodeCode(node.getCode());
        this.mapper.batchDelete(deleteSubtask);
        if (CollectionUtils.isNotEmpty(subtasks)) {
            // 同一审批人只保留一条子任务
            Set<Long> auditUseridSet = Sets.newSet();
            Iterator<AfSubtaskVO> iterator = subtasks.iterator();
            while (iterator.hasNext()) {
                AfSubtaskVO subtask = iterator.next();
                if (!auditUseridSet.add(subtask.getAuditUserid())) {
                    iterator.remove();
                }
            }
            Long[] ids = this.batchAddWithTx(subtasks);
            // The count is the number of generated ids, or 0 when the batch insert returns null.
            return null != ids ? ids.length : 0;
        } else {
            return 0;
        }
    }

    /**
     * Builds the INIT entry with no node code. Its single subtask holds the applicant's id, name
     * and apply time in the audit fields, so it renders like an approval record.
     */
    private ProgressVO buildProgress(AfTaskVO taskVO) {
        ProgressVO init = new ProgressVO();
        init.setTaskCode(taskVO.getCode());
        init.setProgressStatus(ProgressVO.PROGRESS_INIT);

        SubtaskDetailVO subtask = new SubtaskDetailVO();
        subtask.setAuditTime(taskVO.getApplyTime());
        subtask.setAuditUserid(taskVO.getApplyUserid());
        subtask.setAuditUsername(taskVO.getApplyUsername());

        init.setSubtaskList(Collections.singletonList(subtask));
        return init;
    }
}

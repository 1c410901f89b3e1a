/*
 * Manages approval task rows: paged listing and status counts through custom mapper queries,
 * lookup by business code, batch creation and auditing. auditWithTx resolves the subtask ids to
 * audit and keeps only those whose task and subtask are both pending. It writes the audit result
 * onto those subtasks in one batch and then asks the flow manager to advance each affected task
 * once. batchAddWithTx drops tasks whose business code already exists for the type, then fills
 * process, type, a generated code, the applicant and the initial status before inserting.
 */
package com.calvatro.appdflow.business.service.impl;

import com.github.pagehelper.Page;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Maps;
import com.calvatro.appdflow.business.flow.FlowManager;
import com.calvatro.appdflow.business.mapper.AfTaskMapper;
import com.calvatro.appdflow.business.service.AfSubtaskService;
import com.calvatro.appdflow.business.service.AfTaskService;
import com.calvatro.appdflow.model.constants.AppdflowConstant;
import com.calvatro.appdflow.model.dto.AfSubtaskDTO;
import com.calvatro.appdflow.model.dto.AfTaskDTO;
import com.calvatro.appdflow.model.enums.AuditStatusEnum;
import com.calvatro.appdflow.model.enums.TaskStatusEnum;
import com.calvatro.appdflow.model.po.AfProcessPO;
import com.calvatro.appdflow.model.po.AfSubtaskPO;
import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.architecture.oseq.client.SEQUtil;
import com.calvatro.db.mybatis.AbstractQueryFilterParam;
import com.calvatro.db.mybatis.EntityQueryParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.base.BatchUpdateParamBuilder;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.EQ;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.base.service.OdyEntityService;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.assertj.core.util.Lists;
import org.mockito.internal.util.collections.Sets;
import org.springframework.stereotype.Service;

/**
 * 审批工作流任务记录表(AF_TASK)表服务实现类
 *
 */
@Service
public class AfTaskServiceImpl extends OdyEntityService<AfTaskPO, AfTaskVO, PageQueryArgs, QueryArgs, AfTaskMapper>
        implements AfTaskService {
    @Resource
    private AfTaskMapper mapper;
    @Resource
    private AfSubtaskService subtaskService;
    @Resource
    private FlowManager flowManager;

    @Override
    protected AfTaskMapper getMapper() {
        return mapper;
    }

    @Override
    public PageVO<AfTaskVO> listPage2(PageQueryArgs args) {
        // PageHelper.startPage applies to the next query on the current thread, so it must come
        // directly before mapper.listPage; the cast to Page relies on PageHelper returning its
        // Page list for that query.
        PageHelper.startPage(args.getPage(), args.getLimit());
        Page<AfTaskVO> page = (Page<AfTaskVO>) this.mapper.listPage(args.getFilters());
        return new PageVO<>(page.getTotal(), page.getResult());
    }

    @Override
    public List<Map<String, Object>> countByAuditStatus(PageQueryArgs args) {
        // The request filters go to the mapper unchanged, and each result row comes back as a
        // column-to-value map.
        return this.mapper.countByAuditStatus(args.getFilters());
    }

    @Override
    protected AbstractQueryFilterParam<?> toQueryFilterParam(PageQueryArgs queryArgs) {
        // Paged queries read from alias "main" and select each task column under an alias of the
        // same name.
        EntityQueryParam main = queryArgs.getConverter().buildParam(new EQ<>(AfTaskVO.class,  "main"));
        main
                .select("id")
                .select("code", "code")
                .select("applyUserid", "applyUserid")
                .select("applyUsername", "applyUsername")
                .select("applyDepartmentid", "applyDepartmentid")
                .select("applyDepartmentCrumbs", "applyDepartmentCrumbs")
                .select("applyTime", "applyTime")
                .select("processCode", "processCode")
                .select("bizCode", "bizCode")
                .select("bizSnapshot", "bizSnapshot")
                .select("nodeCode", "nodeCode")
                .select("status", "status");
        return main;
    }

    @Override
    public AfTaskVO queryTaskByBizCode(String bizCode, String typeCode) {
        EQ<AfTaskPO> taskQueryParam = new EQ<>(AfTaskPO.class,  "t");
        taskQueryParam.eq("bizCode", bizCode);
        // With a typeCode, the task query joins the process table on task processCode equal to
        // process code, so only tasks of processes of that type match; with null, any process
        // matches.
        if (typeCode != null) {
            EQ<AfProcessPO> processQueryParam = new EQ<>(AfProcessPO.class, "p");
            processQueryParam.eq("typeCode", typeCode);

            taskQueryParam.join(processQueryParam).on("processCode", "code");
        }

        List<AfTaskVO> list = this.list(taskQueryParam.withResultClass(AfTaskVO.class));
        // Only the first match is returned when several tasks share the business code, and null
        // when none match.
        return list != null && list.size() > 0 ? list.get(0) : null;

    }

    @Override
    public int auditWithTx(AfSubtaskDTO task) {
        Set<Long> auditIdList = Sets.newSet();
        // A single id is used only when the id list is empty; a non-empty list wins even if an id
        // is also given, and a request with neither fails with business error 210027.
        if (null != task.getId() && CollectionUtils.isEmpty(task.getAuditIdList())) {
            auditIdList.add(task.getId());
        } else if (CollectionUtils.isNotEmpty(task.getAuditIdList())) {
            auditIdList.addAll(task.getAuditIdList());
        } else {
            throw OdyExceptionFactory.businessException("210027");
        }
        // The mapper filters to tasks in PENDING status whose subtask is still pending audit and
        // whose subtask id is in the set; ids that are already audited or closed are silently
        // skipped, and 210028 is thrown only when none remain.
        Map<String, Object> query = Maps.newHashMap();
        query.put("status", TaskStatusEnum.PENDING.getStatus());
        query.put("auditStatus", AuditStatusEnum.PENDING.getAuditStatus());
        query.put("auditTaskIdList", auditIdList);
        List<AfTaskVO> tasks = this.mapper.listPage(query);
        if (CollectionUtils.isEmpty(tasks)) {
            throw OdyExceptionFactory.businessException("210028");
        }
        Set<String> taskCodes = Sets.newSet();
        List<AfSubtaskPO> subtaskList = Lists.newArrayList();
        // Each matching row becomes an update keyed by its subtask id, carrying the request's
        // status and remark with the current time. Task codes go into a set so a task with several
        // audited subtasks is run once.
        tasks.forEach(t -> {
            AfSubtaskPO subtask = new AfSubtaskPO();
            subtask.setId(t.getAuditTaskId());
            subtask.setAuditStatus(task.getAuditStatus());
            subtask.setAuditRemark(task.getAuditRemark());
            subtask.setAuditTime(new Date());
            taskCodes.add(t.getCode());
            subtaskList.add(subtask);
        });
        // Rows are matched on id, and only the audit status, remark and time columns are written.
        this.subtaskService.batchUpdateWithTx(subtaskList,
                new BatchUpdateParamBuilder().eqFields("id").updateFields("auditStatus", "auditRemark", "auditTime"));

        //审批后流转任务
        taskCodes.forEach(c -> this.flowManager.runFlow(c));

        return 1;
    }

    @Override
    public int batchAddWithTx(String typeCode, String processCode, List<AfTaskDTO> tasks) throws Exception {
        // A null or empty batch fails with business error 210020.
        if (CollectionUtils.isEmpty(tasks)) {
            throw OdyExceptionFactory.businessException("210020");
        }
        List<String> bizCodeList = tasks.stream().map(AfTaskDTO::getBizCode).collect(Collectors.toList());
        // Business codes that already exist for this type are removed from the caller's list in
        // place. For example, with codes A, B and C where A exists, only B and C are inserted and
        // 2 is returned; if every code exists, 210021 is thrown.
        List<AfTaskVO> existList = this.list(new Q("bizCode").in("bizCode", bizCodeList).eq("typeCode", typeCode));
        if (CollectionUtils.isNotEmpty(existList)) {
            List<String> existCodeList = existList.stream().map(AfTaskVO::getBizCode).collect(Collectors.toList());
            tasks.removeIf(i -> existCodeList.contains(i.getBizCode()));
        }

        if (CollectionUtils.isEmpty(tasks)) {
            throw OdyExceptionFactory.businessException("210021");
        }

        // Each task gets the given process and type, a code from SEQUtil.getUUID rendered as a
        // string, its creator as applicant, the current time as apply time, and STATUS_SCAN as its
        // initial status.
        for (AfTaskDTO task : tasks) {
            task.setProcessCode(processCode);
            task.setTypeCode(typeCode);
            task.setCode(String.valueOf(SEQUtil.getUUID()));
            task.setApplyUserid(task.getCreateUserid());
            task.setApplyUsername(task.getCreateUsername());
            task.setApplyTime(new Date());
            task.setStatus(AppdflowConstant.STATUS_SCAN);
        }

        Long[] ids = this.batchAddWithTx(tasks);
        // The result is the number of generated ids, or 0 when the insert returns null.
        return null != ids ? ids.length : 0;
    }
}

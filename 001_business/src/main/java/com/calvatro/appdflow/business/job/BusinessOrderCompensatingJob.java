/*
 * Retries pending compensation records for one company, reading 500 per page until a page comes
 * back empty. When a record has no task code, it first recreates the approval task from the stored
 * snapshot. If that task is still in the scan status, it initializes the subtasks and runs the
 * flow synchronously. Each record's outcome is collected, and all are written back in one batch
 * update after the last page.
 */
package com.calvatro.appdflow.business.job;

import com.alibaba.fastjson.JSON;
import com.calvatro.appdflow.business.flow.FlowManager;
import com.calvatro.appdflow.business.service.AfCompensatingService;
import com.calvatro.appdflow.business.service.AfTaskService;
import com.calvatro.appdflow.model.constants.AppdflowConstant;
import com.calvatro.appdflow.model.dto.AfTaskDTO;
import com.calvatro.appdflow.model.po.AfCompensatingPO;
import com.calvatro.appdflow.model.vo.AfCompensatingVO;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.query.PageVO;
import com.calvatro.project.base.BatchUpdateParamBuilder;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.StringUtils;
import org.assertj.core.util.Lists;
import org.springframework.stereotype.Component;

/**
 * @title 审批流补偿，重试间隔：15分钟一次
 */
@JobHandler(value = "businessOrderCompensatingJob")
@Component
public class BusinessOrderCompensatingJob extends XxlJobHandler<String> {

    @Resource
    private AfCompensatingService compensatingService;

    @Resource
    private AfTaskService taskService;

    @Resource
    private FlowManager flowManager;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, String param, int modTotal, int modIndex) throws Exception {
        // Fills the company context only when none is set, so an existing company ID is kept.
        if (Objects.isNull(SystemContext.getCompanyId())) {
            SystemContext.setCompanyId(companyId);
        }
        // One timestamp is shared by every record in this run and stored as its execRetryTime.
        final Date retryTime = new Date();
        int currentPage = 1;
        boolean isRunning = true;
        List<AfCompensatingPO> updates = Lists.newArrayList();
        do {
            // 分页查询待补偿记录
            PageVO<AfCompensatingVO> compensatingPage = compensatingService.getCompensatingPage(null, currentPage++, 500);
            if (null != compensatingPage && CollectionUtils.isNotEmpty(compensatingPage.getList())) {
                // 逐条处理补偿记录
                compensatingPage.getList().forEach(retryTask -> {
                    AfCompensatingPO compensating = new AfCompensatingPO();
                    compensating.setId(retryTask.getId());
                    // ---- 默认成功 ----
                    compensating.setStatus(1);
                    compensating.setTaskCode(retryTask.getTaskCode());
                    compensating.setExecRetryTime(retryTime);
                    // Counters advance from the record's own schedule, not from now: a record with
                    // retryCount 2 and nextRetryTime 10:00 gets 3 and 10:15.
                    compensating.setRetryCount(retryTask.getRetryCount() + 1);
                    compensating.setNextRetryTime(DateUtils.addMinutes(retryTask.getNextRetryTime(), 15));
                    compensating.setUpdateTime(new Date());
                    // A blank code means the earlier task creation failed; the snapshot is a
                    // serialized task DTO, so it is parsed back and re-added, and the code is then
                    // read from that DTO.
                    if (StringUtils.isBlank(compensating.getTaskCode())) {
                        List<AfTaskDTO> tasks = Lists.newArrayList(JSON.parseObject(retryTask.getBizSnapshot(), AfTaskDTO.class));
                        try {
                            if (taskService.batchAddWithTx(retryTask.getTypeCode(), retryTask.getProcessCode(), tasks) > 0) {
                                compensating.setTaskCode(tasks.get(0).getCode());
                            } else {
                                // A zero count from the add is treated like an exception: status
                                // goes back to the pending value with a message.
                                compensating.setStatus(AppdflowConstant.AF_COMPENSATING_STATUS_0);
                                compensating.setErrMsg("新增审批任务失败");
                            }
                        } catch (Exception e) {
                            compensating.setStatus(AppdflowConstant.AF_COMPENSATING_STATUS_0);
                            compensating.setErrMsg(e.getMessage());
                        }
                    }
                    if (StringUtils.isNotBlank(compensating.getTaskCode())) {
                        try {
                            // The flow is started only for a task still in the scan status; a task
                            // past it leaves the record at status 1 without running anything.
                            if (null != taskService.get(new Q("code").eq("code", compensating.getTaskCode()).eq("status", AppdflowConstant.STATUS_SCAN))) {
                                this.flowManager.initSubtask(compensating.getTaskCode());
                                this.flowManager.runFlowSync(compensating.getTaskCode());
                            }
                        }
                        catch (Exception e) {
                            compensating.setStatus(AppdflowConstant.AF_COMPENSATING_STATUS_0);
                            compensating.setErrMsg(e.getMessage());
                        }
                    }
                    // Records are queued here rather than written, so no status change reaches the
                    // table until every page has been read.
                    updates.add(compensating);
                });
            }
            else {
                isRunning = false;
            }
        } while (isRunning);
        // Only the listed fields are written, matched by id; on success errMsg is unset on the
        // update object.
        if (CollectionUtils.isNotEmpty(updates)) {
            // 批量更新补偿结果
            this.compensatingService.batchUpdateWithTx(updates, new BatchUpdateParamBuilder()
                    .eqFields("id")
                    .updateFields("taskCode", "status", "retryCount", "execRetryTime", "nextRetryTime",
                            "updateTime", "errMsg"));
        }
    }

    @Override
    protected String parseParam(String param) {
        // The raw parameter string is returned as is; the run itself does not use it.
        return param;
    }
}

/*
 * Scans each available process configuration for one company, optionally limited to the typeCode
 * in the job's JSON parameter, and handles those whose switch is on. For each process it pulls
 * task snapshots newer than the saved pull time, adds them as tasks, starts the flow for tasks
 * still in the scan status, then saves the pull watermark. Tasks that fail to be added or started
 * become pending compensation records. These are gathered across processes, those whose task code
 * already has a pending record are dropped, and the rest are inserted for the compensating job.
 */
package com.calvatro.appdflow.business.job;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.appdflow.business.flow.FlowManager;
import com.calvatro.appdflow.business.mapper.AfCompensatingMapper;
import com.calvatro.appdflow.business.service.AfCallbackConfigService;
import com.calvatro.appdflow.business.service.AfCompensatingService;
import com.calvatro.appdflow.business.service.AfProcessService;
import com.calvatro.appdflow.business.service.AfPullService;
import com.calvatro.appdflow.business.service.AfTaskService;
import com.calvatro.appdflow.business.service.SystemConfigService;
import com.calvatro.appdflow.model.constants.AppdflowConstant;
import com.calvatro.appdflow.model.dto.AfTaskDTO;
import com.calvatro.appdflow.model.po.AfCompensatingPO;
import com.calvatro.appdflow.model.po.AfPullPO;
import com.calvatro.appdflow.model.vo.AfProcessVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.db.mybatis.QueryParam;
import com.calvatro.db.query.PageVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.base.UpdateParamBuilder;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.saas.job.XxlJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.assertj.core.util.Lists;
import org.springframework.stereotype.Component;

/**
 * @title 审批流主动扫描
 * 审批回调异常从两方面进行主动处理：
 * 1）回调时间点遗漏的问题（本地处理）
 * 2）回调过程中遗漏的问题（调用接口处理）
 */
@JobHandler(value = "businessOrderScanningJob")
@Component
public class BusinessOrderScanningJob extends XxlJobHandler<JSONObject> {

    @Resource
    private AfCallbackConfigService callbackConfigService;
    @Resource
    private AfCompensatingService compensatingService;
    @Resource
    private AfCompensatingMapper compensatingMapper;
    @Resource
    private AfPullService pullService;
    @Resource
    private AfProcessService processService;
    @Resource
    private AfTaskService taskService;
    @Resource
    private SystemConfigService systemConfigService;
    @Resource
    private FlowManager flowManager;

    @Override
    protected void doExecuteOnCompanyId(Long companyId, JSONObject param, int modTotal, int modIndex) {
        if (Objects.isNull(SystemContext.getCompanyId())) {
            SystemContext.setCompanyId(companyId);
        }
        int currentPage = 1;
        boolean isRunning = true;
        List<AfCompensatingPO> compensatingList = Lists.newArrayList();
        do {
            // 遍历流程配置
            QueryParam query = new Q().eq("isAvailable", AppdflowConstant.IS_AVAILABLE_1);
            // The same param object is shared by every call below; a blank or missing typeCode
            // means all types.
            if (StringUtils.isNotBlank(param.getString("typeCode"))) {
                query.eq("typeCode", param.getString("typeCode"));
            }
            PageVO<AfProcessVO> processPage = this.processService.listPage(query, currentPage++, 500);
            if (null != processPage && CollectionUtils.isNotEmpty(processPage.getList())) {
                for (AfProcessVO process : processPage.getList()) {
                    // 开关开启时才处理该流程
                    if (!systemConfigService.getSwitch(process.getTypeCode(), process.getMerchantId())) continue;
                    // 处理任务
                    param.put("execTime", new Date());
                    compensatingList.addAll(this.process(process, param));
                }
            }
            else {
                isRunning = false;
            }
        } while (isRunning);
        // 进行补偿记录
        if (CollectionUtils.isNotEmpty(compensatingList)) {
            List<String> taskCodeList = compensatingList.stream().map(AfCompensatingPO::getTaskCode).collect(Collectors.toList());
            // Finds which collected task codes already have a pending record (status 0), so the
            // same task is not queued twice.
            List<String> existTaskCodeList = this.compensatingMapper.listForString(new Q("taskCode")
                    .eq("status", AppdflowConstant.AF_COMPENSATING_STATUS_0)
                    .in("taskCode", taskCodeList));
            if (CollectionUtils.isNotEmpty(existTaskCodeList)) {
                // 过滤已存在待补偿记录的任务
                compensatingList.removeIf(i -> existTaskCodeList.contains(i.getTaskCode()));
            }
            this.compensatingService.batchAddWithTx(compensatingList);
        }
    }

    @Override
    protected JSONObject parseParam(String param) {
        // A blank or unparseable parameter becomes an empty JSON object, so the job still runs
        // over all types with no flags set.
        JSONObject paramObject = null;
        if (StringUtils.isNotBlank(param)) {
            try {
                paramObject = JSON.parseObject(param);
            } catch (Exception e) {
            }
        }
        return null != paramObject ? paramObject : new JSONObject();
    }

    /**
     * Collects this process's failures into a fresh list. An exception from the snapshot pull
     * skips the subtask step and is kept as the pull's errMsg. The pull is still passed to
     * doUpdatePull in finally.
     */
    private List<AfCompensatingPO> process(AfProcessVO process, JSONObject param) {
        List<AfCompensatingPO> compensatingList = Lists.newArrayList();
        AfPullPO pull = this.nullSafeGetPull(process);
        try {
            // 1、拉快照并初始化任务
            this.doPullSnapshots(pull, process, param, compensatingList);
            // 2、发现未实例化的任务并进行补偿
            this.doInitSubtasks(process, param, compensatingList);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
            pull.setErrMsg(e.getMessage());
        } finally {
            // 3、记录扫描记录
            this.doUpdatePull(pull);
        }
        return compensatingList;
    }

    /**
     * Loads only id and lastPullTime for this type and merchant. A lookup error is logged and,
     * like a missing row, yields a new unsaved pull with just type and merchant set, so pulling
     * starts from a null lastPullTime.
     */
    private AfPullPO nullSafeGetPull(AfProcessVO process) {
        AfPullPO pull = null;
        try {
            pull = this.pullService.getPO(new Q("id", "lastPullTime")
                    .eq("typeCode", process.getTypeCode())
                    .eq("merchantId", process.getMerchantId()));
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
        }
        if (null == pull) {
            pull = new AfPullPO();
            pull.setTypeCode(process.getTypeCode());
            pull.setMerchantId(process.getMerchantId());
        }
        return pull;
    }

    private AfPullPO doPullSnapshots(AfPullPO pull, AfProcessVO process, JSONObject param, List<AfCompensatingPO> compensatingList) {
        int currentPage = 1;
        boolean isRunning = true;
        pull.setExecPullTime(param.getDate("execTime"));
        do {
            // When the param sets throwPullOrderError to true, the pull fails before any call and
            // takes the error path in process.
            if (BooleanUtils.isTrue(param.getBoolean("throwPullOrderError"))) {
                throw OdyExceptionFactory.businessException("210005");
            }
            // Each call sends the page number and the current lastPullTime, which advances after
            // every non-empty page.
            Pair<Boolean, List<AfTaskDTO>> pullSnapshotResult = callbackConfigService.batchPullSnapshots(
                    process.getTypeCode(), process.getMerchantId(),
                    currentPage++, pull.getLastPullTime());
            List<AfTaskDTO> tasks = pullSnapshotResult.getRight();
            if (CollectionUtils.isNotEmpty(tasks)) {
                // The watermark moves to the last task's createTime before the add is attempted,
                // so tasks whose add fails are not pulled again; they survive only as compensation
                // records.
                pull.setLastPullTime(tasks.get(tasks.size() - 1).getCreateTime());
                // 新增任务时不进行实例化，实例化通过下一步进行检查，以便进行重试操作
                try {
                    if (BooleanUtils.isTrue(param.getBoolean("throwAddTasksError"))) {
                        throw OdyExceptionFactory.businessException("210006");
                    }
                    taskService.batchAddWithTx(process.getTypeCode(), process.getCode(), tasks);
                } catch (Exception e) {
                    // Each failed task is stamped with this process's code and type, so the
                    // compensating job can re-add it from the stored snapshot.
                    tasks.forEach(task -> {
                        task.setCode(null); // 重置任务编码，以便重试时生成新的任务编码
                        task.setProcessCode(process.getCode());
                        task.setTypeCode(process.getTypeCode());
                        compensatingList.add(this.parseCompensating(task, param.getDate("execTime"), e.getMessage()));
                    });
                }
            } else {
                isRunning = false;
            }
            // pullMaxPage counts pages fetched: with pullMaxPage 2, currentPage is 3 after the
            // second page and the loop stops.
            if (null != param.getInteger("pullMaxPage") && currentPage > param.getInteger("pullMaxPage")) {
                //手动拉取设置最大页数
                isRunning = false;
            }
            // Only an explicit false in the pair's left flag ends paging; null or true continues
            // until an empty page.
            if (Boolean.FALSE.equals(pullSnapshotResult.getLeft())) {
                isRunning = false;
            }
        } while (isRunning);
        return pull;
    }

    private List<AfCompensatingPO> doInitSubtasks(AfProcessVO process, JSONObject param, List<AfCompensatingPO> compensatingList) {
        int currentPage = 1;
        boolean isRunning = true;
        try {
            do {
                // Covers tasks just added and older ones left in the scan status, each started
                // with initSubtask then runFlowSync, the same order the compensating job uses.
                PageVO<AfTaskVO> taskPage = this.taskService.listPage(new Q().eq("typeCode", process.getTypeCode()).eq("processCode", process.getCode()).eq("status", AppdflowConstant.STATUS_SCAN), currentPage++, 500);
                if (null != taskPage && CollectionUtils.isNotEmpty(taskPage.getList())) {
                    taskPage.getList().forEach(task -> {
                        try {
                            if (BooleanUtils.isTrue(param.getBoolean("throwAddSubtasksError"))) {
                                throw OdyExceptionFactory.businessException("210007");
                            }
                            this.flowManager.initSubtask(task.getCode());
                            this.flowManager.runFlowSync(task.getCode());
                        } catch (Exception e1) {
                            compensatingList.add(this.parseCompensating(toTaskDTO(task), param.getDate("execTime"), e1.getMessage()));
                            OdyExceptionFactory.log(e1);
                        }
                    });
                }
                else {
                    isRunning = false;
                }
            } while (isRunning);
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
        }
        return compensatingList;
    }

    private void doUpdatePull(AfPullPO pull) {
        // A pull without a lastPullTime is not saved, so an error from such a run leaves no errMsg
        // in the table.
        if (null == pull || null == pull.getLastPullTime()) return;
        try {
            // An id means the row was loaded earlier, so only the pull fields are updated;
            // otherwise the row is inserted. Save errors are logged, not thrown.
            if (null != pull.getId()) {
                pull.setUpdateTime(new Date());
                pullService.updateWithTx(pull, new UpdateParamBuilder().eqFields("id")
                        .updateFields("execPullTime", "lastPullTime", "errMsg", "updateTime"));
            } else {
                pullService.addWithTx(pull);
            }
        } catch (Exception e) {
            OdyExceptionFactory.log(e);
        }
    }

    /**
     * Copies the task view into the DTO shape that parseCompensating serializes, so snapshots from
     * started tasks and from failed adds share one format.
     */
    private AfTaskDTO toTaskDTO(AfTaskVO task) {
        AfTaskDTO dto = new AfTaskDTO();
        dto.setId(task.getId());
        dto.setCode(task.getCode());
        dto.setApplyUserid(task.getApplyUserid());
        dto.setApplyUsername(task.getApplyUsername());
        dto.setApplyTime(task.getApplyTime());
        dto.setProcessCode(task.getProcessCode());
        dto.setTypeCode(task.getTypeCode());
        dto.setBizCode(task.getBizCode());
        dto.setBizSnapshot(task.getBizSnapshot());
        dto.setNodeCode(task.getNodeCode());
        dto.setStatus(task.getStatus());
        dto.setMerchantId(task.getMerchantId());
        dto.setCreateUserid(task.getCreateUserid());
        dto.setCreateUsername(task.getCreateUsername());
        dto.setCreateTime(task.getCreateTime());
        return dto;
    }

    private AfCompensatingPO parseCompensating(AfTaskDTO task, Date execTime, String errMsg) {
        AfCompensatingPO compensating = new AfCompensatingPO();
        compensating.setTaskCode(task.getCode());
        compensating.setProcessCode(task.getProcessCode());
        compensating.setTypeCode(task.getTypeCode());
        compensating.setBizCode(task.getBizCode());
        // The whole DTO is stored as the snapshot; the compensating job parses it back into an
        // AfTaskDTO to re-add a task that has no code.
        compensating.setBizSnapshot(JSON.toJSONString(task));
        compensating.setStatus(AppdflowConstant.AF_COMPENSATING_STATUS_0);
        compensating.setRetryCount(0);
        // New records start at 0 of 5 retries, with the first retry 15 minutes after execTime; for
        // example, 09:00 gives 09:15.
        compensating.setMaxRetryCount(5);
        compensating.setExecRetryTime(execTime);
        compensating.setNextRetryTime(DateUtils.addMinutes(execTime, 15));
        compensating.setErrMsg(errMsg);
        return compensating;
    }
}

/*
 * View of one compensation job that retries work for an approval task. It identifies the task,
 * process, type and business document by code, keeps a snapshot of the document, and tracks
 * success, attempt counts, retry times and the last error.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel("补偿任务VO")
public class AfCompensatingVO extends BaseVO {

    /**
     * Task, process, type and business codes together identify what is being compensated.
     */
    @ApiModelProperty("审批任务CODE")
    private String taskCode;
    @ApiModelProperty("审批流CODE")
    private String processCode;
    @ApiModelProperty("审批流类型(单据类型CODE)")
    private String typeCode;
    @ApiModelProperty("业务单据CODE")
    private String bizCode;
    /**
     * A string copy of the business document, kept beside the job.
     */
    @ApiModelProperty("业务单据快照")
    private String bizSnapshot;
    /**
     * Binary status where 0 means failed and 1 means succeeded; being a boxed Integer, it can also
     * be null.
     */
    @ApiModelProperty("状态0:失败1:成功")
    private Integer status;
    /**
     * Counts attempts so far; compared with maxRetryCount, it shows how many attempts remain, e.g.
     * 2 of 5 leaves 3.
     */
    @ApiModelProperty("重试次数")
    private Integer retryCount;
    @ApiModelProperty("最大重试次数")
    private Integer maxRetryCount;
    /**
     * The time the latest retry ran, while nextRetryTime holds when the next one is due.
     */
    @ApiModelProperty("执行重试时间")
    private Date execRetryTime;
    @ApiModelProperty("下一次重试时间")
    private Date nextRetryTime;
    /**
     * Message from the last failure; stays null until one is recorded.
     */
    @ApiModelProperty("异常信息")
    private String errMsg;


    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizSnapshot(String bizSnapshot) {
        this.bizSnapshot = bizSnapshot;
    }

    public String getBizSnapshot() {
        return bizSnapshot;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public void setMaxRetryCount(Integer maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public Integer getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setExecRetryTime(Date execRetryTime) {
        this.execRetryTime = execRetryTime;
    }

    public Date getExecRetryTime() {
        return execRetryTime;
    }

    public void setNextRetryTime(Date nextRetryTime) {
        this.nextRetryTime = nextRetryTime;
    }

    public Date getNextRetryTime() {
        return nextRetryTime;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}

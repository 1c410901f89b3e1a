/*
 * Persistent record that ties a task, process, type and business code to a retry schedule. The
 * schedule is a status code, a retry counter with its upper limit, the last and next retry times,
 * and an error message. The class only stores these values through getters and setters. It never
 * increments retryCount or compares it with maxRetryCount, so updating them consistently is left
 * to whoever uses the object.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

public class AfCompensatingPO extends BasePO {

    private String taskCode;

    private String processCode;

    private String typeCode;

    private String bizCode;

    /**
     * Snapshot of business data held as opaque text; no format is parsed or enforced here.
     */
    private String bizSnapshot;

    /**
     * Raw Integer code; the class does not tie it to any of the status enums, and null is
     * accepted.
     */
    private Integer status;

    /**
     * A boxed Integer, so it starts as null rather than 0 and must be set before any arithmetic.
     * Otherwise unboxing throws NullPointerException.
     */
    private Integer retryCount;

    private Integer maxRetryCount;

    /**
     * The setters store the Date reference passed in, and Date is mutable, so changing that object
     * later also changes this record.
     */
    private Date execRetryTime;

    private Date nextRetryTime;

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

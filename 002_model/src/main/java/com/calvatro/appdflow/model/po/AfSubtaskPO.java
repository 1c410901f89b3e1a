/*
 * Persistence record for one approval subtask, with the same fields as AfSubtaskVO. It ties an
 * auditor's decision to a process, a task and a node by their string codes.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

public class AfSubtaskPO extends BasePO {

    private String processCode;

    private String taskCode;

    private String nodeCode;

    /**
     * The auditor's id and name are stored side by side, so the name is a copy kept with the
     * record.
     */
    private Long auditUserid;

    private String auditUsername;

    /**
     * Raw Integer status; the codes are those listed on AfSubtaskVO.
     */
    private Integer auditStatus;

    /**
     * A java.util.Date; it stays null until a value is set.
     */
    private Date auditTime;

    private String auditRemark;


    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setAuditUserid(Long auditUserid) {
        this.auditUserid = auditUserid;
    }

    public Long getAuditUserid() {
        return auditUserid;
    }

    public void setAuditUsername(String auditUsername) {
        this.auditUsername = auditUsername;
    }

    public String getAuditUsername() {
        return auditUsername;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

}

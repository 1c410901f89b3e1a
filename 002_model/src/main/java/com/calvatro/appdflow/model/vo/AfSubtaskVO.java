/*
 * View of one approval subtask, with the same fields as AfSubtaskPO. It ties an auditor's decision
 * to a process, a task and a node by their string codes, and records the status, the time and a
 * remark.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel("审批子任务VO")
public class AfSubtaskVO extends BaseVO {

    @ApiModelProperty("审批流CODE")
    private String processCode;
    @ApiModelProperty("审批任务CODE")
    private String taskCode;
    @ApiModelProperty("流程节点CODE")
    private String nodeCode;
    /**
     * Auditor id and name are kept side by side, so the name is a copy stored with the subtask.
     */
    @ApiModelProperty("审批人ID")
    private Long auditUserid;
    @ApiModelProperty("审批人名称")
    private String auditUsername;
    /**
     * Subtask codes start at 1, while task codes on AfTaskVO also include 0 for abandoned.
     */
    @ApiModelProperty("审核状态1:待审批2:审批通过3:审批不通过4:审批异常")
    private Integer auditStatus;
    /**
     * A java.util.Date that stays null until it is set.
     */
    @ApiModelProperty("审核时间")
    private Date auditTime;
    /**
     * Free text, which may be empty or null.
     */
    @ApiModelProperty("审核备注")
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

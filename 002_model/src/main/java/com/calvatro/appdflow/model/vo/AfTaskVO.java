/*
 * View of one approval task started for a business document. It records the applicant and their
 * department, the process and document type, a snapshot of the document, and the node the task is
 * now on. It also holds the overall status, the merchant, and the id of the related audit subtask.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel("审批任务VO")
public class AfTaskVO extends BaseVO {

    /**
     * The task's own code, which subtasks, run-track entries and compensation jobs refer to
     * through their taskCode field.
     */
    @ApiModelProperty("审批任务CODE")
    private String code;
    @ApiModelProperty("申请人ID")
    private Long applyUserid;
    @ApiModelProperty("申请人名称")
    private String applyUsername;
    /**
     * Department id and its path string are stored side by side, so the path is a copy kept with
     * the task.
     */
    @ApiModelProperty("申请人部门ID")
    private Long applyDepartmentid;
    @ApiModelProperty("申请人部门路径")
    private String applyDepartmentCrumbs;
    @ApiModelProperty("申请时间")
    private Date applyTime;
    /**
     * processCode picks the flow definition, while typeCode names the document type and matches
     * AfProcessVO.typeCode.
     */
    @ApiModelProperty("审批流CODE")
    private String processCode;
    @ApiModelProperty("单据类型CODE")
    private String typeCode;
    @ApiModelProperty("业务单据CODE")
    private String bizCode;
    /**
     * A string copy of the business document.
     */
    @ApiModelProperty("业务单据快照")
    private String bizSnapshot;
    /**
     * The node the task is on now; it changes as the task moves on, unlike the fixed process code.
     */
    @ApiModelProperty("当前流程节点CODE")
    private String nodeCode;
    /**
     * Status codes run from 0 (abandoned) to 4 (error); 1 is pending, and 2 and 3 are the two
     * results.
     */
    @ApiModelProperty("流程状态0:放弃 1:待审批 2:审批通过 3:审批不通过 4:异常")
    private Integer status;
    @ApiModelProperty("商家")
    private Long merchantId;
    /**
     * A numeric id rather than a code, unlike the other links on this class.
     */
    @ApiModelProperty("审批子任务ID")
    private Long auditTaskId;


    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setApplyUserid(Long applyUserid) {
        this.applyUserid = applyUserid;
    }

    public Long getApplyUserid() {
        return applyUserid;
    }

    public void setApplyUsername(String applyUsername) {
        this.applyUsername = applyUsername;
    }

    public String getApplyUsername() {
        return applyUsername;
    }

    public void setApplyDepartmentid(Long applyDepartmentid) {
        this.applyDepartmentid = applyDepartmentid;
    }

    public Long getApplyDepartmentid() {
        return applyDepartmentid;
    }

    public void setApplyDepartmentCrumbs(String applyDepartmentCrumbs) {
        this.applyDepartmentCrumbs = applyDepartmentCrumbs;
    }

    public String getApplyDepartmentCrumbs() {
        return applyDepartmentCrumbs;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public Date getApplyTime() {
        return applyTime;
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

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setAuditTaskId(Long auditTaskId) {
        this.auditTaskId = auditTaskId;
    }

    public Long getAuditTaskId() {
        return auditTaskId;
    }
}

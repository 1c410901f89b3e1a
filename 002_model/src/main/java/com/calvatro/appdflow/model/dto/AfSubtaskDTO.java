/*
 * Describes one approver's subtask within an approval task. It links a flow, task and node by
 * their codes, names the approver, and records the audit status, time and remark, plus a list of
 * approver ids that, unlike the other fields, carries the project's @Transient annotation.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.annotation.Transient;
import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.Size;

@ApiModel(value = "审批子任务DTO")
public class AfSubtaskDTO implements IEntity, IBaseId<Long> {

	@ApiModelProperty
	private Long id;

	/**
	 * 审批流CODE
	 */
	@Size(min = 0, max = 64, message = "审批流CODE输入不正确")
	@ApiModelProperty(value = "审批流CODE", notes = "最大长度：64")
	private String processCode;

	/**
	 * 审批任务CODE
	 */
	@Size(min = 0, max = 64, message = "审批任务CODE输入不正确")
	@ApiModelProperty(value = "审批任务CODE", notes = "最大长度：64")
	private String taskCode;

	/**
	 * 流程节点CODE
	 */
	@Size(min = 0, max = 64, message = "流程节点CODE输入不正确")
	@ApiModelProperty(value = "流程节点CODE", notes = "最大长度：64")
	private String nodeCode;

	/**
	 * 审批人ID
	 */
	@ApiModelProperty(value = "审批人ID", notes = "最大长度：19")
	private Long auditUserid;

	/**
	 * 审批人名称
	 */
	@Size(min = 0, max = 64, message = "审批人名称输入不正确")
	@ApiModelProperty(value = "审批人名称", notes = "最大长度：64")
	private String auditUsername;

	/**
	 * 审核状态1:待审批2:审批通过3:审批不通过4:审批异常
	 */
	@ApiModelProperty(value = "审核状态1:待审批2:审批通过3:审批不通过4:审批异常", notes = "最大长度：3")
	private Integer auditStatus;

	/**
	 * 审核时间
	 */
	@ApiModelProperty(value = "审核时间", notes = "最大长度：26")
	private java.util.Date auditTime;

	/**
	 * 审核备注
	 */
	@Size(min = 0, max = 1024, message = "审核备注输入不正确")
	@ApiModelProperty(value = "审核备注", notes = "最大长度：1024")
	private String auditRemark;
	/**
	 * 审核人ID列表
	 */
	@Transient
	private List<Long> auditIdList;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return this.id;
	}

	public void setProcessCode(String processCode) {
		this.processCode = processCode;
	}

	public String getProcessCode() {
		return this.processCode;
	}

	public void setTaskCode(String taskCode) {
		this.taskCode = taskCode;
	}

	public String getTaskCode() {
		return this.taskCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getNodeCode() {
		return this.nodeCode;
	}

	public void setAuditUserid(Long auditUserid) {
		this.auditUserid = auditUserid;
	}

	public Long getAuditUserid() {
		return this.auditUserid;
	}

	public void setAuditUsername(String auditUsername) {
		this.auditUsername = auditUsername;
	}

	public String getAuditUsername() {
		return this.auditUsername;
	}

	/**
	 * The setter stores any Integer; the meanings 1 pending, 2 approved, 3 rejected and 4 error
	 * come from the field's documentation, and no constraint limits the value to that range.
	 */
	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	public Integer getAuditStatus() {
		return this.auditStatus;
	}

	/**
	 * Stores the caller's Date object itself, not a copy, so changing that Date afterwards changes
	 * the recorded audit time.
	 */
	public void setAuditTime(java.util.Date auditTime) {
		this.auditTime = auditTime;
	}

	public java.util.Date getAuditTime() {
		return this.auditTime;
	}

	/**
	 * Validation rejects a remark longer than 1024 characters; null passes.
	 */
	public void setAuditRemark(String auditRemark) {
		this.auditRemark = auditRemark;
	}

	public String getAuditRemark() {
		return this.auditRemark;
	}

	public List<Long> getAuditIdList() {
		return auditIdList;
	}

	/**
	 * Keeps the list reference passed in, so additions or removals made through the caller's list
	 * show up here and vice versa; getAuditIdList returns that same reference.
	 */
	public void setAuditIdList(List<Long> auditIdList) {
		this.auditIdList = auditIdList;
	}
}

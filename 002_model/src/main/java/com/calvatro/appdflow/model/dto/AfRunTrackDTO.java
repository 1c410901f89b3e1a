/*
 * Records one step of a running approval. It ties a process code, a task code and the current node
 * code to free-form tracking text and an execution time. Each field has a plain getter and setter.
 * The string lengths are enforced only when a Bean Validation validator runs.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

@ApiModel(value = "流程运行记录DTO")
public class AfRunTrackDTO implements IEntity, IBaseId<Long> {

	/**
	 * Like the other fields, the id is unconstrained.
	 */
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
	 * 当前流程节点CODE
	 */
	@Size(min = 0, max = 64, message = "当前流程节点CODE输入不正确")
	@ApiModelProperty(value = "当前流程节点CODE", notes = "最大长度：64")
	private String nodeCode;

	/**
	 * 追踪数据
	 */
	@Size(min = 0, max = 2048, message = "追踪数据输入不正确")
	@ApiModelProperty(value = "追踪数据", notes = "最大长度：2048")
	private String trackData;

	/**
	 * 执行时间
	 */
	@ApiModelProperty(value = "执行时间", notes = "最大长度：26")
	private java.util.Date execTime;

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

	/**
	 * The setter stores text of any length. A 3000-character value is kept until validation
	 * rejects it against the 2048 limit.
	 */
	public void setTrackData(String trackData) {
		this.trackData = trackData;
	}

	public String getTrackData() {
		return this.trackData;
	}

	/**
	 * The setter keeps the caller's Date reference, so changing that Date object later also
	 * changes this record's time.
	 */
	public void setExecTime(java.util.Date execTime) {
		this.execTime = execTime;
	}

	public java.util.Date getExecTime() {
		return this.execTime;
	}

}

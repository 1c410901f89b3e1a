/*
 * Carries one compensation task record: codes linking it to a task, a process, a type and a
 * business document, plus a snapshot, a status, retry counters, retry times and an error message.
 * Every field is optional under validation, and only string lengths are capped. The class is a
 * plain bean whose setters store values unchanged, with no logic linking fields to each other.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.Size;

@ApiModel("补偿任务DTO")
public class AfCompensatingDTO implements IEntity, IBaseId<Long> {
	/**
	 * The id is unconstrained, like every field here, so null passes validation.
	 */
	@ApiModelProperty
	private Long id;
	/**  审批任务CODE **/
	@Size(min = 0, max = 64, message = "审批任务CODE输入不正确")
	@ApiModelProperty(value = "审批任务CODE", notes = "最大长度：64")
	private String taskCode;
	/**  审批流CODE **/
	@Size(min = 0, max = 64, message = "审批流CODE输入不正确")
	@ApiModelProperty(value = "审批流CODE", notes = "最大长度：64")
	private String processCode;
	/**  审批流类型(单据类型CODE) **/
	@Size(min = 0, max = 64, message = "审批流类型(单据类型CODE)输入不正确")
	@ApiModelProperty(value = "审批流类型(单据类型CODE)", notes = "最大长度：64")
	private String typeCode;
	/**  业务单据CODE **/
	@Size(min = 0, max = 64, message = "业务单据CODE输入不正确")
	@ApiModelProperty(value = "业务单据CODE", notes = "最大长度：64")
	private String bizCode;
	/**  业务单据快照 **/
	@Size(min = 0, max = 2147483647, message = "业务单据快照输入不正确")
	@ApiModelProperty(value = "业务单据快照", notes = "最大长度：2147483647")
	private String bizSnapshot;
	/**  状态0:失败1:成功 **/
	@ApiModelProperty(value = "状态0:失败1:成功", notes = "最大长度：3")
	private Integer status;
	/**  重试次数 **/
	@ApiModelProperty(value = "重试次数", notes = "最大长度：10")
	private Integer retryCount;
	/**  最大重试次数 **/
	@ApiModelProperty(value = "最大重试次数", notes = "最大长度：10")
	private Integer maxRetryCount;
	/**  执行重试时间 **/
	@ApiModelProperty(value = "执行重试时间", notes = "最大长度：26")
	private Date execRetryTime;
	/**  下一次重试时间 **/
	@ApiModelProperty(value = "下一次重试时间", notes = "最大长度：26")
	private Date nextRetryTime;
	/**  异常信息 **/
	@Size(min = 0, max = 2048, message = "异常信息输入不正确")
	@ApiModelProperty(value = "异常信息", notes = "最大长度：2048")
	private String errMsg;


	@Override
	public void setId(Long id){
		this.id = id;
	}
	@Override
	public Long getId(){
		return this.id;
	}
	public void setTaskCode(String taskCode){
		this.taskCode = taskCode;
	}
	public String getTaskCode(){
		return this.taskCode;
	}
	public void setProcessCode(String processCode){
		this.processCode = processCode;
	}
	public String getProcessCode(){
		return this.processCode;
	}
	public void setTypeCode(String typeCode){
		this.typeCode = typeCode;
	}
	public String getTypeCode(){
		return this.typeCode;
	}
	public void setBizCode(String bizCode){
		this.bizCode = bizCode;
	}
	public String getBizCode(){
		return this.bizCode;
	}
	/**
	 * The cap of 2147483647 equals Integer.MAX_VALUE, the largest length a Java String can report.
	 * In practice the snapshot has no length limit.
	 */
	public void setBizSnapshot(String bizSnapshot){
		this.bizSnapshot = bizSnapshot;
	}
	public String getBizSnapshot(){
		return this.bizSnapshot;
	}
	/**
	 * Status has no constraint, so null or a value other than 0 or 1 is accepted as set.
	 */
	public void setStatus(Integer status){
		this.status = status;
	}
	public Integer getStatus(){
		return this.status;
	}
	/**
	 * The count is a nullable Integer, so callers that increment it must handle null. Unboxing
	 * null with ++ throws NullPointerException.
	 */
	public void setRetryCount(Integer retryCount){
		this.retryCount = retryCount;
	}
	public Integer getRetryCount(){
		return this.retryCount;
	}
	/**
	 * Nothing in this class compares retryCount with maxRetryCount. A count above the maximum is
	 * stored as given.
	 */
	public void setMaxRetryCount(Integer maxRetryCount){
		this.maxRetryCount = maxRetryCount;
	}
	public Integer getMaxRetryCount(){
		return this.maxRetryCount;
	}
	/**
	 * The Date reference is stored, not copied. Mutating the passed Date later changes this field
	 * too.
	 */
	public void setExecRetryTime(Date execRetryTime){
		this.execRetryTime = execRetryTime;
	}
	public Date getExecRetryTime(){
		return this.execRetryTime;
	}
	/**
	 * Like execRetryTime, the caller's Date object is kept by reference, and the "最大长度：26" note is
	 * documentation only.
	 */
	public void setNextRetryTime(Date nextRetryTime){
		this.nextRetryTime = nextRetryTime;
	}
	public Date getNextRetryTime(){
		return this.nextRetryTime;
	}
	/**
	 * A message over 2048 characters fails validation, so callers storing exception text must
	 * truncate it first.
	 */
	public void setErrMsg(String errMsg){
		this.errMsg = errMsg;
	}
	public String getErrMsg(){
		return this.errMsg;
	}
}

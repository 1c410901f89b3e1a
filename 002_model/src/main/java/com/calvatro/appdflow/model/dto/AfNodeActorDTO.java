/*
 * A mutable DTO describing one approver assigned to a flow node: who the approver is, which kind
 * of approver, and the process and node codes that place it.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

@ApiModel("流程节点审批人DTO")
public class AfNodeActorDTO implements IEntity, IBaseId<Long> {
	@ApiModelProperty
	private Long id;
	/**  审批人员ID **/
	@ApiModelProperty(value = "审批人员ID", notes = "最大长度：19")
	private Long actorId;
	/**  审批人员类型1:指定审批人2:指定部门3:指定岗位 **/
	@ApiModelProperty(value = "审批人员类型1:指定审批人2:指定部门3:指定岗位", notes = "最大长度：3")
	private Integer actorType;
	/**  审批人员名称 **/
	@Size(min = 0, max = 50, message = "审批人员名称输入不正确")
	@ApiModelProperty(value = "审批人员名称", notes = "最大长度：64")
	private String actorName;
	/**  审批流CODE **/
	@Size(min = 0, max = 64, message = "审批流CODE输入不正确")
	@ApiModelProperty(value = "审批流CODE", notes = "最大长度：64")
	private String processCode;
	/**  流程节点CODE **/
	@Size(min = 0, max = 64, message = "流程节点CODE输入不正确")
	@ApiModelProperty(value = "流程节点CODE", notes = "最大长度：64")
	private String nodeCode;


	@Override
	public void setId(Long id){
		this.id = id;
	}
	@Override
	public Long getId(){
		return this.id;
	}
	public void setActorId(Long actorId){
		this.actorId = actorId;
	}
	public Long getActorId(){
		return this.actorId;
	}
	/**
	 * actorType is a plain Integer with no range constraint, so values outside the documented 1 to
	 * 3 are stored unchanged.
	 */
	public void setActorType(Integer actorType){
		this.actorType = actorType;
	}
	public Integer getActorType(){
		return this.actorType;
	}
	public void setActorName(String actorName){
		this.actorName = actorName;
	}
	public String getActorName(){
		return this.actorName;
	}
	/**
	 * processCode together with nodeCode ties this actor to a node of a flow; each code is limited
	 * to 64 characters when validated.
	 */
	public void setProcessCode(String processCode){
		this.processCode = processCode;
	}
	public String getProcessCode(){
		return this.processCode;
	}
	public void setNodeCode(String nodeCode){
		this.nodeCode = nodeCode;
	}
	public String getNodeCode(){
		return this.nodeCode;
	}
}

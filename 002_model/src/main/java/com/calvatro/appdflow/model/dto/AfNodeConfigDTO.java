/*
 * Carries one node of an approval flow between layers, with a field for every property of the node
 * and a plain getter and setter for each. Nodes of one flow share processCode, and a node names
 * its parent by that parent's code rather than its id. Declarative length rules sit on the string
 * fields and take effect only when a Bean Validation validator is run on an instance. The Swagger
 * annotations describe the fields for generated API docs and do not change behaviour.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Size;

@ApiModel(value = "流程节点DTO")
public class AfNodeConfigDTO implements IEntity, IBaseId<Long> {

	/**
	 * The id has no validation rule and may be null, as on a node not yet stored.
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
	 * 父流程节点CODE
	 */
	@Size(min = 0, max = 64, message = "父流程节点CODE输入不正确")
	@ApiModelProperty(value = "父流程节点CODE", notes = "最大长度：64")
	private String parentCode;

	/**
	 * 流程节点CODE
	 */
	@Size(min = 0, max = 64, message = "流程节点CODE输入不正确")
	@ApiModelProperty(value = "流程节点CODE", notes = "最大长度：64")
	private String code;

	/**
	 * 流程节点名称
	 */
	@Size(min = 0, max = 50, message = "流程节点名称输入不正确")
	@ApiModelProperty(value = "流程节点名称", notes = "最大长度：64")
	private String name;

	/**
	 * 流程节点类型0:开始节点(有且仅有一个)1:条件节点2:审批节点3:结束节点(有且仅有一个)
	 */
	@ApiModelProperty(value = "流程节点类型0:开始节点(有且仅有一个)1:条件节点2:审批节点3:结束节点(有且仅有一个)", notes = "最大长度：3")
	private Integer type;

	/**
	 * 流程节点序号
	 */
	@ApiModelProperty(value = "流程节点序号", notes = "最大长度：10")
	private Integer sort;

	/**
	 * 审批方式1:或签2:会签
	 */
	@ApiModelProperty(value = "审批方式1:或签2:会签", notes = "最大长度：3")
	private Integer appdType;

	/**
	 * 审批人员类型1:指定审批人2:组织部门3:岗位
	 */
	@ApiModelProperty(value = "审批人员类型1:指定审批人2:组织部门3:岗位", notes = "最大长度：3")
	private Integer appdActorType;

	/**
	 * 审判人员子类型1:部门主管2:连续多级主管3:指定部门
	 */
	@ApiModelProperty(value = "审判人员子类型1:部门主管2:连续多级主管3:指定部门", notes = "最大长度：3")
	private Integer appdActorSubtype;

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

	/**
	 * Any string is accepted here, including one that matches no node code.
	 */
	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getParentCode() {
		return this.parentCode;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * The setter does not check the value against the codes 0 to 3 listed on the field, so 5 or
	 * null is stored as given. The single start and end node rule is not enforced in this class.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getType() {
		return this.type;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Integer getSort() {
		return this.sort;
	}

	/**
	 * Values other than 1 and 2 are stored unchanged, and the same holds for the actor type and
	 * subtype setters.
	 */
	public void setAppdType(Integer appdType) {
		this.appdType = appdType;
	}

	public Integer getAppdType() {
		return this.appdType;
	}

	public void setAppdActorType(Integer appdActorType) {
		this.appdActorType = appdActorType;
	}

	public Integer getAppdActorType() {
		return this.appdActorType;
	}

	public void setAppdActorSubtype(Integer appdActorSubtype) {
		this.appdActorSubtype = appdActorSubtype;
	}

	public Integer getAppdActorSubtype() {
		return this.appdActorSubtype;
	}

}

/*
 * Describes one branching condition on an approval-process node: which process and node it belongs
 * to, which variable it tests, and the operator, value and display text used. The process code,
 * node code and variable id are required, and the rest are optional. Values are stored as set, and
 * checks run only when a Bean Validation validator examines the object.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel("流程节点条件DTO")
public class AfNodeConditionDTO implements IEntity, IBaseId<Long> {
	/**
	 * The id carries no constraint, so null passes validation.
	 */
	@ApiModelProperty
	private Long id;
	/**  流程编码 **/
	@NotNull
	@Size(min = 1, max = 64, message = "流程编码输入不正确")
	@ApiModelProperty(value = "流程编码", notes = "最大长度：64")
	private String processCode;
	/**  流程节点CODE **/
	@NotNull
	@Size(min = 1, max = 64, message = "节点编码输入不正确")
	@ApiModelProperty(value = "节点编码", notes = "最大长度：64")
	private String nodeCode;
	/**  变量id **/
	@NotNull
	@ApiModelProperty(value = "变量id", notes = "最大长度：19")
	private Long variableId;
	/**  运算符 **/
	@Size(min = 0, max = 20, message = "运算符输入不正确")
	@ApiModelProperty(value = "运算符", notes = "最大长度：20")
	private String operator;
	/**  条件值 **/
	@Size(min = 0, max = 65535, message = "条件值输入不正确")
	@ApiModelProperty(value = "条件值", notes = "最大长度：65535")
	private String variableValue;
	/**  条件值描述 **/
	@Size(min = 0, max = 65535, message = "条件值描述输入不正确")
	@ApiModelProperty(value = "条件值描述", notes = "最大长度：65535")
	private String variableValueDesc;


	@Override
	public void setId(Long id){
		this.id = id;
	}
	@Override
	public Long getId(){
		return this.id;
	}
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
	/**
	 * The variable is referenced by numeric id, not by code. Only a null value fails validation.
	 */
	public void setVariableId(Long variableId){
		this.variableId = variableId;
	}
	public Long getVariableId(){
		return this.variableId;
	}
	/**
	 * The operator is free text up to 20 characters. Nothing restricts it to a fixed set, and null
	 * or empty is allowed.
	 */
	public void setOperator(String operator){
		this.operator = operator;
	}
	public String getOperator(){
		return this.operator;
	}
	/**
	 * The value is stored as a string regardless of the variable's type, up to 65535 characters.
	 */
	public void setVariableValue(String variableValue){
		this.variableValue = variableValue;
	}
	public String getVariableValue(){
		return this.variableValue;
	}
	/**
	 * Like variableValue, this field may be null or empty and is capped at 65535 characters.
	 */
	public void setVariableValueDesc(String variableValueDesc){
		this.variableValueDesc = variableValueDesc;
	}
	public String getVariableValueDesc(){
		return this.variableValueDesc;
	}
}

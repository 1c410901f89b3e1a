/*
 * Holds one callback configuration for an approval-flow type: the triggering event code, the call
 * method code, the target definition and its optional parameters and result field. The class is a
 * plain bean with no logic. Values are stored exactly as set, and the annotations take effect only
 * when a Bean Validation validator checks the object. The id accessors satisfy IBaseId<Long>, so
 * generic code typed on that interface can read and assign the key.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel("审批流回调表（配置表）DTO")
public class AfCallbackConfigDTO implements IEntity, IBaseId<Long> {
	/**
	 * The id has no constraint, so a DTO with a null id still passes validation.
	 */
	@ApiModelProperty
	private Long id;
	/**  审批流类型编码 **/
	@NotNull
	@Size(min = 1, max = 30, message = "审批流类型编码输入不正确")
	@ApiModelProperty(value = "审批流类型编码", notes = "最大长度：30")
	private String typeCode;
	/**  回调触发 -1: 业务单据扫描 0~N: af_task.status变更回调 **/
	@NotNull
	@ApiModelProperty(value = "回调触发 -1: 业务单据扫描 0~N: af_task.status变更回调", notes = "最大长度：3")
	private Integer event;
	/**  回调类型 1 RESTful GET, 2 RESTful POST, 3 OpenAPI GET, 4 OpenAPI POST **/
	@NotNull
	@ApiModelProperty(value = "回调类型 1 RESTful GET, 2 RESTful POST, 3 OpenAPI GET, 4 OpenAPI POST", notes = "最大长度：3")
	private Integer method;
	/**  回调定义SQL、URL、TOPIC可以使用${变量名}  **/
	@NotNull
	@Size(min = 1, max = 65535, message = "回调定义SQL、URL、TOPIC可以使用${变量名}输入不正确")
	@ApiModelProperty(value = "回调定义SQL、URL、TOPIC可以使用${变量名}", notes = "最大长度：65535")
	private String url;
	/**  回调参数可以使用${变量名} **/
	@Size(min = 0, max = 65535, message = "回调参数可以使用${变量名}输入不正确")
	@ApiModelProperty(value = "回调参数可以使用${变量名}", notes = "最大长度：65535")
	private String param;
	/**  回调列表字段限OpenAPI扫描时 **/
	@Size(min = 0, max = 20, message = "回调列表字段限OpenAPI扫描时输入不正确")
	@ApiModelProperty(value = "回调列表字段限OpenAPI扫描时", notes = "最大长度：20")
	private String resultField;


	@Override
	public void setId(Long id){
		this.id = id;
	}
	@Override
	public Long getId(){
		return this.id;
	}
	public void setTypeCode(String typeCode){
		this.typeCode = typeCode;
	}
	public String getTypeCode(){
		return this.typeCode;
	}
	public void setEvent(Integer event){
		this.event = event;
	}
	public Integer getEvent(){
		return this.event;
	}
	/**
	 * No range check ties method to codes 1 to 4, so any non-null Integer passes validation.
	 */
	public void setMethod(Integer method){
		this.method = method;
	}
	public Integer getMethod(){
		return this.method;
	}
	/**
	 * The value must be non-null and 1 to 65535 characters long. Any ${name} placeholders are kept
	 * verbatim, because nothing here substitutes them.
	 */
	public void setUrl(String url){
		this.url = url;
	}
	public String getUrl(){
		return this.url;
	}
	public void setParam(String param){
		this.param = param;
	}
	public String getParam(){
		return this.param;
	}
	/**
	 * The field is optional and capped at 20 characters, so a 21-character name fails validation.
	 */
	public void setResultField(String resultField){
		this.resultField = resultField;
	}
	public String getResultField(){
		return this.resultField;
	}
}

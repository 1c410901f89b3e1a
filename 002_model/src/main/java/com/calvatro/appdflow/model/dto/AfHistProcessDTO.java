/*
 * A mutable DTO for one history record of an approval flow, carrying the flow's id, code, name,
 * merchant, document type, remark and node JSON, with Bean Validation annotations describing the
 * input accepted.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel("审批流历史DTO")
public class AfHistProcessDTO implements IEntity, IBaseId<Long> {
	/**
	 * The id carries no constraint, so it may stay null on a new record; it is read and written
	 * through the IBaseId<Long> accessors overridden below.
	 */
	@ApiModelProperty
	private Long id;
	/**  审批流ID **/
	@NotNull
	@ApiModelProperty(value = "审批流ID", notes = "最大长度：19")
	private Long processId;
	/**  审批流CODE **/
	@NotNull
	@Size(min = 1, max = 64, message = "审批流CODE输入不正确")
	@ApiModelProperty(value = "审批流CODE", notes = "最大长度：64")
	private String code;
	/**  审批流名称 **/
	@Size(min = 0, max = 50, message = "审批流名称输入不正确")
	@ApiModelProperty(value = "审批流名称", notes = "最大长度：20")
	private String name;
	/**  商家ID **/
	@ApiModelProperty(value = "商家ID", notes = "最大长度：19")
	private Long merchantId;
	/**  商家名称 **/
	@Size(min = 0, max = 50, message = "商家名称输入不正确")
	@ApiModelProperty(value = "商家名称", notes = "最大长度：64")
	private String merchantName;
	/**  审批流类型(单据类型CODE) **/
	@Size(min = 0, max = 64, message = "审批流类型(单据类型CODE)输入不正确")
	@ApiModelProperty(value = "审批流类型(单据类型CODE)", notes = "最大长度：64")
	private String typeCode;
	/**  备注 **/
	@Size(min = 0, max = 100, message = "备注输入不正确")
	@ApiModelProperty(value = "备注", notes = "最大长度：100")
	private String remark;
	/**  流程节点内容json **/
	@Size(min = 0, max = 1073741824, message = "流程节点内容json输入不正确")
	@ApiModelProperty(value = "流程节点内容json", notes = "最大长度：1073741824")
	private String content;


	@Override
	public void setId(Long id){
		this.id = id;
	}
	@Override
	public Long getId(){
		return this.id;
	}
	public void setProcessId(Long processId){
		this.processId = processId;
	}
	public Long getProcessId(){
		return this.processId;
	}
	/**
	 * The value is stored as given; the 1-to-64 length rule on code is checked only when the
	 * object is validated, so an empty string set here fails validation later rather than at this
	 * call.
	 */
	public void setCode(String code){
		this.code = code;
	}
	public String getCode(){
		return this.code;
	}
	public void setName(String name){
		this.name = name;
	}
	public String getName(){
		return this.name;
	}
	public void setMerchantId(Long merchantId){
		this.merchantId = merchantId;
	}
	public Long getMerchantId(){
		return this.merchantId;
	}
	public void setMerchantName(String merchantName){
		this.merchantName = merchantName;
	}
	public String getMerchantName(){
		return this.merchantName;
	}
	public void setTypeCode(String typeCode){
		this.typeCode = typeCode;
	}
	public String getTypeCode(){
		return this.typeCode;
	}
	public void setRemark(String remark){
		this.remark = remark;
	}
	public String getRemark(){
		return this.remark;
	}
	public void setContent(String content){
		this.content = content;
	}
	public String getContent(){
		return this.content;
	}
}

/*
 * Records one pull of business documents for a document type and merchant, with the time the pull
 * ran, the last pull time and any error message; validation requires every field except id and
 * errMsg to be present.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel(value = "业务单据拉取DTO")
public class AfPullDTO implements IEntity, IBaseId<Long> {

	@ApiModelProperty
	private Long id;

	/**
	 * 业务单据CODE
	 */
	@NotNull
	@Size(min = 1, max = 64, message = "业务单据CODE输入不正确")
	@ApiModelProperty(value = "业务单据CODE", notes = "最大长度：64")
	private String typeCode;

	/**
	 * 商家ID
	 */
	@NotNull
	@ApiModelProperty(value = "商家ID", notes = "最大长度：19")
	private Long merchantId;

	/**
	 * 执行拉取业务单据时间
	 */
	@NotNull
	@ApiModelProperty(value = "执行拉取业务单据时间", notes = "最大长度：26")
	private java.util.Date execPullTime;

	/**
	 * 最后一次拉取业务单据时间
	 */
	@NotNull
	@ApiModelProperty(value = "最后一次拉取业务单据时间", notes = "最大长度：26")
	private java.util.Date lastPullTime;

	/**
	 * 异常信息
	 */
	@Size(min = 0, max = 2048, message = "异常信息输入不正确")
	@ApiModelProperty(value = "异常信息", notes = "最大长度：2048")
	private String errMsg;

	public void setId(Long id) {
		this.id = id;
	}

	public Long getId() {
		return this.id;
	}

	/**
	 * typeCode must be non-null and 1 to 64 characters to pass validation.
	 */
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getTypeCode() {
		return this.typeCode;
	}

	public void setMerchantId(Long merchantId) {
		this.merchantId = merchantId;
	}

	public Long getMerchantId() {
		return this.merchantId;
	}

	/**
	 * Both date setters store the caller's Date object itself, so later changes made through the
	 * caller's reference also change this DTO.
	 */
	public void setExecPullTime(java.util.Date execPullTime) {
		this.execPullTime = execPullTime;
	}

	public java.util.Date getExecPullTime() {
		return this.execPullTime;
	}

	public void setLastPullTime(java.util.Date lastPullTime) {
		this.lastPullTime = lastPullTime;
	}

	public java.util.Date getLastPullTime() {
		return this.lastPullTime;
	}

	/**
	 * errMsg may be null; when present, validation rejects text longer than 2048 characters.
	 */
	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	public String getErrMsg() {
		return this.errMsg;
	}

}

/*
 * View of the pull state for business documents of one type and merchant. It records when a pull
 * ran, when the last pull happened, and the error from a failed run.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel("业务单据拉取VO")
public class AfPullVO extends BaseVO {

    @ApiModelProperty("审批流类型(单据类型CODE)")
    private String typeCode;
    @ApiModelProperty("商家ID")
    private Long merchantId;
    /**
     * execPullTime is when a pull ran, while lastPullTime marks the latest pull; both are
     * java.util.Date values that may be null.
     */
    @ApiModelProperty("执行拉取业务单据时间")
    private Date execPullTime;
    @ApiModelProperty("最后一次拉取业务单据时间")
    private Date lastPullTime;
    /**
     * Holds the failure text of a pull and stays null until one is recorded.
     */
    @ApiModelProperty("异常信息")
    private String errMsg;


    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setExecPullTime(Date execPullTime) {
        this.execPullTime = execPullTime;
    }

    public Date getExecPullTime() {
        return execPullTime;
    }

    public void setLastPullTime(Date lastPullTime) {
        this.lastPullTime = lastPullTime;
    }

    public Date getLastPullTime() {
        return lastPullTime;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrMsg() {
        return errMsg;
    }
}

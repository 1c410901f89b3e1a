/*
 * Records pull state for a type code and merchant id: the time a pull ran, the last pull time and
 * an error message from a failure. Nothing here computes or orders these times.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

public class AfPullPO extends BasePO {

    private String typeCode;

    private Long merchantId;

    /**
     * Both times are mutable Date references stored as given, so a Date reused by a caller after
     * setting would change this record too.
     */
    private Date execPullTime;

    private Date lastPullTime;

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

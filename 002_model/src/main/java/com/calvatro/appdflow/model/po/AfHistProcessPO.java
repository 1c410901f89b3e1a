/*
 * Persistence record for a stored process definition, linked back to its process by a numeric id.
 * It carries the same code, name, merchant, type code, remark and content fields as AfProcessVO,
 * but has no availability flag. Any other common columns come from BasePO.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

public class AfHistProcessPO extends BasePO {

    /**
     * A numeric id link, unlike the string codes the other records use to refer to a process.
     */
    private Long processId;

    private String code;

    private String name;

    private Long merchantId;

    private String merchantName;

    private String typeCode;

    private String remark;

    /**
     * Plain string holding the node content, with no parsing in this class.
     */
    private String content;


    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    public Long getProcessId() {
        return processId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

}

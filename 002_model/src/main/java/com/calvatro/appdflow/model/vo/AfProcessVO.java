/*
 * View of one approval-flow definition: its code and name, the owning merchant, the document type
 * it handles, a remark, and the node content as JSON text. A flag marks whether it can be used.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("审批流VO")
public class AfProcessVO extends BaseVO {

    @ApiModelProperty("审批流CODE")
    private String code;
    @ApiModelProperty("审批流名称")
    private String name;
    @ApiModelProperty("商家ID")
    private Long merchantId;
    @ApiModelProperty("商家名称")
    private String merchantName;
    /**
     * The type code is the document type's code, which joins this flow to the tasks and callbacks
     * that carry the same typeCode.
     */
    @ApiModelProperty("审批流类型(单据类型CODE)")
    private String typeCode;
    @ApiModelProperty("备注")
    private String remark;
    /**
     * Kept as an unparsed JSON string; this class neither reads nor checks its structure.
     */
    @ApiModelProperty("流程节点内容json")
    private String content;
    /**
     * Integer flag whose listed default is 0 (not available); 1 means available.
     */
    @ApiModelProperty("是否可用:默认0否;1是")
    private Integer isAvailable;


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

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }
}

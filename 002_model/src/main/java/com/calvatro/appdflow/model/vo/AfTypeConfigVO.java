/*
 * Holds one approval-flow type configuration as plain string properties with matching getters and
 * setters, on top of whatever BaseVO adds. Most properties store the name of a field in a business
 * document rather than that field's value, so a caller can find a document's code, merchant,
 * store, applicant and creation time by name. No property is checked, converted or parsed here.
 * The Swagger annotations only describe each property in the generated API documentation and do
 * not change how values are stored.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("审批流类型表（配置表）VO")
public class AfTypeConfigVO extends BaseVO {

    /**
     * Type code, as opposed to the display name held in name.
     */
    @ApiModelProperty("审批流类型编码")
    private String code;
    @ApiModelProperty("审批流类型名称")
    private String name;
    /**
     * Holds a field name, not a document code: reading the code means looking up this name on the
     * business document.
     */
    @ApiModelProperty("业务单据编码字段")
    private String bizCodeField;
    @ApiModelProperty("业务单据商家字段")
    private String bizMerchantField;
    @ApiModelProperty("业务单据店铺字段")
    private String bizStoreField;
    /**
     * The applicant's ID and name sit in two separate fields, so both names must be set to show
     * who applied.
     */
    @ApiModelProperty("业务单据申请人字段")
    private String bizCreateUseridField;
    @ApiModelProperty("业务单据申请人名称字段")
    private String bizCreateUsernameField;
    /**
     * Names the creation-time field only, so its format is not fixed here.
     */
    @ApiModelProperty("业务单据创建时间字段")
    private String bizCreateTimeField;
    /**
     * JSON text describing field mappings, kept as a raw string; nothing here parses or validates
     * it, so bad JSON only fails where it is read.
     */
    @ApiModelProperty("业务单据字段隐射配置(JSON包)")
    private String bizPackageField;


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

    public void setBizCodeField(String bizCodeField) {
        this.bizCodeField = bizCodeField;
    }

    public String getBizCodeField() {
        return bizCodeField;
    }

    public void setBizMerchantField(String bizMerchantField) {
        this.bizMerchantField = bizMerchantField;
    }

    public String getBizMerchantField() {
        return bizMerchantField;
    }

    public void setBizStoreField(String bizStoreField) {
        this.bizStoreField = bizStoreField;
    }

    public String getBizStoreField() {
        return bizStoreField;
    }

    public void setBizCreateUseridField(String bizCreateUseridField) {
        this.bizCreateUseridField = bizCreateUseridField;
    }

    public String getBizCreateUseridField() {
        return bizCreateUseridField;
    }

    public void setBizCreateUsernameField(String bizCreateUsernameField) {
        this.bizCreateUsernameField = bizCreateUsernameField;
    }

    public String getBizCreateUsernameField() {
        return bizCreateUsernameField;
    }

    public void setBizCreateTimeField(String bizCreateTimeField) {
        this.bizCreateTimeField = bizCreateTimeField;
    }

    public String getBizCreateTimeField() {
        return bizCreateTimeField;
    }

    public void setBizPackageField(String bizPackageField) {
        this.bizPackageField = bizPackageField;
    }

    public String getBizPackageField() {
        return bizPackageField;
    }
}

/*
 * Carries one approval-flow type configuration record as a plain mutable bean: an id, a type code
 * and name, and strings naming fields of a business document (code, merchant, store, applicant id
 * and name, creation time), plus a packaged field-mapping text. The constraints live only in the
 * Bean Validation annotations, so they take effect only when a validator checks the object, and
 * the setters store whatever they receive. The Swagger annotations describe each field for API
 * documentation.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@ApiModel(value = "审批流类型表（配置表）DTO")
public class AfTypeConfigDTO implements IEntity, IBaseId<Long> {

    /**
     * 主键
     */
    @ApiModelProperty
    private Long id;

    /**
     * 审批流类型编码
     */
    @NotNull
    @Size(min = 1, max = 64, message = "审批流类型编码输入不正确")
    @ApiModelProperty(value = "审批流类型编码", notes ="最大长度：64")
    private String code;

    /**
     * 审批流类型名称
     */
    @NotNull
    @Size(min = 1, max = 50, message = "审批流类型名称输入不正确")
    @ApiModelProperty(value = "审批流类型名称", notes ="最大长度：64")
    private String name;

    /**
     * 业务单据编码字段
     */
    @NotNull
    @Size(min = 1, max = 64, message = "业务单据编码字段输入不正确")
    @ApiModelProperty(value = "业务单据编码字段", notes ="最大长度：64")
    private String bizCodeField;

    /**
     * 业务单据商家字段
     */
    @NotNull
    @Size(min = 1, max = 64, message = "业务单据商家字段输入不正确")
    @ApiModelProperty(value = "业务单据商家字段", notes ="最大长度：64")
    private String bizMerchantField;

    /**
     * 业务单据店铺字段
     */
    @Size(min = 0, max = 64, message = "业务单据店铺字段输入不正确")
    @ApiModelProperty(value = "业务单据店铺字段", notes ="最大长度：64")
    private String bizStoreField;

    /**
     * 业务单据申请人字段
     */
    @Size(min = 0, max = 64, message = "业务单据申请人字段输入不正确")
    @ApiModelProperty(value = "业务单据申请人字段", notes ="最大长度：64")
    private String bizCreateUseridField;

    /**
     * 业务单据申请人名称字段
     */
    @Size(min = 0, max = 64, message = "业务单据申请人名称字段输入不正确")
    @ApiModelProperty(value = "业务单据申请人名称字段", notes ="最大长度：64")
    private String bizCreateUsernameField;

    /**
     * 业务单据创建时间字段
     */
    @Size(min = 0, max = 64, message = "业务单据创建时间字段输入不正确")
    @ApiModelProperty(value = "业务单据创建时间字段", notes ="最大长度：64")
    private String bizCreateTimeField;

    /**
     * 业务单据字段隐射配置(JSON包)
     */
    @Size(min = 0, max = 65535, message = "业务单据字段隐射配置(JSON包)输入不正确")
    @ApiModelProperty(value = "业务单据字段隐射配置(JSON包)", notes ="最大长度：65535")
    private String bizPackageField;

    /**
     * Satisfies IBaseId<Long>. id has no validation annotation, so a null id passes validation.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return this.id;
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
     * Stores the name of the business document's code field, not the code value itself. It is
     * required, so a null here fails validation once a validator runs.
     */
    public void setBizCodeField(String bizCodeField) {
        this.bizCodeField = bizCodeField;
    }

    public String getBizCodeField() {
        return this.bizCodeField;
    }

    public void setBizMerchantField(String bizMerchantField) {
        this.bizMerchantField = bizMerchantField;
    }

    public String getBizMerchantField() {
        return this.bizMerchantField;
    }

    public void setBizStoreField(String bizStoreField) {
        this.bizStoreField = bizStoreField;
    }

    public String getBizStoreField() {
        return this.bizStoreField;
    }

    public void setBizCreateUseridField(String bizCreateUseridField) {
        this.bizCreateUseridField = bizCreateUseridField;
    }

    public String getBizCreateUseridField() {
        return this.bizCreateUseridField;
    }

    public void setBizCreateUsernameField(String bizCreateUsernameField) {
        this.bizCreateUsernameField = bizCreateUsernameField;
    }

    public String getBizCreateUsernameField() {
        return this.bizCreateUsernameField;
    }

    public void setBizCreateTimeField(String bizCreateTimeField) {
        this.bizCreateTimeField = bizCreateTimeField;
    }

    public String getBizCreateTimeField() {
        return this.bizCreateTimeField;
    }

    /**
     * No JSON parsing happens here. The text is kept exactly as given, and validation checks only
     * its length against 65535.
     */
    public void setBizPackageField(String bizPackageField) {
        this.bizPackageField = bizPackageField;
    }

    public String getBizPackageField() {
        return this.bizPackageField;
    }

}

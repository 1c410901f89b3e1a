/*
 * Configures one type by code and name. Its other properties are strings that each name a field of
 * business data: the business code, merchant, store, creator id, creator name, creation time and
 * package. The class only stores these names and reads no business data, so resolving each name
 * against a record is the job of the code that consumes this configuration.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

public class AfTypeConfigPO extends BasePO {

    private String code;

    private String name;

    /**
     * Each Field property holds a field name as a string, not the field's value. A null or empty
     * name is stored unchanged, since no setter validates its argument.
     */
    private String bizCodeField;

    private String bizMerchantField;

    private String bizStoreField;

    private String bizCreateUseridField;

    private String bizCreateUsernameField;

    private String bizCreateTimeField;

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

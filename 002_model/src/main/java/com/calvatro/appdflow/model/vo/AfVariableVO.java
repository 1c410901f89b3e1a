/*
 * Describes one variable that an approval-flow condition can test for a given flow type, holding
 * its operators, label, script, display style and data source as strings. Values are stored as
 * given, with no splitting, validation or evaluation.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("变量表VO")
public class AfVariableVO extends BaseVO {

    /**
     * Links the variable to a flow type by that type's code.
     */
    @ApiModelProperty("审批流类型(单据类型)")
    private String typeCode;
    @ApiModelProperty("变量名")
    private String name;
    /**
     * Several operators share one string, for example "eq,gt", and callers must split it on
     * commas.
     */
    @ApiModelProperty("运算符，多个逗号分隔")
    private String operator;
    @ApiModelProperty("运算符label")
    private String label;
    /**
     * Script text kept unevaluated; per its description it may use $, operator and value.
     */
    @ApiModelProperty("对应的js脚本，可用属性$, operator ,value")
    private String script;
    /**
     * Nothing here restricts the value to none, text, number or select.
     */
    @ApiModelProperty("显示样式none,text,number,select")
    private String displayStyle;
    /**
     * Endpoint for the variable's selectable data, stored as a plain string.
     */
    @ApiModelProperty("数据资源接口URL")
    private String resourceUrl;


    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getScript() {
        return script;
    }

    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public String getDisplayStyle() {
        return displayStyle;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}

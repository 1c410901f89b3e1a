/*
 * Holds one front-end branch condition: a numeric variable reference, an operator and the value to
 * compare against.
 */
package com.calvatro.appdflow.model.dto;

/**
 * Operator and value are raw strings; nothing here parses or checks them against the variable's
 * type.
 */
public class FrontNodeCondition {

    /**
     * 变量id
     */
    private Long variableId;

    /**
     * 运算符
     */
    private String operator;

    /**
     * 条件值
     */
    private String variableValue;

    public void setVariableId(Long variableId) {
        this.variableId = variableId;
    }

    public Long getVariableId() {
        return variableId;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    public void setVariableValue(String variableValue) {
        this.variableValue = variableValue;
    }

    public String getVariableValue() {
        return variableValue;
    }
}

/*
 * Stores one condition attached to a process node. It holds a variable id, an operator string and
 * a comparison value kept as text, alongside a descriptive text, and none of these is checked.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

public class AfNodeConditionPO extends BasePO {

    private String processCode;

    private String nodeCode;

    private Long variableId;

    /**
     * An unconstrained string; this class does not compare it with any set of allowed operators.
     */
    private String operator;

    /**
     * Held as a String whatever the variable's type, so comparing it numerically or as a date
     * means parsing it first.
     */
    private String variableValue;

    private String variableValueDesc;


    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeCode() {
        return nodeCode;
    }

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

    public void setVariableValueDesc(String variableValueDesc) {
        this.variableValueDesc = variableValueDesc;
    }

    public String getVariableValueDesc() {
        return variableValueDesc;
    }

}

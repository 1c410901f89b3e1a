/*
 * View of one branch condition attached to a process node. It has FrontNodeCondition's variable
 * id, operator and value, plus the process and node codes and a readable description of the value.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("流程节点条件VO")
public class AfNodeConditionVO extends BaseVO {

    /**
     * Process and node codes locate the condition within a stored process.
     */
    @ApiModelProperty("流程编码")
    private String processCode;
    @ApiModelProperty("节点编码")
    private String nodeCode;
    @ApiModelProperty("变量id")
    private Long variableId;
    @ApiModelProperty("运算符")
    private String operator;
    /**
     * A raw string value; variableValueDesc holds its display text, so the two can be shown
     * separately.
     */
    @ApiModelProperty("条件值")
    private String variableValue;
    @ApiModelProperty("条件值描述")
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

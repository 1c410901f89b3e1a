/*
 * Holds one flow-chart node for mermaid output: its code, node type, approval mode and the mermaid
 * link text. Each value sits in its own field with a plain getter and setter, and Swagger
 * annotations describe it.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("流程图节点(mermaid)VO")
public class GraphTB extends BaseVO {

    @ApiModelProperty("流程节点CODE")
    private String code;
    @ApiModelProperty("流程节点类型")
    private Integer type;
    /**
     * Nothing here checks that the value is 1 or 2; the setter stores whatever it gets, null
     * included.
     */
    @ApiModelProperty("审批方式1:或签2:会签")
    private Integer appdType;
    @ApiModelProperty("mermaid连线")
    private String graphTB;


    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public void setAppdType(Integer appdType) {
        this.appdType = appdType;
    }

    public Integer getAppdType() {
        return appdType;
    }

    public void setGraphTB(String graphTB) {
        this.graphTB = graphTB;
    }

    public String getGraphTB() {
        return graphTB;
    }
}

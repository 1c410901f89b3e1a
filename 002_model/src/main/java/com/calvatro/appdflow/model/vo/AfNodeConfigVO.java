/*
 * View of one node in a stored process. Nodes refer to their process and to a parent node by
 * string codes. Each node has a kind (start, condition, approval or end), an order number, and
 * approval settings for how the node is signed and who approves it.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("流程节点VO")
public class AfNodeConfigVO extends BaseVO {

    @ApiModelProperty("审批流CODE")
    private String processCode;
    /**
     * Names another node's code, which links the nodes of one process into a tree.
     */
    @ApiModelProperty("父流程节点CODE")
    private String parentCode;
    @ApiModelProperty("流程节点CODE")
    private String code;
    @ApiModelProperty("流程节点名称")
    private String name;
    /**
     * Only four codes are listed, from 0 to 3, but the boxed Integer accepts any value or null.
     */
    @ApiModelProperty("流程节点类型0:开始节点1:条件节点2:审批节点3:结束节点")
    private Integer type;
    /**
     * Order number among nodes; nothing here checks that it is unique.
     */
    @ApiModelProperty("流程节点序号")
    private Integer sort;
    /**
     * 1 means either-sign and 2 means joint sign; like the actor fields below, it is a boxed
     * Integer that may be null.
     */
    @ApiModelProperty("审批方式1:或签2:会签")
    private Integer appdType;
    @ApiModelProperty("审批人员类型1:指定审批人2:组织部门3:岗位")
    private Integer appdActorType;
    /**
     * A further approver setting; its listed values cover department heads, heads over several
     * levels, and a named department.
     */
    @ApiModelProperty("审判人员子类型1:部门主管2:连续多级主管3:指定部门")
    private Integer appdActorSubtype;


    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getParentCode() {
        return parentCode;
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

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getSort() {
        return sort;
    }

    public void setAppdType(Integer appdType) {
        this.appdType = appdType;
    }

    public Integer getAppdType() {
        return appdType;
    }

    public void setAppdActorType(Integer appdActorType) {
        this.appdActorType = appdActorType;
    }

    public Integer getAppdActorType() {
        return appdActorType;
    }

    public void setAppdActorSubtype(Integer appdActorSubtype) {
        this.appdActorSubtype = appdActorSubtype;
    }

    public Integer getAppdActorSubtype() {
        return appdActorSubtype;
    }
}

/*
 * Describes the settings of one flow node as integer codes plus lists. The codes say whether it is
 * a default or approver node, how approvers act together, whether they come from a position or
 * named people, and the end mode; the lists hold the actors and condition entries. Every field is
 * a boxed Integer or a List with plain accessors, so any field may be null, and no code here
 * limits the codes to the values listed in the field comments.
 */
package com.calvatro.appdflow.model.dto;

import java.util.List;

public class FrontNodeRef {
    /**
     * 类型 1-默认  0-审批人
     */
    private Integer type;
    /**
     * 审批人类型 1-同时审批, 2-会签, 3-或签
     */
    private Integer appdType;
    /**
     * 审批人按照岗位还是指定人 0-岗位审批人 1指定人审批
     */
    private Integer appdActorType;
    /**
     * 岗位id加审批人
     */
    private Integer appdActorSubtype;
    /**
     * 审批人集合
     */
    private List<FrontNodeActor> actorList;
    /**
     * 结束模式//1-审批全部通过时流程结束，2-审批任何一个通过时流程结束
     */
    private Integer radioVal;
    /**
     * condition编辑节点内容
     */
    private List<FrontNodeCondition> conditionList;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getAppdType() {
        return appdType;
    }

    public void setAppdType(Integer appdType) {
        this.appdType = appdType;
    }

    public Integer getAppdActorType() {
        return appdActorType;
    }

    public void setAppdActorType(Integer appdActorType) {
        this.appdActorType = appdActorType;
    }

    public Integer getAppdActorSubtype() {
        return appdActorSubtype;
    }

    public void setAppdActorSubtype(Integer appdActorSubtype) {
        this.appdActorSubtype = appdActorSubtype;
    }

    /**
     * Returns the stored list reference rather than a copy, so a caller that adds actors changes
     * this node's state.
     */
    public List<FrontNodeActor> getActorList() {
        return actorList;
    }

    public void setActorList(List<FrontNodeActor> actorList) {
        this.actorList = actorList;
    }

    /**
     * 1 ends the flow once all approvals pass, and 2 ends it once any one passes. Other values are
     * not rejected here.
     */
    public Integer getRadioVal() {
        return radioVal;
    }

    public void setRadioVal(Integer radioVal) {
        this.radioVal = radioVal;
    }

    /**
     * Like getActorList, returns the live list or null when it was never set.
     */
    public List<FrontNodeCondition> getConditionList() {
        return conditionList;
    }

    public void setConditionList(List<FrontNodeCondition> conditionList) {
        this.conditionList = conditionList;
    }
}

package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

public class AfNodeActorPO extends BasePO {

    private Long actorId;

    /**
     * Raw Integer, not an enum; ActorTypeEnum.equalsActorType returns false for it when it is
     * null.
     */
    private Integer actorType;

    private String actorName;

    private String processCode;

    private String nodeCode;


    public void setActorId(Long actorId) {
        this.actorId = actorId;
    }

    public Long getActorId() {
        return actorId;
    }

    public void setActorType(Integer actorType) {
        this.actorType = actorType;
    }

    public Integer getActorType() {
        return actorType;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public String getActorName() {
        return actorName;
    }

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

}

/*
 * Pairs an approver's numeric id with a display name for a front-end node.
 */
package com.calvatro.appdflow.model.dto;

public class FrontNodeActor {

    /**
     * 审批人ID
     */
    private Long actorId;

    /**
     * 审批人名称
     */
    private String actorName;

    public void setActorId(Long actorId) {
        this.actorId = actorId;
    }

    public Long getActorId() {
        return actorId;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public String getActorName() {
        return actorName;
    }
}

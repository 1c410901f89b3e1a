/*
 * Maps each actor subtype constant to a fixed integer code, which getActorSubType exposes and
 * equalsActorSubType compares against a raw Integer; a null argument compares false.
 */
package com.calvatro.appdflow.model.enums;

public enum ActorSubtypeEnum {

    DIRECTOR(1),
    MULTI_LEVEL_DIRECTOR(2),
    DEPARTMENT(3);

    private Integer actorSubType;

    ActorSubtypeEnum(Integer actorSubType) {
        this.actorSubType = actorSubType;
    }

    public Integer getActorSubType() {
        return actorSubType;
    }

    public boolean equalsActorSubType(Integer actorSubType) {
        return this.actorSubType.equals(actorSubType);
    }

}

/*
 * Binds each actor type constant to an integer code from 1 to 3 and compares raw Integer values
 * against it, returning false for null.
 */
package com.calvatro.appdflow.model.enums;

public enum ActorTypeEnum {

    EMPLOYEE(1),
    ORGANIZATION(2),
    POSITION(3);

    private Integer actorType;

    ActorTypeEnum(Integer actorType) {
        this.actorType = actorType;
    }

    public Integer getActorType() {
        return actorType;
    }

    public boolean equalsActorType(Integer actorType) {
        return this.actorType.equals(actorType);
    }

}

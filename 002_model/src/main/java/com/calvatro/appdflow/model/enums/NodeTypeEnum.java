/*
 * Maps the node type constants to integer codes starting at 0 for START; of decodes a code and
 * equalsType tests one.
 */
package com.calvatro.appdflow.model.enums;

public enum NodeTypeEnum {

    START(0),
    CONDITION(1),
    APPROVE(2),
    END(3);

    private Integer type;

    NodeTypeEnum(Integer type) {
        this.type = type;
    }

    public boolean equalsType(Integer type) {
        return this.type.equals(type);
    }

    /**
     * Scans the four constants in turn, so of(7) and of(null) both return null.
     */
    public static NodeTypeEnum of(Integer type) {
        for (NodeTypeEnum value : NodeTypeEnum.values()) {
            if (value.type.equals(type)) {
                return value;
            }
        }
        return null;
    }

    public Integer getType() {
        return type;
    }

}

/*
 * Pairs the OR and AND constants with the integer codes 1 and 2, and converts both ways through
 * getAppdType and the static of lookup.
 */
package com.calvatro.appdflow.model.enums;

public enum AppdTypeEnum {

    OR(1),
    AND(2);

    private Integer appdType;

    AppdTypeEnum(Integer appdType) {
        this.appdType = appdType;
    }

    public boolean equalsAppdType(Integer appdType) {
        return this.appdType.equals(appdType);
    }

    /**
     * Scans every constant in turn; an unknown code or null yields null rather than an exception,
     * so callers must check the result.
     */
    public static AppdTypeEnum of(Integer appdType) {
        for (AppdTypeEnum value : AppdTypeEnum.values()) {
            if (value.appdType.equals(appdType)) {
                return value;
            }
        }
        return null;
    }

    public Integer getAppdType() {
        return appdType;
    }

}

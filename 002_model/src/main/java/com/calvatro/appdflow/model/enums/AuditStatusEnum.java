/*
 * Maps the audit status constants to the integer codes 1 to 4. The static of method decodes a
 * stored code, and equalsAuditStatus tests one without decoding it.
 */
package com.calvatro.appdflow.model.enums;

public enum AuditStatusEnum {

    PENDING(1),
    APPROVE(2),
    REJECT(3),
    ERROR(4);

    private Integer auditStatus;

    AuditStatusEnum(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public boolean equalsAuditStatus(Integer auditStatus) {
        return this.auditStatus.equals(auditStatus);
    }

    /**
     * Returns null for null or for any code outside 1 to 4 instead of throwing; for example, of(5)
     * gives null.
     */
    public static AuditStatusEnum of(Integer auditStatus) {
        for (AuditStatusEnum value : AuditStatusEnum.values()) {
            if (value.auditStatus.equals(auditStatus)) {
                return value;
            }
        }
        return null;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

}

/*
 * Maps the task status constants to the integer codes 0 to 4. GIVE_UP takes 0, and PENDING,
 * APPROVE, REJECT and ERROR reuse the same codes as the audit statuses.
 */
package com.calvatro.appdflow.model.enums;

public enum TaskStatusEnum {

    GIVE_UP(0),
    PENDING(1),
    APPROVE(2),
    REJECT(3),
    ERROR(4);

    private Integer status;

    TaskStatusEnum(Integer status) {
        this.status = status;
    }

    public boolean equalsStatus(Integer status) {
        return this.status.equals(status);
    }

    /**
     * Null or an unknown code returns null; equalsStatus likewise returns false for null, because
     * Integer.equals rejects it.
     */
    public static TaskStatusEnum of(Integer status) {
        for (TaskStatusEnum value : TaskStatusEnum.values()) {
            if (value.status.equals(status)) {
                return value;
            }
        }
        return null;
    }

    public Integer getStatus() {
        return status;
    }

}

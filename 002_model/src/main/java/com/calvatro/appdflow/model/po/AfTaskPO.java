/*
 * Represents one task instance. It records its own code, who applied and when, and the process and
 * type it belongs to. It also holds the business code with a text snapshot, the current node code
 * and a status code. Values pass through plain getters and setters with no checks, so keeping
 * nodeCode and status consistent is up to the code that updates them.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

public class AfTaskPO extends BasePO {

    private String code;

    private Long applyUserid;

    private String applyUsername;

    private Date applyTime;

    private String processCode;

    private String typeCode;

    private String bizCode;

    private String bizSnapshot;

    /**
     * The current node is referenced only by its code string; nothing here checks that it belongs
     * to processCode.
     */
    private String nodeCode;

    /**
     * An Integer code; TaskStatusEnum.of decodes 0 to 4 and returns null for null or any other
     * value.
     */
    private Integer status;


    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setApplyUserid(Long applyUserid) {
        this.applyUserid = applyUserid;
    }

    public Long getApplyUserid() {
        return applyUserid;
    }

    public void setApplyUsername(String applyUsername) {
        this.applyUsername = applyUsername;
    }

    public String getApplyUsername() {
        return applyUsername;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessCode() {
        return processCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizSnapshot(String bizSnapshot) {
        this.bizSnapshot = bizSnapshot;
    }

    public String getBizSnapshot() {
        return bizSnapshot;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }

}

/*
 * Holds one tracking entry that links a process, task and node code with a text payload and an
 * execution time. It is a plain holder with no logic.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

import java.util.Date;

public class AfRunTrackPO extends BasePO {

    private String processCode;

    private String taskCode;

    private String nodeCode;

    /**
     * A text payload with no format enforced here; its structure depends on the code that writes
     * and reads it.
     */
    private String trackData;

    /**
     * Stored as the Date reference passed in, so later changes to that object show through.
     */
    private Date execTime;


    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setTrackData(String trackData) {
        this.trackData = trackData;
    }

    public String getTrackData() {
        return trackData;
    }

    public void setExecTime(Date execTime) {
        this.execTime = execTime;
    }

    public Date getExecTime() {
        return execTime;
    }

}

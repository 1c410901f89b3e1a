/*
 * View of one run-track entry. It records which process, task and current node a step belongs to,
 * along with free-form tracking data and when the step ran.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

@ApiModel("流程运行记录VO")
public class AfRunTrackVO extends BaseVO {

    @ApiModelProperty("审批流CODE")
    private String processCode;
    @ApiModelProperty("审批任务CODE")
    private String taskCode;
    /**
     * The node the task was on when this entry was written.
     */
    @ApiModelProperty("当前流程节点CODE")
    private String nodeCode;
    /**
     * An opaque string; this class neither parses nor limits its content.
     */
    @ApiModelProperty("追踪数据")
    private String trackData;
    @ApiModelProperty("执行时间")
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

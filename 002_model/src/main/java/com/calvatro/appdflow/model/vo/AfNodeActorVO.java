/*
 * View linking one approver entry to a process node by process code and node code. The actor is
 * given as an id, a name and a type.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("流程节点审批人VO")
public class AfNodeActorVO extends BaseVO {

    /**
     * Read together with actorType, since type 1 names an approver while types 2 and 3 name a
     * department or a post.
     */
    @ApiModelProperty("审批人员ID")
    private Long actorId;
    @ApiModelProperty("审批人员类型1:指定审批人2:指定部门3:指定岗位")
    private Integer actorType;
    @ApiModelProperty("审批人员名称")
    private String actorName;
    /**
     * Process and node codes are string keys, matching the code fields of AfProcessVO and
     * AfNodeConfigVO.
     */
    @ApiModelProperty("审批流CODE")
    private String processCode;
    @ApiModelProperty("流程节点CODE")
    private String nodeCode;


    public void setActorId(Long actorId) {
        this.actorId = actorId;
    }

    public Long getActorId() {
        return actorId;
    }

    public void setActorType(Integer actorType) {
        this.actorType = actorType;
    }

    public Integer getActorType() {
        return actorType;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public String getActorName() {
        return actorName;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeCode() {
        return nodeCode;
    }
}

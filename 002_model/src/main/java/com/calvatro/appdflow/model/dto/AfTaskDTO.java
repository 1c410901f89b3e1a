/*
 * Holds one approval task as a mutable bean: who applied and when, the approval flow, document
 * type and business document it belongs to, a text snapshot of that document, the current flow
 * node and a numeric status. Swagger annotations describe each field for generated API docs. @Size
 * constraints bound most String fields for Bean Validation. Every field has a plain getter and
 * setter with no logic of its own, and the id pair implements IBaseId<Long>.
 */
package com.calvatro.appdflow.model.dto;

import com.calvatro.db.annotation.Transient;
import com.calvatro.db.mybatis.base.IBaseId;
import com.calvatro.project.base.IEntity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import javax.validation.constraints.Size;

@ApiModel(value = "审批任务DTO")
public class AfTaskDTO implements IEntity, IBaseId<Long> {

    /**
     * 主键
     */
    @ApiModelProperty
    private Long id;

    /**
     * 审批任务CODE
     */
    @Size(min = 0, max = 64, message = "审批任务CODE输入不正确")
    @ApiModelProperty(value = "审批任务CODE", notes ="最大长度：64")
    private String code;

    /**
     * 申请人ID
     */
    @ApiModelProperty(value = "申请人ID", notes ="最大长度：19")
    private Long applyUserid;

    /**
     * 申请人名称
     */
    @Size(min = 0, max = 64, message = "申请人名称输入不正确")
    @ApiModelProperty(value = "申请人名称", notes ="最大长度：64")
    private String applyUsername;

    /**
     * 申请时间
     */
    @ApiModelProperty(value = "申请时间", notes ="最大长度：26")
    private Date applyTime;

    /**
     * 审批流CODE
     */
    @Size(min = 0, max = 64, message = "审批流CODE输入不正确")
    @ApiModelProperty(value = "审批流CODE", notes ="最大长度：64")
    private String processCode;

    /**
     * 单据类型CODE
     */
    @Size(min = 0, max = 64, message = "单据类型CODE输入不正确")
    @ApiModelProperty(value = "单据类型CODE", notes ="最大长度：64")
    private String typeCode;

    /**
     * 业务单据CODE
     */
    @Size(min = 0, max = 64, message = "业务单据CODE输入不正确")
    @ApiModelProperty(value = "业务单据CODE", notes ="最大长度：64")
    private String bizCode;

    /**
     * 业务单据快照
     */
    @Size(min = 0, max = 2147483647, message = "业务单据快照输入不正确")
    @ApiModelProperty(value = "业务单据快照", notes ="最大长度：2147483647")
    private String bizSnapshot;

    /**
     * 当前流程节点CODE
     */
    @Size(min = 0, max = 64, message = "当前流程节点CODE输入不正确")
    @ApiModelProperty(value = "当前流程节点CODE", notes ="最大长度：64")
    private String nodeCode;

    /**
     * 流程状态0:放弃 1:待审批 2:审批通过 3:审批不通过 4:异常
     */
    @ApiModelProperty(value = "流程状态0:放弃 1:待审批 2:审批通过 3:审批不通过 4:异常", notes ="最大长度：3")
    private Integer status;

    /**
     * 商家
     */
    @Transient
    private Long merchantId;

    /**
     * 门店
     */
    @Transient
    private Long storeId;

    /**
     * 创建人ID
     */
    @Transient
    private Long createUserid;

    /**
     * 创建人名
     */
    @Transient
    private String createUsername;

    /**
     * 创建时间
     */
    @Transient
    private Date createTime;

    /**
     * Together with getId, this implements IBaseId<Long>; the key is a boxed Long, so it may be
     * null until one is assigned.
     */
    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getId() {
        return this.id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    public void setApplyUserid(Long applyUserid) {
        this.applyUserid = applyUserid;
    }

    public Long getApplyUserid() {
        return this.applyUserid;
    }

    public void setApplyUsername(String applyUsername) {
        this.applyUsername = applyUsername;
    }

    public String getApplyUsername() {
        return this.applyUsername;
    }

    /**
     * The caller's Date object is stored as is, not copied, so later changes to that object show
     * through getApplyTime.
     */
    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    /**
     * The stored Date object itself is returned, so a caller that mutates it changes this task's
     * apply time too.
     */
    public Date getApplyTime() {
        return this.applyTime;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessCode() {
        return this.processCode;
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
        return this.bizCode;
    }

    public void setBizSnapshot(String bizSnapshot) {
        this.bizSnapshot = bizSnapshot;
    }

    public String getBizSnapshot() {
        return this.bizSnapshot;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeCode() {
        return this.nodeCode;
    }

    /**
     * No range check is done, so null or a value outside the 0–4 codes listed on the field is
     * stored unchanged; the Swagger length note of 3 is documentation only.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getMerchantId() {
        return this.merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getStoreId() {
        return this.storeId;
    }

    public void setStoreId(Long storeId) {
        this.storeId = storeId;
    }

    public Long getCreateUserid() {
        return this.createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUsername() {
        return this.createUsername;
    }

    public void setCreateUsername(String createUsername) {
        this.createUsername = createUsername;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    /**
     * Like applyTime, the Date object is kept by reference rather than copied.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

}

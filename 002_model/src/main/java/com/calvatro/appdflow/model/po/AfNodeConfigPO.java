/*
 * Persistence record for one node of a process, with the same fields as AfNodeConfigVO, where the
 * type and approval codes are listed. Nodes belong to a process through its code and link to a
 * parent node through the parent's code.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

public class AfNodeConfigPO extends BasePO {

    private String processCode;

    /**
     * Holds the code of another node, so a process's nodes form a tree keyed by code strings.
     */
    private String parentCode;

    private String code;

    private String name;

    /**
     * Stored as a raw Integer with no enum, so any value fits; the meaning of each code follows
     * AfNodeConfigVO.
     */
    private Integer type;

    private Integer sort;

    /**
     * Approval mode, approver kind and approver subkind are also raw Integers with no check on
     * their ranges.
     */
    private Integer appdType;

    private Integer appdActorType;

    private Integer appdActorSubtype;


    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getType() {
        return type;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Integer getSort() {
        return sort;
    }

    public void setAppdType(Integer appdType) {
        this.appdType = appdType;
    }

    public Integer getAppdType() {
        return appdType;
    }

    public void setAppdActorType(Integer appdActorType) {
        this.appdActorType = appdActorType;
    }

    public Integer getAppdActorType() {
        return appdActorType;
    }

    public void setAppdActorSubtype(Integer appdActorSubtype) {
        this.appdActorSubtype = appdActorSubtype;
    }

    public Integer getAppdActorSubtype() {
        return appdActorSubtype;
    }

}

/*
 * Describes one node of the front-end flow graph with its string id, display label, numeric index
 * and attached FrontNodeRef content, exposed through plain accessors.
 */
package com.calvatro.appdflow.model.dto;

/**
 * Index is a boxed Integer, so an unset position reads as null rather than zero.
 */
public class FrontNode {

    /**
     * 前端节点id
     */
    private String id;

    /**
     * 节点名称
     */
    private String label;

    /**
     * 节点序号
     */
    private Integer index;

    /**
     * 节点内容
     */
    private FrontNodeRef ref;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getIndex() {
        return index;
    }

    public void setRef(FrontNodeRef ref) {
        this.ref = ref;
    }

    public FrontNodeRef getRef() {
        return ref;
    }
}

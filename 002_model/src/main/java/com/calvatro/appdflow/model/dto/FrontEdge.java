/*
 * Describes one connection in the front-end flow graph: a source and a target node id, a display
 * label and the attached FrontNodeRef content, all set and read through plain accessors.
 */
package com.calvatro.appdflow.model.dto;

/**
 * Source and target are string ids, the same type as FrontNode's id field.
 */
public class FrontEdge {

    /**
     * 源节点id
     */
    private String source;

    /**
     * 目标节点id
     */
    private String target;

    /**
     * 连线名称
     */
    private String label;

    /**
     * 连线内容
     */
    private FrontNodeRef ref;

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setRef(FrontNodeRef ref) {
        this.ref = ref;
    }

    public FrontNodeRef getRef() {
        return ref;
    }
}

/*
 * Keeps one node config in a mutable tree that links each node both down to its children and up to
 * its parent. FlowNodeUtils fills in both directions while building, so on a built tree you can
 * walk from any node back up to the root.
 */
package com.calvatro.appdflow.business.flow.common;

import com.calvatro.appdflow.model.vo.AfNodeConfigVO;

import java.io.Serializable;
import java.util.List;
import java.util.Optional;

public class FlowNodeTree implements Serializable {

    private AfNodeConfigVO node; // 节点
    private FlowNodeTree parent; // 父节点
    private List<FlowNodeTree> children; // 子节点

    public AfNodeConfigVO getNode() {
        return node;
    }

    public void setNode(AfNodeConfigVO node) {
        this.node = node;
    }

    public FlowNodeTree getParent() {
        return parent;
    }

    public void setParent(FlowNodeTree parent) {
        this.parent = parent;
    }

    public List<FlowNodeTree> getChildren() {
        return children;
    }

    public void setChildren(List<FlowNodeTree> children) {
        this.children = children;
    }

    /**
     * A null children list and an empty one both count as having no children. Leaves built by
     * FlowNodeUtils have a null list.
     */
    public boolean hasChildNode() {
        return null != children && children.size() > 0;
    }

    public Optional<FlowNodeTree> getFirstChild() {
        if (null == children || children.isEmpty()) return Optional.empty();
        return Optional.of(children.get(0));
    }

}

/*
 * Turns a flat list of node configs into a FlowNodeTree in two passes. The first pass picks the
 * root and groups each node under its parent code. The second pass recurses from the root,
 * building each child subtree before linking it to its parent.
 */
package com.calvatro.appdflow.business.flow.common;

import com.calvatro.appdflow.model.enums.NodeTypeEnum;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlowNodeUtils {

    public static FlowNodeTree buildTree(List<AfNodeConfigVO> nodeList) {
        return buildTree(nodeList, null);
    }

    /**
     * If no start node is passed, the first START-type node in the list becomes the root, and if
     * none is found the result is null. Example: A is START, B and C have parent A, and D has
     * parent B, so A gets children [B, C] and B gets [D]. Nodes that can't be reached from the
     * root are dropped.
     */
    public static FlowNodeTree buildTree(List<AfNodeConfigVO> nodeList, AfNodeConfigVO startNode) {
        Map<String, List<AfNodeConfigVO>> parentMap = new HashMap<>();
        for (AfNodeConfigVO flowNode : nodeList) {
            if (null == startNode && NodeTypeEnum.START.equalsType(flowNode.getType())) {
                startNode = flowNode;
            }
            if (null == flowNode.getParentCode()) continue;
            parentMap.compute(flowNode.getParentCode(), (key, value) -> {
                value = null != value ? value : new ArrayList<>();
                value.add(flowNode);
                return value;
            });
        }
        if (null == startNode) return null;
        return doBuildTree(parentMap, startNode);
    }

    private static FlowNodeTree doBuildTree(Map<String, List<AfNodeConfigVO>> parentMap, AfNodeConfigVO node) {
        FlowNodeTree tree = new FlowNodeTree();
        tree.setNode(node);
        // Leaves keep a null children list, not an empty one.
        if (parentMap.containsKey(node.getCode())) {
            List<AfNodeConfigVO> flowNodes = parentMap.get(node.getCode());
            List<FlowNodeTree> children = new ArrayList<>(flowNodes.size());
            for (AfNodeConfigVO flowNode : flowNodes) {
                FlowNodeTree child = doBuildTree(parentMap, flowNode);
                child.setParent(tree);
                children.add(child);
            }
            tree.setChildren(children);
        }
        return tree;
    }

}

/*
 * Holds a node-and-edge graph as two separately set lists of FrontNode and FrontEdge. Nothing here
 * links edges to nodes or checks either list, and both lists stay null until set.
 */
package com.calvatro.appdflow.model.dto;

import java.util.List;

public class FrontNodeContent {

    private List<FrontNode> nodes;
    private List<FrontEdge> edges;

    public List<FrontNode> getNodes() {
        return nodes;
    }

    public void setNodes(List<FrontNode> nodes) {
        this.nodes = nodes;
    }

    public List<FrontEdge> getEdges() {
        return edges;
    }

    public void setEdges(List<FrontEdge> edges) {
        this.edges = edges;
    }
}

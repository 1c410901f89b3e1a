/*
 * Carries the task and node handed to an ActorStrategy. No field is checked for null.
 */
package com.calvatro.appdflow.business.service.strategy;

import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;

public class ActorStrategyContext {

    private AfTaskVO task;

    private AfNodeConfigVO node;

    public AfTaskVO getTask() {
        return task;
    }

    public void setTask(AfTaskVO task) {
        this.task = task;
    }

    public AfNodeConfigVO getNode() {
        return node;
    }

    public void setNode(AfNodeConfigVO node) {
        this.node = node;
    }

    /**
     * Static factory that fills both fields in one call, rather than setting them one by one.
     */
    public static ActorStrategyContext builder(AfTaskVO task, AfNodeConfigVO node) {
        ActorStrategyContext context = new ActorStrategyContext();
        context.setTask(task);
        context.setNode(node);
        return context;
    }
}

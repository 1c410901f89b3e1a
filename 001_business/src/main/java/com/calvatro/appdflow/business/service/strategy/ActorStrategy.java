package com.calvatro.appdflow.business.service.strategy;

import com.calvatro.appdflow.model.vo.AfSubtaskVO;

import java.util.List;

/**
 * Contract for picking a node's approvers: given the task and node, returns the pending subtasks
 * to create.
 */
public interface ActorStrategy {

    /**
     * 根据节点的处理类型，生成相应的子任务
     * @param context
     * @return
     */
    List<AfSubtaskVO> getSubtasks(ActorStrategyContext context);
}

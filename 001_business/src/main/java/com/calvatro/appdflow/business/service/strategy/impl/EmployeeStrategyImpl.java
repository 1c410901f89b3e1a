/*
 * Builds subtasks from the actors stored for this process and node, whatever their type. It runs
 * one query, then hands the actors to the shared helper that sorts out employees, positions and
 * departments.
 */
package com.calvatro.appdflow.business.service.strategy.impl;

import com.calvatro.appdflow.business.service.AfNodeActorService;
import com.calvatro.appdflow.business.service.strategy.ActorService;
import com.calvatro.appdflow.business.service.strategy.ActorStrategy;
import com.calvatro.appdflow.business.service.strategy.ActorStrategyContext;
import com.calvatro.appdflow.model.vo.AfNodeActorVO;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.appdflow.model.vo.AfSubtaskVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.project.support.base.db.EQ;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service("employeeStrategy")
public class EmployeeStrategyImpl extends ActorService implements ActorStrategy {

    @Resource
    private AfNodeActorService nodeActorService;

    @Override
    public List<AfSubtaskVO> getSubtasks(ActorStrategyContext context) {
        AfTaskVO task = context.getTask();
        AfNodeConfigVO node = context.getNode();
        // Actors are matched on both process code and node code; an empty result passes through
        // and yields an empty subtask list.
        List<AfNodeActorVO> actors = nodeActorService.list(new EQ<>(AfNodeActorVO.class).eq("processCode", task.getProcessCode()).eq("nodeCode", node.getCode()));
        return batchGetSubtasksByActor(task, node, actors);
    }
}

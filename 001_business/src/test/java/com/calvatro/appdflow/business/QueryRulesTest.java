/*
 * Checks query behaviour the services depend on, using the real mappers and MariaDB. The three
 * cases are a grouped count read back with Integer keys and Long values, a task lookup filtered on
 * the joined process table by type code, and an update that writes only the fields that are set.
 * Task rows are inserted directly with fixed codes rather than through the flow.
 */
package com.calvatro.appdflow.business;

import com.calvatro.appdflow.business.service.AfProcessService;
import com.calvatro.appdflow.business.service.AfSubtaskService;
import com.calvatro.appdflow.business.service.AfTaskService;
import com.calvatro.appdflow.business.service.FlowService;
import com.calvatro.appdflow.model.dto.AfProcessDTO;
import com.calvatro.appdflow.model.po.AfSubtaskPO;
import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.vo.AfTaskVO;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * 服务所依赖的查询规则, 经真实的 mapper 和 MariaDB
 */
class QueryRulesTest extends AppdflowTestBase {

    @Autowired
    private AfTaskService taskService;
    @Autowired
    private AfSubtaskService subtaskService;
    @Autowired
    private AfProcessService processService;
    @Autowired
    private FlowService flowService;

    /**
     * Inserts a task with code T plus the business code, process P1, type so and status 1; P1 has
     * no process row unless a test points the task elsewhere.
     */
    private AfTaskPO task(String bizCode, String nodeCode) {
        AfTaskPO task = new AfTaskPO();
        task.setCode("T" + bizCode);
        task.setBizCode(bizCode);
        task.setNodeCode(nodeCode);
        task.setProcessCode("P1");
        task.setTypeCode("so");
        task.setStatus(1);
        taskService.addWithTx(task);
        return task;
    }

    @Test
    void countExpressionWithGroupByReadsBackIntegerStatusAndLongCount() {
        for (int status : new int[]{1, 1, 2}) {
            AfSubtaskPO subtask = new AfSubtaskPO();
            subtask.setTaskCode("T1");
            subtask.setProcessCode("P1");
            subtask.setNodeCode("n1");
            subtask.setAuditStatus(status);
            subtaskService.addWithTx(subtask);
        }
        // Statuses 1, 1, 2 give {1=2, 2=1}; a node code with no subtasks gives an empty map.
        Map<Integer, Long> counts = flowService.querySubtaskAuditStatusCount("T1", "P1", "n1");
        assertThat(counts).containsEntry(1, 2L).containsEntry(2, 1L).hasSize(2);
        assertThat(flowService.querySubtaskAuditStatusCount("T1", "P1", "other")).isEmpty();
    }

    @Test
    void joinFiltersOnTheOtherTableAndMapsToTheResultClass() throws Exception {
        AfProcessDTO process = new AfProcessDTO();
        process.setTypeCode("so");
        processService.addWithTx(process);
        String processCode = processService.getById(process.getId()).getCode();
        AfTaskPO task = task("B1", "n1");
        // The task must point at an existing process code for the join to find it.
        task.setProcessCode(processCode);
        taskService.updateWithTx(task);

        AfTaskVO found = taskService.queryTaskByBizCode("B1", "so");
        assertThat(found.getCode()).isEqualTo("TB1");
        assertThat(found.getProcessCode()).isEqualTo(processCode);
        // A different type code excludes the row, while a null type code applies no type filter.
        assertThat(taskService.queryTaskByBizCode("B1", "po")).isNull();
        assertThat(taskService.queryTaskByBizCode("B1", null).getCode()).isEqualTo("TB1");
    }

    @Test
    void updateWithoutFieldsSetsOnlyNonNullFields() {
        AfTaskPO task = task("C", "n1");
        // Only id and nodeCode are set, so the update has to leave bizCode and status as they were
        // inserted.
        AfTaskPO change = new AfTaskPO();
        change.setId(task.getId());
        change.setNodeCode("n2");
        flowService.updateTaskWithTx(change);

        AfTaskVO stored = taskService.getById(task.getId());
        assertThat(stored.getNodeCode()).isEqualTo("n2");
        assertThat(stored.getBizCode()).isEqualTo("C");
        assertThat(stored.getStatus()).isEqualTo(1);
    }
}

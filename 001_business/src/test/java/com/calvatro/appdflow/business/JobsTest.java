package com.calvatro.appdflow.business;

import com.alibaba.fastjson.JSON;
import com.calvatro.appdflow.business.job.BusinessOrderCompensatingJob;
import com.calvatro.appdflow.business.job.BusinessOrderScanningJob;
import com.calvatro.appdflow.business.service.AfCompensatingService;
import com.calvatro.appdflow.business.service.AfSubtaskService;
import com.calvatro.appdflow.business.service.AfTaskService;
import com.calvatro.appdflow.model.dto.AfTaskDTO;
import com.calvatro.appdflow.model.po.AfCompensatingPO;
import com.calvatro.appdflow.model.vo.AfCompensatingVO;
import com.calvatro.appdflow.model.vo.AfProcessVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.project.support.base.db.Q;
import com.xxl.job.core.biz.model.ReturnT;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * 定时任务: 经执行器调用的 execute(param)
 */
class JobsTest extends AppdflowTestBase {

    @Autowired
    private BusinessOrderScanningJob scanningJob;
    @Autowired
    private BusinessOrderCompensatingJob compensatingJob;
    @Autowired
    private AfTaskService taskService;
    @Autowired
    private AfSubtaskService subtaskService;
    @Autowired
    private AfCompensatingService compensatingService;

    private AfProcessVO process;

    /**
     * SO1 (201) and SO3 (303) pass amount > 100 and go to a1 with ann and bob. SO2 (52) goes to
     * a2, the director 12 of ann's department. That gives 2 + 2 + 1 = 5 subtasks.
     */
    @BeforeEach
    void fixtures() throws Exception {
        directory();
        typeConfig();
        String actors = "[{'actorId':21,'actorName':'ann'},{'actorId':22,'actorName':'bob'}]".replace('\'', '"');
        process = process(1L, String.format(GRAPH, 2, 1, 0, actors, amountVariable()), true);
        BUSINESS.documents.addAll(Arrays.asList(document("SO1", 21L, 201), document("SO2", 21L, 52), document("SO3", null, 303)));
    }

    private void scan(String param) throws Exception {
        assertThat(scanningJob.execute(param).getCode()).isEqualTo(ReturnT.SUCCESS_CODE);
    }

    private void compensate() throws Exception {
        // Moves every record's retry time into the past; otherwise the job skips records not yet
        // due.
        jdbc.update("UPDATE af_compensating SET next_retry_time = NOW() - INTERVAL 1 MINUTE");
        assertThat(compensatingJob.execute("").getCode()).isEqualTo(ReturnT.SUCCESS_CODE);
    }

    private List<AfTaskVO> tasks() {
        return taskService.list(new Q());
    }

    private List<AfCompensatingVO> records() {
        return compensatingService.list(new Q());
    }

    @Test
    void scanningPullsAddsAndRunsTasksAndRecordsThePull() throws Exception {
        jdbc.update("INSERT INTO af_process (id, code, type_code, merchant_id, is_available) VALUES (1, 'OFF', 'so', 2, 1)");
        // 商家2的待实例化任务不归商家1的流程处理
        jdbc.update("INSERT INTO af_task (id, code, process_code, type_code, biz_code, status) VALUES (1, 'T9', 'OFF', 'so', 'SO9', -1)");
        scan("{}");
        assertThat(tasks()).extracting(t -> t.getBizCode() + " " + t.getStatus() + " " + t.getNodeCode())
                .containsExactlyInAnyOrder("SO1 1 a1", "SO2 1 a2", "SO3 1 a1", "SO9 -1 null");
        assertThat(records()).isEmpty();
        assertThat(subtaskService.list(new Q())).hasSize(5);
        assertThat(BUSINESS.received).noneMatch(r -> r.contains("merchant=2"));
        List<Map<String, Object>> pulls = jdbc.queryForList("SELECT * FROM af_pull");
        // The stored time is the newest createTime pulled. Amounts 201, 52 and 303 give seconds 1,
        // 2 and 3, so it ends at second 3.
        assertThat(pulls).singleElement().satisfies(p -> assertThat(p.get("last_pull_time").toString()).startsWith("2026-12-01 10:00:03"));

        BUSINESS.received.clear();
        // The second scan sends the stored pull time as "since". Documents already present add no
        // tasks, so the count stays at 4.
        scan("{\"typeCode\":\"so\"}");
        assertThat(BUSINESS.received).first().asString().endsWith("{\"since\":\"2026-12-01 10:00:03\"}");
        assertThat(jdbc.queryForList("SELECT * FROM af_pull")).hasSize(1);
        assertThat(tasks()).hasSize(4);
    }

    @Test
    void aFailedPullAddsNothingAndPullMaxPageLimitsThePages() throws Exception {
        // The forced error happens before any request reaches the stub, and the job still reports
        // success.
        scan("{\"throwPullOrderError\":true}");
        assertThat(tasks()).isEmpty();
        assertThat(BUSINESS.received).isEmpty();

        // Two documents per page, so one page brings only SO1 and SO2.
        scan("{\"pullMaxPage\":1}");
        assertThat(tasks()).extracting(AfTaskVO::getBizCode).containsExactlyInAnyOrder("SO1", "SO2");
    }

    @Test
    void failedInstantiationLeavesOneRecordPerTaskAndTheCompensatingJobRunsThem() throws Exception {
        scan("{\"throwAddSubtasksError\":true}");
        // A second failing scan adds no further records; there is still one per task, not six.
        scan("{\"throwAddSubtasksError\":true}");
        assertThat(tasks()).extracting(AfTaskVO::getStatus).containsExactly(-1, -1, -1);
        assertThat(records()).hasSize(3).allMatch(r -> r.getTaskCode() != null && r.getStatus() == 0 && r.getRetryCount() == 0
                && "实例化审批子任务异常(手动触发)".equals(r.getErrMsg()));

        compensate();
        assertThat(tasks()).extracting(AfTaskVO::getStatus).containsExactly(1, 1, 1);
        assertThat(subtaskService.list(new Q())).hasSize(5);
        // A successful compensation marks the record done, counts one retry and stamps the retry
        // time.
        assertThat(records()).allMatch(r -> r.getStatus() == 1 && r.getRetryCount() == 1 && r.getExecRetryTime() != null);
    }

    @Test
    void failedAddIsReAddedFromTheSnapshotAndRetriesStopAtTheMaximum() throws Exception {
        scan("{\"throwAddTasksError\":true}");
        assertThat(tasks()).isEmpty();
        // No task was saved, so the record has no task code and is re-added from its snapshot
        // under its own process code.
        assertThat(records()).hasSize(3).allMatch(r -> r.getTaskCode() == null && "新增审批任务异常(手动触发)".equals(r.getErrMsg()));

        compensate();
        assertThat(tasks()).extracting(t -> t.getBizCode() + " " + t.getStatus() + " " + t.getProcessCode())
                .containsExactlyInAnyOrder("SO1 1 " + process.getCode(), "SO2 1 " + process.getCode(), "SO3 1 " + process.getCode());
        assertThat(records()).allMatch(r -> r.getStatus() == 1 && r.getTaskCode() != null);

        // 单据已存在: 重新新增失败, 重试次数到最大值后不再重试
        jdbc.update("DELETE FROM af_compensating");
        AfTaskDTO present = new AfTaskDTO();
        // SO1 already exists, so every re-add of this snapshot fails with "审批任务已全部存在".
        present.setBizCode("SO1");
        AfCompensatingPO record = new AfCompensatingPO();
        record.setTypeCode("so");
        record.setProcessCode(process.getCode());
        record.setBizSnapshot(JSON.toJSONString(present));
        record.setStatus(0);
        // Two compensations raise the count from 3 to the maximum 5. The third must not run, which
        // the unchanged execRetryTime shows.
        record.setRetryCount(3);
        record.setMaxRetryCount(5);
        record.setNextRetryTime(new Date());
        compensatingService.addWithTx(record);
        compensate();
        compensate();
        assertThat(records()).singleElement().satisfies(r -> {
            assertThat(r.getStatus()).isEqualTo(0);
            assertThat(r.getErrMsg()).isEqualTo("审批任务已全部存在");
            assertThat(r.getRetryCount()).isEqualTo(5);
        });
        Date lastRetry = records().get(0).getExecRetryTime();
        // Waits past one second so a retry would leave a visibly different timestamp.
        Thread.sleep(1000);
        compensate();
        assertThat(records().get(0).getExecRetryTime()).isEqualTo(lastRetry);
    }
}

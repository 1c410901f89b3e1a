/*
 * Tests approval tasks from start to finish. Documents pulled from the fake business system become
 * tasks, initSubtask creates approver subtasks for the node the branch leads to, and runFlowSync
 * moves the task through the graph. Each audit then hands the next flow step to an asynchronous
 * run guarded by a per-task lock, so tests poll with await or idle before asserting. Status
 * changes reach the business system as callbacks recorded by the fake server. Every test starts
 * from a fresh directory file, the so type with its callbacks and the amount variable, and most
 * use a process whose a1 node needs both employee 21 and employee 22.
 */
package com.calvatro.appdflow.business;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.appdflow.business.flow.FlowManager;
import com.calvatro.appdflow.business.flow.IFlowLock;
import com.calvatro.appdflow.business.service.AfRunTrackService;
import com.calvatro.appdflow.business.service.AfSubtaskService;
import com.calvatro.appdflow.business.service.AfTaskService;
import com.calvatro.appdflow.business.service.FlowService;
import com.calvatro.appdflow.model.dto.AfSubtaskDTO;
import com.calvatro.appdflow.model.dto.AfTaskDTO;
import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.vo.AfProcessVO;
import com.calvatro.appdflow.model.vo.AfSubtaskVO;
import com.calvatro.appdflow.model.vo.AfTaskVO;
import com.calvatro.appdflow.model.vo.ProgressVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.support.base.db.Q;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * 任务与流程: 拉取单据, 新增任务, 实例化审批人, 流转, 审批, 进度, 流程图
 */
class TaskFlowTest extends AppdflowTestBase {

    /**
     * Actors 21 and 22 as JSON with double quotes, ready for the %s slot of GRAPH, whose own quote
     * replacement has already run.
     */
    private static final String ANN_AND_BOB = "[{'actorId':21,'actorName':'ann'},{'actorId':22,'actorName':'bob'}]".replace('\'', '"');

    @Autowired
    private AfTaskService taskService;
    @Autowired
    private AfSubtaskService subtaskService;
    @Autowired
    private AfRunTrackService runTrackService;
    @Autowired
    private FlowManager flowManager;
    @Autowired
    private FlowService flowService;
    @Autowired
    private IFlowLock lock;

    private Long variableId;

    /**
     * Runs after the base class's cleanTables, so the type config and variable are created on
     * empty tables each time.
     */
    @BeforeEach
    void fixtures() throws Exception {
        directory();
        typeConfig();
        variableId = amountVariable();
    }

    /**
     * a1: 会签, 指定审批人 ann 和 bob
     */
    private AfProcessVO process() throws Exception {
        // appdType 2 on a1 is the type the graph test shows as ((会签)), and approver type 1 lists
        // both employees. The version is enabled for merchant 1.
        return process(1L, String.format(GRAPH, 2, 1, 0, ANN_AND_BOB, variableId), true);
    }

    private AfTaskVO task(AfProcessVO process, JSONObject document) throws Exception {
        AfTaskDTO dto = new AfTaskDTO();
        dto.setBizCode(document.getString("orderCode"));
        dto.setBizSnapshot(document.toJSONString());
        dto.setCreateUserid(document.getLong("userId"));
        // batchAddWithTx sets the generated code on the dto, and that code is then used to read
        // back the stored task.
        taskService.batchAddWithTx("so", process.getCode(), Arrays.asList(dto));
        return taskService.get(new Q().eq("code", dto.getCode()));
    }

    private List<AfSubtaskVO> subtasks(AfTaskVO task) {
        return subtaskService.list(new Q().eq("taskCode", task.getCode()));
    }

    private AfTaskVO reload(AfTaskVO task) {
        return taskService.get(new Q().eq("code", task.getCode()));
    }

    /**
     * Audits one or more subtasks at once through the id list, with a single status and remark; in
     * these tests status 2 approves and 3 rejects.
     */
    private void audit(int status, String remark, Long... ids) {
        AfSubtaskDTO audit = new AfSubtaskDTO();
        audit.setAuditIdList(Arrays.asList(ids));
        audit.setAuditStatus(status);
        audit.setAuditRemark(remark);
        taskService.auditWithTx(audit);
    }

    /**
     * 审批后的异步流转结束(锁已释放)
     */
    private void idle(AfTaskVO task) throws InterruptedException {
        // The lock is free only when no flow run holds it. Taking it and releasing it straight
        // away checks this without blocking a later run.
        await(() -> {
            boolean free = lock.tryLock(task.getCode());
            if (free) {
                lock.unlock(task.getCode());
            }
            return free;
        });
    }

    private Long subtaskOf(AfTaskVO task, long userid) {
        // Finds the subtask assigned to the given user id; get() throws when that user has none.
        return subtasks(task).stream().filter(s -> s.getAuditUserid() == userid).findFirst().get().getId();
    }

    @Test
    void oneDocumentFromTheBusinessSystemToAnApprovedTaskWithItsCallback() throws Exception {
        AfProcessVO process = process();
        BUSINESS.documents.add(document("SO1", 21L, 50));
        // Pulls page 1 for merchant 1 with no last-success time; the right side of the pair holds
        // the tasks built from the documents.
        List<AfTaskDTO> pulled = callbackConfigService.batchPullSnapshots("so", 1L, 1, null).getRight();
        taskService.batchAddWithTx("so", process.getCode(), pulled);
        AfTaskVO task = reload(taskService.get(new Q().eq("bizCode", "SO1")));
        flowManager.initSubtask(task.getCode());
        flowManager.runFlowSync(task.getCode());
        // Amount 50 fails the > 100 condition, so the default branch leads to a2. Its approver is
        // the director of the applicant's department, which is user 12 for employee 21.
        assertThat(reload(task).getNodeCode()).isEqualTo("a2");

        AfSubtaskDTO approve = new AfSubtaskDTO();
        approve.setId(subtaskOf(task, 12L));
        approve.setAuditStatus(2);
        taskService.auditWithTx(approve);
        // Approving the single a2 subtask finishes the task asynchronously, so the test waits for
        // status 2.
        await(() -> reload(task).getStatus() == 2);
        assertThat(reload(task).getStatus()).isEqualTo(2);
        await(() -> BUSINESS.received.stream().anyMatch(r -> r.startsWith("POST /status/2")));
        // The status 2 callback body carries the order code and the amount. The check expects
        // amount as the number 50, even though the template puts ${amount} in quotes.
        assertThat(BUSINESS.received).anyMatch(r -> r.startsWith("POST /status/2 {") && r.contains("\"orderCode\":\"SO1\"") && r.contains("\"amount\":50"));
    }

    @Test
    void pullFillsTheTemplatesAndMapsTheDocumentFields() throws Exception {
        BUSINESS.documents.addAll(Arrays.asList(document("SO1", 21L, 1), document("SO2", null, 2), document("SO3", 22L, 3)));
        Pair<Boolean, List<AfTaskDTO>> page = callbackConfigService.batchPullSnapshots("so", 1L, 1,
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-01 09:30:00"));
        // The exact request shows the filled template: page 1, merchant 1, an empty biz because no
        // code was given, and the since time formatted as yyyy-MM-dd HH:mm:ss.
        assertThat(BUSINESS.received).containsExactly("POST /orders?pageNo=1&merchant=1&biz= {\"since\":\"2026-12-01 09:30:00\"}");
        assertThat(page.getLeft()).isTrue();
        // The server returns two documents per page, so SO3 is not on page 1. SO2 has no user, so
        // its creator id stays null and its creator name becomes admin.
        assertThat(page.getRight()).extracting(t -> t.getBizCode() + " " + t.getMerchantId() + " " + t.getStoreId() + " "
                + t.getCreateUserid() + " " + t.getCreateUsername()).containsExactly("SO1 1 70 21 u21", "SO2 1 70 null admin");
        // createTime is read from the document's createTime field, where amount 1 gave second 1.
        assertThat(page.getRight().get(0).getCreateTime()).hasSecond(1);
        // Page 3 of three documents is the empty slice.
        assertThat(callbackConfigService.batchPullSnapshots("so", 1L, 3, null).getRight()).isEmpty();

        // pullSnapshots asks for one document by business code, which is sent as biz=SO3.
        assertThat(callbackConfigService.pullSnapshots("so", "SO3").getCreateUserid()).isEqualTo(22L);
        assertThat(BUSINESS.received).last().asString().contains("biz=SO3");

        // With the result field pointing at code, the answer holds a string where a list is
        // expected, so the pull fails with a message naming the URL.
        jdbc.update("UPDATE af_callback_config SET result_field = 'code' WHERE event = -1");
        assertThatThrownBy(() -> callbackConfigService.batchPullSnapshots("so", 1L, 1, null))
                .hasMessageStartingWith("业务单据接口返回的不是列表: /orders?pageNo=");
        jdbc.update("UPDATE af_callback_config SET method = 5 WHERE event = -1");
        // Method 5 is refused with a validation message.
        assertThatThrownBy(() -> callbackConfigService.batchPullSnapshots("so", 1L, 1, null)).hasMessageStartingWith("校验失败");
    }

    @Test
    void addTasksSkipsPresentDocumentsAndRefusesEmptyOrAllPresent() throws Exception {
        AfProcessVO process = process();
        AfTaskVO first = task(process, document("SO1", 21L, 1));
        // A new task starts at status -1, and its applicant is the document's creator id.
        assertThat(first.getStatus()).isEqualTo(-1);
        assertThat(first.getApplyUserid()).isEqualTo(21L);
        assertThat(first.getTypeCode()).isEqualTo("so");

        AfTaskDTO again = new AfTaskDTO();
        again.setBizCode("SO1");
        AfTaskDTO fresh = new AfTaskDTO();
        fresh.setBizCode("SO2");
        // SO1 already has a task and is skipped, so the call reports one added task and only SO2
        // receives a new code.
        assertThat(taskService.batchAddWithTx("so", process.getCode(), new java.util.ArrayList<>(Arrays.asList(again, fresh)))).isEqualTo(1);
        assertThat(fresh.getCode()).isNotBlank().isNotEqualTo(first.getCode());
        // An empty list and a list whose documents all have tasks each end with their own message,
        // and neither adds a row.
        assertThatThrownBy(() -> taskService.batchAddWithTx("so", process.getCode(), new java.util.ArrayList<>()))
                .hasMessage("审批任务不能为空");
        assertThatThrownBy(() -> taskService.batchAddWithTx("so", process.getCode(), new java.util.ArrayList<>(Arrays.asList(again))))
                .hasMessage("审批任务已全部存在");
        assertThat(taskService.list(new Q())).hasSize(2);
    }

    @Test
    void approversFollowTheBranchAndTheActorType() throws Exception {
        // Each key has the form graph|amount|user id, where an empty user id means a document
        // without a creator. Each value is the node of the first subtask followed by the sorted
        // approver ids.
        Map<String, String> cases = new HashMap<>();
        // 条件: amount > 100 走 a1, 否则走默认的 a2 (申请人部门主管)
        cases.put(String.format(GRAPH, 2, 1, 0, ANN_AND_BOB, variableId) + "|200|21", "a1:21,22");
        cases.put(String.format(GRAPH, 2, 1, 0, ANN_AND_BOB, variableId) + "|50|21", "a2:12");
        // With no applicant, the expected approver is director 11 of department 1, the department
        // that carries store 70, which the document names.
        cases.put(String.format(GRAPH, 2, 1, 0, ANN_AND_BOB, variableId) + "|50|", "a2:11");
        // Approver type 3 with actor 5 selects by position, and employees 21 and 22 both hold
        // position 5.
        cases.put(String.format(GRAPH, 1, 3, 0, "[{\"actorId\":5}]", variableId) + "|200|21", "a1:21,22");
        // Approver type 2 with subtype 3 and actor 2 gives the director of department 2, user 12.
        cases.put(String.format(GRAPH, 1, 2, 3, "[{\"actorId\":2}]", variableId) + "|200|21", "a1:12");
        // Subtype 2 with an empty actor list gives the directors of the applicant's department and
        // of its parent, users 12 and 11.
        cases.put(String.format(GRAPH, 1, 2, 2, "[]", variableId) + "|200|21", "a1:11,12");
        int n = 0;
        for (Map.Entry<String, String> c : cases.entrySet()) {
            // The limit -1 keeps the trailing empty field, so the no-applicant case still splits
            // into three parts.
            String[] parts = c.getKey().split("\\|", -1);
            AfProcessVO process = process(1L, parts[0], false);
            // n gives each case its own business code, because a code that already has a task
            // would be skipped. The processes stay disabled, and task creation and initSubtask
            // still accept them.
            AfTaskVO task = task(process, document("SO" + n++, parts[2].isEmpty() ? null : Long.valueOf(parts[2]), Integer.parseInt(parts[1])));
            flowManager.initSubtask(task.getCode());
            List<AfSubtaskVO> subtasks = subtasks(task);
            assertThat(subtasks.get(0).getNodeCode() + ":" + subtasks.stream().map(s -> String.valueOf(s.getAuditUserid())).sorted()
                    .collect(Collectors.joining(","))).as(c.getKey()).isEqualTo(c.getValue());
            // Every subtask created by initSubtask starts at audit status 1.
            assertThat(subtasks).allMatch(s -> s.getAuditStatus() == 1);
        }
    }

    @Test
    void andSignNeedsEveryApprovalAndTracksEachNode() throws Exception {
        AfTaskVO task = task(process(), document("SO1", 21L, 200));
        flowManager.initSubtask(task.getCode());
        flowManager.runFlowSync(task.getCode());
        // Amount 200 leads to a1, where the run stops at status 1 after executing s, c and a1.
        assertThat(reload(task).getStatus()).isEqualTo(1);
        assertThat(runTrackService.queryExecutedNodeCodes(task.getCode(), task.getProcessCode())).containsExactlyInAnyOrder("s", "c", "a1");

        audit(2, "ok", subtaskOf(task, 21L));
        // With one of the two approvals in, the track data of a1 counts one approval while the
        // task stays on a1.
        await(() -> runTrackService.get(new Q("trackData").eq("taskCode", task.getCode()).eq("nodeCode", "a1")).getTrackData().contains("\"approveCount\":1"));
        idle(task);
        assertThat(reload(task).getNodeCode()).isEqualTo("a1");
        assertThat(reload(task).getStatus()).isEqualTo(1);

        audit(2, "ok too", subtaskOf(task, 22L));
        // The second approval completes a1, so the flow reaches e and the task finishes with
        // status 2.
        await(() -> reload(task).getStatus() == 2);
        assertThat(reload(task).getNodeCode()).isEqualTo("e");
        // A null process code still finds the nodes the task executed.
        assertThat(runTrackService.queryExecutedNodeCodes(task.getCode(), null)).containsExactlyInAnyOrder("s", "c", "a1", "e");
    }

    @Test
    void rejectionEndsTheTaskAndNoMatchingBranchGivesItUp() throws Exception {
        AfTaskVO task = task(process(), document("SO1", 21L, 200));
        flowManager.initSubtask(task.getCode());
        flowManager.runFlowSync(task.getCode());
        // A single rejection from one of the two a1 approvers ends the task with status 3 and
        // sends the status 3 callback.
        audit(3, "no", subtaskOf(task, 21L));
        await(() -> reload(task).getStatus() == 3);
        assertThat(reload(task).getStatus()).isEqualTo(3);
        await(() -> BUSINESS.received.stream().anyMatch(r -> r.startsWith("POST /status/3")));
        assertThat(BUSINESS.received).anyMatch(r -> r.startsWith("POST /status/3"));

        // Replaces the default edge to a2 with a second condition, amount < 10. The search text
        // uses double quotes because GRAPH already contains them.
        String noDefault = String.format(GRAPH, 2, 1, 0, ANN_AND_BOB, variableId)
                .replace("'radioVal':2}".replace('\'', '"'), String.format("'radioVal':1,'conditionList':[{'variableId':%d,'operator':'<','variableValue':'10'}]}", variableId).replace('\'', '"'));
        AfTaskVO lost = task(process(1L, noDefault, false), document("SO2", 21L, 50));
        // Amount 50 matches neither edge, so the run, started here without initSubtask, gives up
        // with status 0 and leaves a message on node c's track.
        flowManager.runFlowSync(lost.getCode());
        assertThat(reload(lost).getStatus()).isEqualTo(0);
        assertThat(runTrackService.get(new Q().eq("taskCode", lost.getCode()).eq("nodeCode", "c")).getTrackData()).contains("流程未匹配到下一个节点");
    }

    @Test
    void statusCallbacksUseTheirMethodAndAnAnswerOtherThanZeroIsAnError() throws Exception {
        // Event 1 is switched to method 4 with a query in its URL. The request still arrives as
        // POST, at /openapi followed by that URL, with appKey, authCode, timestamp and a
        // 32-character uppercase hex sign appended to the query.
        jdbc.update("UPDATE af_callback_config SET method = 4, url = '/status/1?code=${BIZ_CODE}' WHERE event = 1");
        AfTaskVO task = task(process(), document("SO1", 21L, 200));
        AfTaskPO po = new AfTaskPO();
        po.setProcessCode(task.getProcessCode());
        po.setBizCode("SO1");
        po.setBizSnapshot(task.getBizSnapshot());
        po.setStatus(1);
        // onTaskStatusChange returns a future whose value is true when the callback for the status
        // was sent and answered with code 0.
        assertThat(callbackConfigService.onTaskStatusChange(po).get()).isTrue();
        assertThat(BUSINESS.received).singleElement().asString()
                .matches("POST /openapi/status/1\\?code=SO1&appKey=appdflow&authCode=appdflow&timestamp=\\d+&sign=[0-9A-F]{32} \\{.*\"orderCode\":\"SO1\".*");

        po.setStatus(0);
        // Status 0 has no callback configured, so the future's value is false.
        assertThat(callbackConfigService.onTaskStatusChange(po).get()).isFalse();
        // A non-zero answer code fails the callback with a message naming the URL, and the failure
        // surfaces as the future's ExecutionException.
        BUSINESS.answerCode = "1";
        po.setStatus(2);
        assertThatThrownBy(() -> callbackConfigService.onTaskStatusChange(po).get()).isInstanceOf(ExecutionException.class)
                .hasRootCauseMessage("回调业务系统失败: /status/2");
        // HTTP 500 fails on the status code instead. Both answerCode and httpStatus are reset by
        // cleanTables before the next test.
        BUSINESS.httpStatus = 500;
        assertThatThrownBy(() -> callbackConfigService.onTaskStatusChange(po).get()).hasRootCauseMessage("回调请求失败, HTTP状态码: 500");
    }

    @Test
    void auditNeedsAnIdAndAPendingSubtask() throws Exception {
        AfTaskVO task = task(process(), document("SO1", 21L, 200));
        // An audit without any id is refused with a business exception.
        assertThatThrownBy(() -> taskService.auditWithTx(new AfSubtaskDTO())).isInstanceOf(OdyExceptionFactory.BusinessException.class)
                .hasMessage("请选择要审批的子任务");
        flowManager.initSubtask(task.getCode());
        Long ann = subtaskOf(task, 21L);
        // After initSubtask alone the subtask cannot be audited yet. Only once runFlowSync has
        // reached a1 does the audit go through, and a second audit of the same subtask finds
        // nothing pending.
        assertThatThrownBy(() -> audit(2, "too early", ann)).hasMessage("没有待审批的子任务");
        flowManager.runFlowSync(task.getCode());
        audit(2, "ok", ann);
        assertThatThrownBy(() -> audit(2, "again", ann)).hasMessage("没有待审批的子任务");
        // Waits for the asynchronous step started by the approval to finish before the test ends
        // and the next one clears the tables.
        idle(task);
    }

    @Test
    void approverTaskListsAndCounts() throws Exception {
        AfTaskVO task = task(process(), document("SO1", 21L, 200));
        flowManager.initSubtask(task.getCode());
        flowManager.runFlowSync(task.getCode());
        PageQueryArgs args = new PageQueryArgs();
        // listPage2 lists tasks by approver and audit status. Each result carries the approver's
        // subtask id as auditTaskId, along with the task's merchant.
        args.setFilters(new HashMap<>(Map.of("auditUserid", 21L, "auditStatus", 1)));
        List<AfTaskVO> mine = taskService.listPage2(args).getList();
        assertThat(mine).extracting(AfTaskVO::getCode).containsExactly(task.getCode());
        assertThat(mine.get(0).getAuditTaskId()).isEqualTo(subtaskOf(task, 21L));
        assertThat(mine.get(0).getMerchantId()).isEqualTo(1L);

        audit(2, "ok", subtaskOf(task, 21L));
        idle(task);
        // Without the status filter the count is grouped by audit status, giving one row for user
        // 21's approved subtask.
        args.getFilters().remove("auditStatus");
        assertThat(taskService.countByAuditStatus(args)).singleElement()
                .satisfies(row -> assertThat(row).containsEntry("auditStatus", 2).containsEntry("count", 1L));
        // 任务流转到下一节点后, 已审批的子任务仍属于审批人
        audit(2, "ok", subtaskOf(task, 22L));
        await(() -> reload(task).getStatus() == 2);
        assertThat(taskService.listPage2(args).getList()).extracting(AfTaskVO::getCode).containsExactly(task.getCode());
        assertThat(taskService.countByAuditStatus(args)).singleElement().satisfies(row -> assertThat(row).containsEntry("count", 1L));
        // User 11 never had a subtask on this task, so the list is empty.
        args.getFilters().put("auditUserid", 11L);
        assertThat(taskService.listPage2(args).getList()).isEmpty();
    }

    @Test
    void progressListsTheApplicantThenEachApproveNode() throws Exception {
        AfTaskVO task = task(process(), document("SO1", 21L, 200));
        flowManager.initSubtask(task.getCode());
        flowManager.runFlowSync(task.getCode());
        List<ProgressVO> pending = subtaskService.listProgress(reload(task));
        // Progress lists the applicant first, with no node code, status 0 and a time, then one
        // entry per approve node. The pending a1 entry has status 1 and keeps its appdType 2.
        assertThat(pending).extracting(ProgressVO::getNodeCode, ProgressVO::getProgressStatus)
                .containsExactly(org.assertj.core.groups.Tuple.tuple(null, 0), org.assertj.core.groups.Tuple.tuple("a1", 1));
        assertThat(pending.get(0).getApprovalTime()).isNotNull();
        assertThat(pending.get(1).getAppdType()).isEqualTo(2);

        audit(2, "ok", subtaskOf(task, 22L));
        await(() -> runTrackService.get(new Q("trackData").eq("taskCode", task.getCode()).eq("nodeCode", "a1")).getTrackData().contains("\"approveCount\":1"));
        idle(task);
        audit(3, "no", subtaskOf(task, 21L));
        await(() -> reload(task).getStatus() == 3);
        ProgressVO rejected = subtaskService.listProgress(reload(task)).get(1);
        assertThat(rejected.getProgressStatus()).isEqualTo(3);
        // The remarks of the node's subtasks are joined with ';' in no fixed order.
        assertThat(rejected.getAuditRemarks()).isIn("ok;no", "no;ok");
        assertThat(rejected.getApprovalTime()).isNotNull();

        // Forcing the task to status 4 while its subtasks are back at 1 shows that the node's
        // progress follows the task status.
        jdbc.update("UPDATE af_task SET status = 4 WHERE code = ?", task.getCode());
        jdbc.update("UPDATE af_subtask SET audit_status = 1 WHERE task_code = ?", task.getCode());
        assertThat(subtaskService.listProgress(reload(task)).get(1).getProgressStatus()).isEqualTo(4);
    }

    @Test
    void graphShowsTheProcessTheCurrentAndExecutedNodesAndApprovers() throws Exception {
        AfTaskVO task = task(process(), document("SO1", 21L, 200));
        flowManager.initSubtask(task.getCode());
        flowManager.runFlowSync(task.getCode());
        // The text is in graph TB form: one line per edge, one fill style for the current node a1
        // and another for the executed s and c, and a dotted link to a1's approvers with the
        // countersign label. a1 does not get the executed style.
        String graph = flowService.getGraphTB(task.getCode(), null, true);
        assertThat(graph).startsWith("graph TB\ns[开始]\n").contains("s[开始] --> c[金额]\n", "c[金额] --> a1[大额审批]\n",
                "a1[大额审批] --> e[结束]\n", "a2[主管审批] --> e[结束]\n", "style a1 fill:#ff0", "style s fill:#3c3", "style c fill:#3c3",
                "a1-.审批.-", "((会签))", "[ann]", "[bob]").doesNotContain("style a1 fill:#3c3");
        // Given only a process code and false, no styles are written, and the branch to a2 is
        // drawn as well.
        assertThat(flowService.getGraphTB(null, task.getProcessCode(), false)).doesNotContain("style").contains("c[金额] --> a2[主管审批]");
        // a1, a2 都连到 h 时, h 以下的边只出现一次
        String joined = String.format(GRAPH, 2, 1, 0, ANN_AND_BOB, variableId).replace("\"target\":\"e\"", "\"target\":\"h\"")
                .replace("{\"id\":\"e\"", "{\"id\":\"h\",\"label\":\"复核\",\"index\":5,\"ref\":{\"type\":2,\"appdType\":1,\"appdActorType\":2,\"appdActorSubtype\":1}},{\"id\":\"e\"")
                .replace("\"h\"}]}", "\"h\"},{\"source\":\"h\",\"target\":\"e\"}]}");
        // The joined graph retargets every edge into e to h, inserts node h before e and appends
        // the edge from h to e; it is stored as a disabled version, and only its code is needed
        // for drawing.
        assertThat(flowService.getGraphTB(null, process(1L, joined, false).getCode(), false)).containsOnlyOnce("h[复核] --> e[结束]");
    }
}

/*
 * Tests approval-process design through the services. They cover creating a version, saving a node
 * graph along with the node, condition and actor rows it produces, and rejecting malformed graphs
 * with an exact business error. They also cover enabling one version per merchant and type
 * together with the merchant switch, and listing with filters. Graphs come from the shared GRAPH
 * template, with the amount condition pointing at the id 9 or at a created variable's id.
 */
package com.calvatro.appdflow.business;

import com.alibaba.fastjson.JSON;
import com.calvatro.appdflow.business.service.AfHistProcessService;
import com.calvatro.appdflow.business.service.AfNodeActorService;
import com.calvatro.appdflow.business.service.AfNodeConditionService;
import com.calvatro.appdflow.business.service.AfNodeConfigService;
import com.calvatro.appdflow.business.service.AfRunTrackService;
import com.calvatro.appdflow.business.service.AfSubtaskService;
import com.calvatro.appdflow.business.service.AfTaskService;
import com.calvatro.appdflow.business.service.SystemConfigService;
import com.calvatro.appdflow.model.dto.AfProcessDTO;
import com.calvatro.appdflow.model.po.AfRunTrackPO;
import com.calvatro.appdflow.model.po.AfSubtaskPO;
import com.calvatro.appdflow.model.po.AfTaskPO;
import com.calvatro.appdflow.model.vo.AfHistProcessVO;
import com.calvatro.appdflow.model.vo.AfNodeActorVO;
import com.calvatro.appdflow.model.vo.AfNodeConditionVO;
import com.calvatro.appdflow.model.vo.AfNodeConfigVO;
import com.calvatro.appdflow.model.vo.AfProcessVO;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.project.base.IBaseService;
import com.calvatro.project.query.PageQueryArgs;
import com.calvatro.project.query.QueryArgs;
import com.calvatro.project.support.base.db.Q;
import com.calvatro.project.support.config.page.PageInfoDTO;
import com.calvatro.project.support.config.page.PageInfoManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

/**
 * 流程设计: 新建版本, 保存节点图, 启用/禁用, 列表与统计
 */
class ProcessDesignTest extends AppdflowTestBase {

    @Autowired
    private AfHistProcessService histProcessService;
    @Autowired
    private AfNodeConfigService nodeConfigService;
    @Autowired
    private AfNodeConditionService nodeConditionService;
    @Autowired
    private AfNodeActorService nodeActorService;
    @Autowired
    private AfRunTrackService runTrackService;
    @Autowired
    private AfSubtaskService subtaskService;
    @Autowired
    private AfTaskService taskService;
    @Autowired
    private SystemConfigService systemConfigService;
    @Autowired
    private ConfigurableEnvironment environment;
    @Autowired
    private PageInfoManager pageInfoManager;

    /**
     * Fills the template with appdType 2, actor type 1 and subtype 0 for a1, plus the single actor
     * 21. The actor list uses double quotes because GRAPH replaced its own quotes before
     * formatting, so the argument is inserted exactly as given.
     */
    private String graph(Long variableId) {
        return String.format(GRAPH, 2, 1, 0, "[{'actorId':21,'actorName':'ann'}]".replace('\'', '"'), variableId);
    }

    @Test
    void createGivesACodeAndLeavesItDisabled() {
        AfProcessDTO dto = new AfProcessDTO();
        dto.setTypeCode("so");
        // The availability requested on creation is not kept: the stored version is disabled and
        // has a generated code.
        dto.setIsAvailable(1);
        Long id = processService.addWithTx(dto);
        AfProcessVO stored = processService.getById(id);
        assertThat(stored.getCode()).isNotBlank();
        assertThat(stored.getIsAvailable()).isEqualTo(0);
    }

    @Test
    void saveNodeGraphStoresVersionHistoryNodesConditionsAndActors() throws Exception {
        AfProcessDTO dto = new AfProcessDTO();
        dto.setTypeCode("so");
        // The code read right after creation is kept to show that saving the graph assigns a
        // different one.
        String firstCode = processService.getById(processService.addWithTx(dto)).getCode();
        dto.setContent(JSON.parseObject(graph(9L)));
        processService.saveNodeWithTx(dto);

        AfProcessVO process = processService.getById(dto.getId());
        String code = process.getCode();
        assertThat(code).isNotEqualTo(firstCode);
        assertThat(process.getContent()).contains("大额审批");
        // Saving also writes a history row for the process carrying the new code.
        AfHistProcessVO hist = histProcessService.get(new Q().eq("processId", dto.getId()));
        assertThat(hist.getCode()).isEqualTo(code);

        List<AfNodeConfigVO> nodes = nodeConfigService.list(new Q().eq("processCode", code));
        // There is one node row per incoming edge, plus the start. Node e has two parents, so it
        // appears twice, as e<a1 and e<a2, while s has a null parent. The suffix is the node type
        // taken from ref.type.
        assertThat(nodes).extracting(n -> n.getCode() + "<" + n.getParentCode() + ":" + n.getType())
                .containsExactlyInAnyOrder("s<null:0", "c<s:1", "a1<c:2", "a2<c:2", "e<a1:3", "e<a2:3");
        AfNodeConfigVO a1 = nodes.stream().filter(n -> "a1".equals(n.getCode())).findFirst().get();
        assertThat(a1.getAppdType()).isEqualTo(2);
        assertThat(a1.getAppdActorType()).isEqualTo(1);

        List<AfNodeConditionVO> conditions = nodeConditionService.list(new Q().eq("processCode", code));
        // The a1 edge yields its condition with variable 9 and value 100. The default edge to a2
        // (radioVal 2) is stored with operator other and no variable or value.
        assertThat(conditions).extracting(c -> c.getNodeCode() + " " + c.getOperator() + " " + c.getVariableId() + " " + c.getVariableValue())
                .containsExactlyInAnyOrder("a1 > 9 100", "a2 other null null");
        List<AfNodeActorVO> actors = nodeActorService.list(new Q().eq("processCode", code));
        // Only a1 lists actors, so exactly one row is expected, with actor type 1.
        assertThat(actors).extracting(a -> a.getNodeCode() + " " + a.getActorId() + " " + a.getActorType() + " " + a.getActorName())
                .containsExactly("a1 21 1 ann");
    }

    @Test
    void badGraphsEndInTheirBusinessError() {
        String good = graph(9L);
        // Each entry maps a graph with one defect to the exact message expected; for example,
        // turning the end node's type 3 into 0 leaves two starts and no end. HashMap iteration
        // order does not matter here because no case writes anything.
        Map<String, String> cases = new HashMap<>();
        cases.put("{\"nodes\":[],\"edges\":[]}", "流程节点和连线不能为空");
        // Replacing the start node's ref with null leaves that node without configuration.
        cases.put(good.replace("{\"type\":0}", "null"), "节点[开始]缺少配置");
        cases.put(good.replace(",\"actorList\":[{\"actorId\":21,\"actorName\":\"ann\"}]", ""), "审批节点需配置审批人");
        cases.put(good.replace("{\"type\":3}", "{\"type\":0}"), "流程需有且仅有一个开始节点和一个结束节点");
        cases.put(good.replace(",\"conditionList\":[{\"variableId\":9,\"operator\":\">\",\"variableValue\":\"100\"}]", ""), "条件节点的连线需配置条件");
        cases.put(good.replace("\"variableValue\":\"100\"", "\"variableValue\":\" \""), "条件节点[金额]的条件值不能为空");
        cases.put(good.replace("{\"source\":\"a2\",\"target\":\"e\"}", "{\"source\":\"e\",\"target\":\"a2\"}"), "结束节点不能有连出的连线");
        cases.put(good.replace("{\"source\":\"s\",\"target\":\"c\"}", "{\"source\":\"a1\",\"target\":\"c\"}"), "节点[开始]必须有连出的连线");
        // Adds an edge straight from s to e next to the normal edge from s to c.
        cases.put(good.replace("{\"source\":\"s\",\"target\":\"c\"}", "{\"source\":\"s\",\"target\":\"e\"},{\"source\":\"s\",\"target\":\"c\"}"), "开始节点不能直接连到结束节点");
        cases.put(good.replace("\"target\":\"a2\",\"label\":\"其他\"", "\"target\":\"e\",\"label\":\"其他\""), "条件节点不能直接连到结束节点");
        AfProcessDTO dto = new AfProcessDTO();
        dto.setTypeCode("so");
        processService.addWithTx(dto);
        // The same version is reused for every case, since a rejected save leaves it unchanged.
        cases.forEach((content, message) -> {
            dto.setContent(JSON.parseObject(content));
            assertThatThrownBy(() -> processService.saveNodeWithTx(dto)).as(message)
                    .isInstanceOf(OdyExceptionFactory.BusinessException.class).hasMessage(message);
        });
        // No node rows exist after all the failures: none of the rejected saves wrote partial
        // data.
        assertThat(nodeConfigService.list(new Q())).isEmpty();
    }

    @Test
    void enablingSwitchesOffTheOtherVersionAndTheMerchantFollows() throws Exception {
        // 配置为空时启用: 新建 types
        PageInfoDTO blank = new PageInfoDTO();
        blank.setKey("appdflow.settings");
        blank.setValue("");
        pageInfoManager.update(Collections.singletonList(blank));
        AfProcessVO first = process(1L, graph(9L), true);
        // Only merchant 1 has an enabled version, so the batch lookup reports merchant 2 as off.
        assertThat(systemConfigService.getSwitch("so", 1L)).isTrue();
        assertThat(systemConfigService.getSwitches("so", 1L, 2L)).containsEntry(1L, true).containsEntry(2L, false);

        // Enabling a second version for the same merchant and type turns the first one off,
        // leaving exactly one enabled.
        AfProcessVO second = process(1L, graph(9L), true);
        assertThat(processService.getById(first.getId()).getIsAvailable()).isEqualTo(0);
        assertThat(processService.getById(second.getId()).getIsAvailable()).isEqualTo(1);

        // A property source added first overrides appdflow.switch for every merchant. It is
        // removed in finally because the Spring context, and with it this environment, is reused
        // by later tests.
        environment.getPropertySources().addFirst(new MapPropertySource("off", Collections.singletonMap("appdflow.switch", "false")));
        try {
            assertThat(systemConfigService.getSwitch("so", 1L)).isFalse();
        } finally {
            environment.getPropertySources().remove("off");
        }

        AfProcessDTO disable = new AfProcessDTO();
        disable.setId(second.getId());
        // updateStatusWithTx with only the id switches the enabled version off. With no enabled
        // version left, the merchant switch reads false.
        processService.updateStatusWithTx(disable);
        assertThat(processService.getById(second.getId()).getIsAvailable()).isEqualTo(0);
        assertThat(systemConfigService.getSwitch("so", 1L)).isFalse();
    }

    @Test
    void processListFiltersNameByLikeAndAvailabilityByIn() throws Exception {
        process(1L, graph(9L), true);
        // A second process, of type ro, stays disabled, so the filters below can tell the two
        // processes apart.
        AfProcessDTO other = new AfProcessDTO();
        other.setName("退货审批");
        other.setTypeCode("ro");
        processService.addWithTx(other);

        PageQueryArgs args = new PageQueryArgs();
        // The filters go in a HashMap because keys are added and replaced later, which an
        // immutable singleton map would refuse. The name filter matches by substring, so 订单 finds
        // 订单审批.
        args.setFilters(new HashMap<>(Collections.singletonMap("name", "订单")));
        assertThat(processService.listPage(args).getList()).extracting(AfProcessVO::getName).containsExactly("订单审批");
        // isAvailableList is matched as a set of values: [0] finds only the disabled ro process,
        // while [0, 1] counts both.
        args.setFilters(new HashMap<>(Collections.singletonMap("isAvailableList", Arrays.asList(0))));
        assertThat(processService.listPage(args).getList()).extracting(AfProcessVO::getName).containsExactly("退货审批");
        args.getFilters().put("isAvailableList", Arrays.asList(0, 1));
        assertThat(processService.listPage(args).getTotal()).isEqualTo(2);

        QueryArgs count = new QueryArgs();
        count.setFilters(Collections.singletonMap("typeCode", "so"));
        // countList groups by type code and returns map rows whose count is a Long.
        assertThat(processService.countList(count)).hasSize(1).first()
                .satisfies(row -> assertThat(row).containsEntry("typeCode", "so").containsEntry("count", 1L));
    }

    @Test
    void configurationListsReturnTheirRowsWithTheSelectedFields() throws Exception {
        // Builds the full fixture of variable, type with callbacks and a disabled process, then
        // one task, subtask and track row sharing task code T1, so every configuration service has
        // a row to page through.
        Long variableId = amountVariable();
        typeConfig();
        String code = process(1L, graph(variableId), false).getCode();
        AfTaskPO task = new AfTaskPO();
        task.setCode("T1");
        task.setProcessCode(code);
        task.setBizCode("SO1");
        taskService.addWithTx(task);
        AfSubtaskPO subtask = new AfSubtaskPO();
        subtask.setTaskCode("T1");
        subtask.setProcessCode(code);
        subtask.setAuditUsername("ann");
        subtaskService.addWithTx(subtask);
        AfRunTrackPO track = new AfRunTrackPO();
        track.setTaskCode("T1");
        track.setProcessCode(code);
        track.setNodeCode("s");
        runTrackService.addWithTx(track);

        // Six node rows and two condition rows, matching what the saved graph produces.
        assertThat(page(nodeConfigService, "processCode", code)).hasSize(6);
        assertThat(page(nodeConditionService, "processCode", code)).hasSize(2);
        assertThat(page(nodeActorService, "nodeCode", "a1")).extracting("actorName").containsExactly("ann");
        assertThat(page(variableService, "name", "amount")).extracting("script").first().asString().contains("$.amount");
        assertThat(page(callbackConfigService, "event", -1)).extracting("resultField").containsExactly("data.list");
        assertThat(page(runTrackService, "taskCode", "T1")).extracting("nodeCode").containsExactly("s");
        assertThat(page(subtaskService, "taskCode", "T1")).extracting("auditUsername").containsExactly("ann");
        assertThat(page(taskService, "bizCode", "SO1")).extracting("processCode").containsExactly(code);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<?> page(IBaseService service, String key, Object value) {
        PageQueryArgs args = new PageQueryArgs();
        args.setFilters(Collections.singletonMap(key, value));
        return service.listPage(args).getList();
    }
}

/*
 * Shared setup for the integration tests: each test runs in the application's Spring Boot context
 * against a MariaDB test schema, with the callback domain pointed at an in-process HTTP server
 * that plays the business system. Before every test the listed tables are emptied and the fake
 * server's documents, request log and canned answer are reset, so no test sees rows or requests
 * left by an earlier one. The helpers build fixtures that tests combine: an organisation directory
 * file, an amount variable, a document type with its pull and status callbacks, process versions
 * saved from the GRAPH template, and sample documents. await polls for the results of asynchronous
 * flow steps.
 */
package com.calvatro.appdflow.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.appdflow.business.service.AfCallbackConfigService;
import com.calvatro.appdflow.business.service.AfProcessService;
import com.calvatro.appdflow.business.service.AfTypeConfigService;
import com.calvatro.appdflow.business.service.AfVariableService;
import com.calvatro.appdflow.model.dto.AfProcessDTO;
import com.calvatro.appdflow.model.po.AfCallbackConfigPO;
import com.calvatro.appdflow.model.po.AfTypeConfigPO;
import com.calvatro.appdflow.model.po.AfVariablePO;
import com.calvatro.appdflow.model.vo.AfProcessVO;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import ody.soa.SoaSdk;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 测试基类: 程序自己的 Spring 上下文, MariaDB 的 appdflow_test 库(每个测试前清空),
 * 127.0.0.1 上的业务系统(BUSINESS), 组织架构目录文件(directory)
 */
@SpringBootTest(properties = {
        "spring.datasource.url=jdbc:mariadb://127.0.0.1:3307/appdflow_test",
        "callback.domainUrl=http://127.0.0.1:" + AppdflowTestBase.BUSINESS_PORT,
        "xxl.job.executor.port=19999"})
public abstract class AppdflowTestBase {

    // Port the fake business system listens on; the same constant feeds callback.domainUrl in the
    // test properties, so outgoing callbacks reach this server.
    static final int BUSINESS_PORT = 18090;
    // Created once, when the class is initialised, so one server on the fixed port serves every
    // test class; its state is reset by cleanTables rather than recreated.
    static final BusinessSystem BUSINESS = new BusinessSystem();
    // Tables emptied before each test; a table left out of this list keeps its rows from one test
    // to the next.
    private static final String[] TABLES = {"af_type_config", "af_process", "af_hist_process", "af_node_config",
            "af_node_condition", "af_node_actor", "af_variable", "af_callback_config", "af_task", "af_subtask",
            "af_run_track", "af_pull", "af_compensating"};

    /**
     * 开始 s -> 条件 c -> (amount > 100) 审批 a1 -> 结束 e ; c -> (默认) 审批 a2(申请人的部门主管, 或签) -> e
     * 参数: a1 的审批方式, 审批人员类型, 子类型, 审批人列表; 条件的变量id
     */
    static final String GRAPH = ("{'nodes':[{'id':'s','label':'开始','index':0,'ref':{'type':0}},"
            + "{'id':'c','label':'金额','index':1,'ref':{'type':1}},"
            + "{'id':'a1','label':'大额审批','index':2,'ref':{'type':2,'appdType':%d,'appdActorType':%d,'appdActorSubtype':%d,'actorList':%s}},"
            + "{'id':'a2','label':'主管审批','index':3,'ref':{'type':2,'appdType':1,'appdActorType':2,'appdActorSubtype':1}},"
            + "{'id':'e','label':'结束','index':4,'ref':{'type':3}}],"
            + "'edges':[{'source':'s','target':'c'},"
            + "{'source':'c','target':'a1','label':'大额','ref':{'radioVal':1,'conditionList':[{'variableId':%d,'operator':'>','variableValue':'100'}]}},"
            + "{'source':'c','target':'a2','label':'其他','ref':{'radioVal':2}},"
            + "{'source':'a1','target':'e'},{'source':'a2','target':'e'}]}").replace('\'', '"');

    @Autowired
    protected JdbcTemplate jdbc;
    @Autowired
    protected AfProcessService processService;
    @Autowired
    protected AfVariableService variableService;
    @Autowired
    protected AfTypeConfigService typeConfigService;
    @Autowired
    protected AfCallbackConfigService callbackConfigService;

    @BeforeEach
    void cleanTables() {
        // Rows are removed with DELETE through the shared JdbcTemplate, one statement per table,
        // in the order listed.
        for (String table : TABLES) {
            jdbc.execute("DELETE FROM " + table);
        }
        // The server outlives each test, so its queued documents and recorded requests are cleared
        // here.
        BUSINESS.documents.clear();
        BUSINESS.received.clear();
        // Restore the success answer, because tests that force a non-zero code or HTTP 500 would
        // otherwise make later callbacks fail.
        BUSINESS.answerCode = "0";
        BUSINESS.httpStatus = 200;
    }

    /**
     * 组织架构: 部门1(门店70, 主管 boss 11) > 部门2(主管 lead 12) ; 员工 ann 21(部门2, 岗位5), bob 22(部门2, 岗位5)
     */
    static void directory() throws Exception {
        // Writes the organisation fixture to a new temporary file on each call: department 2 sits
        // under department 1, which carries store 70; director 12 heads department 2 and director
        // 11 heads department 1; employees 21 and 22 both belong to department 2 with position 5.
        Path file = Files.createTempFile("ouser", ".json");
        Files.write(file, ("{\"departments\":[{\"id\":1,\"storeId\":70,\"directors\":[{\"id\":11,\"username\":\"boss\"}]},"
                + "{\"id\":2,\"parentId\":1,\"directors\":[{\"id\":12,\"username\":\"lead\"}]}],"
                + "\"employees\":[{\"id\":21,\"username\":\"ann\",\"departmentIds\":[2],\"positionIds\":[5]},"
                + "{\"id\":22,\"username\":\"bob\",\"departmentIds\":[2],\"positionIds\":[5]}]}").getBytes(StandardCharsets.UTF_8));
        // The path is handed over through a JVM-wide system property, so it stays set for later
        // tests in the same JVM.
        System.setProperty(SoaSdk.DIRECTORY, file.toString());
    }

    /**
     * 变量 amount: $.amount 与 value 按 operator 比较
     */
    protected Long amountVariable() {
        AfVariablePO variable = new AfVariablePO();
        variable.setTypeCode("so");
        variable.setName("amount");
        variable.setOperator(">,<");
        // The script only branches on the operator: '>' tests amount greater than Number(value),
        // and any other operator tests less than. With value 100 and a document amount of 200, the
        // '>' condition is true.
        variable.setScript("operator == '>' ? $.amount > Number(value) : $.amount < Number(value)");
        // Returns the new variable's id, which callers pass as the condition's variable id in the
        // GRAPH template.
        return variableService.addWithTx(variable);
    }

    /**
     * 新建流程版本, 保存节点图, 需要时启用
     */
    protected AfProcessVO process(Long merchantId, String graph, boolean enable) throws Exception {
        AfProcessDTO dto = new AfProcessDTO();
        dto.setName("订单审批");
        dto.setTypeCode("so");
        dto.setMerchantId(merchantId);
        // addWithTx fills in the dto's id, which the following calls reuse to address the same
        // version.
        processService.addWithTx(dto);
        dto.setContent(JSON.parseObject(graph));
        // Saving the graph replaces the code assigned at creation, so callers must take the code
        // from the returned view.
        processService.saveNodeWithTx(dto);
        if (enable) {
            // The status update switches the version from disabled, as it was created, to enabled.
            processService.updateStatusWithTx(dto);
        }
        // Reread by id so the returned view has the code and content written by saveNodeWithTx.
        return processService.getById(dto.getId());
    }

    /**
     * 单据类型 so 及其回调: -1 按页拉取上次之后的单据(POST, 结果在 data.list), 状态 1~3 变更回调(POST)
     */
    protected void typeConfig() {
        // Each field name tells the service where a value sits inside a document; store.id is a
        // nested path that matches the store object built by document().
        AfTypeConfigPO type = new AfTypeConfigPO();
        type.setCode("so");
        type.setName("订单");
        type.setBizCodeField("orderCode");
        type.setBizMerchantField("merchantId");
        type.setBizStoreField("store.id");
        type.setBizCreateUseridField("userId");
        type.setBizCreateUsernameField("userName");
        type.setBizCreateTimeField("createTime");
        typeConfigService.addWithTx(type);
        // Pull callback, event -1: the page number, merchant, business code and last success time
        // are filled into the templates when a pull runs. When no business code is given, biz= is
        // left empty, and the fake server then treats the request as a page request.
        callback(-1, 2, "/orders?pageNo=${PAGE_NO}&merchant=${MERCHANT_ID}&biz=${BIZ_CODE}", "{\"since\":\"${LAST_SUCCESS_STR}\"}");
        // One status callback for each of statuses 1 to 3; no callback is configured for status 0.
        for (int status = 1; status <= 3; status++) {
            callback(status, 2, "/status/" + status, "{\"orderCode\":\"${BIZ_CODE}\",\"amount\":\"${amount}\"}");
        }
    }

    protected void callback(int event, int method, String url, String param) {
        AfCallbackConfigPO callback = new AfCallbackConfigPO();
        callback.setTypeCode("so");
        callback.setEvent(event);
        callback.setMethod(method);
        callback.setUrl(url);
        callback.setParam(param);
        // The result field tells the service where to read the answer: data.list is where the fake
        // server puts documents, and code is where it puts answerCode.
        callback.setResultField(event == -1 ? "data.list" : "code");
        callbackConfigService.addWithTx(callback);
    }

    /**
     * 业务单据
     */
    static JSONObject document(String orderCode, Long userId, int amount) {
        // userName is null when userId is null. The seconds digit of createTime is amount % 10, so
        // amount 1 gives second 1 and amount 50 gives second 0. Merchant 1 and store 70 are the
        // same for every document.
        return new JSONObject().fluentPut("orderCode", orderCode).fluentPut("merchantId", 1).fluentPut("userId", userId)
                .fluentPut("userName", userId == null ? null : "u" + userId).fluentPut("amount", amount)
                .fluentPut("store", new JSONObject().fluentPut("id", 70)).fluentPut("createTime", "2026-12-01 10:00:0" + amount % 10);
    }

    // Checks the condition up to 100 times with 100 ms sleeps between checks, about ten seconds in
    // all. It returns quietly when time runs out, so the assertion that follows is what reports a
    // timeout.
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * 业务系统: 带 biz 的请求返回该单据, 带 pageNo 的请求返回该页单据(每页2条), 其他请求记录下来并应答 answerCode (HTTP 状态 httpStatus)
     */
    static class BusinessSystem {

        /**
         * Copy-on-write lists, because the server's handler thread and the test thread use them at
         * the same time.
         */
        final List<JSONObject> documents = new CopyOnWriteArrayList<>();
        final List<String> received = new CopyOnWriteArrayList<>();
        /**
         * volatile so that a value set by the test thread is seen by the server's handler thread.
         */
        volatile String answerCode = "0";
        volatile int httpStatus = 200;

        BusinessSystem() {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", BUSINESS_PORT), 0);
                server.createContext("/", exchange -> {
                    String uri = exchange.getRequestURI().toString();
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    JSONObject answer = new JSONObject();
                    answer.put("code", answerCode);
                    // pageNo is parsed when present and is 0 otherwise. biz needs at least one
                    // word character, so an empty biz= leaves biz null and the request counts as a
                    // page request.
                    int page = uri.matches(".*pageNo=\\d+.*") ? Integer.parseInt(uri.replaceAll(".*pageNo=(\\d+).*", "$1")) : 0;
                    String biz = uri.matches(".*biz=\\w+.*") ? uri.replaceAll(".*biz=(\\w+).*", "$1") : null;
                    if (page > 0 || biz != null) {
                        // A biz lookup returns every document with that order code. Otherwise page
                        // p returns the slice from 2p-2 to 2p, clamped to the list size: with
                        // three documents, page 1 gives the first two and page 3 gives the empty
                        // slice from 3 to 3.
                        List<JSONObject> list = biz != null ? documents.stream().filter(d -> biz.equals(d.getString("orderCode"))).collect(Collectors.toList())
                                : new ArrayList<>(documents.subList(Math.min(page * 2 - 2, documents.size()), Math.min(page * 2, documents.size())));
                        answer.put("data", new JSONObject().fluentPut("list", list));
                    }
                    // Every request is logged as method, URI and body, document lookups included,
                    // once the answer has been built.
                    received.add(exchange.getRequestMethod() + " " + uri + " " + body);
                    byte[] bytes = JSON.toJSONBytes(answer);
                    // The content length is sent before the body. The answer always carries code,
                    // and carries data.list only for lookups.
                    exchange.sendResponseHeaders(httpStatus, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                });
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

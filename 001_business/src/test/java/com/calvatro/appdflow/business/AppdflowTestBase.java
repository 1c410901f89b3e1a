package com.calvatro.appdflow.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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

    static final int BUSINESS_PORT = 18090;
    static final BusinessSystem BUSINESS = new BusinessSystem();
    private static final String[] TABLES = {"af_type_config", "af_process", "af_hist_process", "af_node_config",
            "af_node_condition", "af_node_actor", "af_variable", "af_callback_config", "af_task", "af_subtask",
            "af_run_track", "af_pull", "af_compensating"};

    @Autowired
    protected JdbcTemplate jdbc;

    @BeforeEach
    void cleanTables() {
        for (String table : TABLES) {
            jdbc.execute("DELETE FROM " + table);
        }
        BUSINESS.documents.clear();
        BUSINESS.received.clear();
        BUSINESS.answerCode = "0";
    }

    /**
     * 组织架构: 部门1(门店70, 主管 boss 11) > 部门2(主管 lead 12) ; 员工 ann 21(部门2, 岗位5), bob 22(部门2, 岗位5)
     */
    static void directory() throws Exception {
        Path file = Files.createTempFile("ouser", ".json");
        Files.write(file, ("{\"departments\":[{\"id\":1,\"storeId\":70,\"directors\":[{\"id\":11,\"username\":\"boss\"}]},"
                + "{\"id\":2,\"parentId\":1,\"directors\":[{\"id\":12,\"username\":\"lead\"}]}],"
                + "\"employees\":[{\"id\":21,\"username\":\"ann\",\"departmentIds\":[2],\"positionIds\":[5]},"
                + "{\"id\":22,\"username\":\"bob\",\"departmentIds\":[2],\"positionIds\":[5]}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty(SoaSdk.DIRECTORY, file.toString());
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    /**
     * 业务系统: 带 pageNo 的请求返回该页单据(每页2条), 其他请求记录下来并应答 answerCode
     */
    static class BusinessSystem {

        final List<JSONObject> documents = new CopyOnWriteArrayList<>();
        final List<String> received = new CopyOnWriteArrayList<>();
        volatile String answerCode = "0";

        BusinessSystem() {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", BUSINESS_PORT), 0);
                server.createContext("/", exchange -> {
                    String uri = exchange.getRequestURI().toString();
                    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    JSONObject answer = new JSONObject();
                    answer.put("code", answerCode);
                    int page = uri.matches(".*pageNo=\\d+.*") ? Integer.parseInt(uri.replaceAll(".*pageNo=(\\d+).*", "$1")) : 0;
                    if (page > 0) {
                        List<JSONObject> list = new ArrayList<>(documents.subList(Math.min(page * 2 - 2, documents.size()), Math.min(page * 2, documents.size())));
                        answer.put("data", new JSONObject().fluentPut("list", list));
                    }
                    received.add(exchange.getRequestMethod() + " " + uri + " " + body);
                    byte[] bytes = JSON.toJSONBytes(answer);
                    exchange.sendResponseHeaders(200, bytes.length);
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

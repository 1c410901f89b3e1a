// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stand-in for the business system behind the callback URLs, on 127.0.0.1.
 * A request with the query parameter pageNo gets the documents in the JSON file (a JSON array) as
 * {"code":"0","data":{"list":[...]}}: each other non-empty parameter that names a top-level field of the
 * documents keeps those whose field equals its value (e.g. orderCode=SO1001), and a non-empty pageNo
 * gives that page of them, pageSize documents a page (default 10).
 * Any other request (a status callback) is printed and answered {"code":"0"}.
 * Usage: BusinessSystemStandIn port documents.json
 */
public class BusinessSystemStandIn {

    public static void main(String[] args) throws Exception {
        JSONArray documents = JSON.parseArray(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
            JSONObject answer = new JSONObject();
            answer.put("code", "0");
            if (query.containsKey("pageNo")) {
                Map<String, String> fields = new HashMap<>(query);
                fields.keySet().removeAll(List.of("pageNo", "pageSize"));
                fields.values().removeIf(String::isEmpty);
                fields.keySet().removeIf(field -> documents.stream().noneMatch(d -> ((JSONObject) d).containsKey(field)));
                List<Object> list = documents.stream().filter(d -> fields.entrySet().stream()
                        .allMatch(f -> f.getValue().equals(((JSONObject) d).getString(f.getKey())))).collect(Collectors.toList());
                if (!query.get("pageNo").isEmpty()) {
                    int pageSize = Integer.parseInt(query.getOrDefault("pageSize", "10"));
                    int from = Math.min((Integer.parseInt(query.get("pageNo")) - 1) * pageSize, list.size());
                    list = list.subList(from, Math.min(from + pageSize, list.size()));
                }
                JSONObject data = new JSONObject();
                data.put("list", list);
                answer.put("data", data);
            } else {
                System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            }
            byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("business system stand-in on 127.0.0.1:" + args[0] + ", " + documents.size() + " documents");
    }
}

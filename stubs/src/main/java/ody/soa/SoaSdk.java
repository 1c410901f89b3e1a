// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package ody.soa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import ody.soa.ouser.request.EmployeeGetEmployeeDetailRequest;
import ody.soa.ouser.request.EmployeeListDepartmentDirectorRequest;
import ody.soa.ouser.request.EmployeeListEmployeePageRequest;
import ody.soa.ouser.response.EmployeeGetEmployeeDetailResponse;
import ody.soa.ouser.response.EmployeeListDepartmentDirectorResponse;
import ody.soa.ouser.response.EmployeeListEmployeePageResponse;
import ody.soa.util.PageResponse;

/**
 * Stand-in for the maker's SOA client and its user/organisation service (ouser). The answers are
 * computed from the directory JSON file that the system property ouser.directory names:
 * <pre>
 * {"departments": [{"id": 1, "parentId": null, "storeId": 7, "directors": [{"id": 9, "username": "boss"}]}],
 *  "employees": [{"id": 5, "username": "ann", "departmentIds": [1], "positionIds": [3]}]}
 * </pre>
 * Directors come one list per level of the department chain, the root at level 1 and the asked
 * department at the highest level.
 */
public class SoaSdk {

    public static final String DIRECTORY = "ouser.directory";

    @SuppressWarnings("unchecked")
    public static <T> T invoke(Object request) {
        JSONObject directory = load();
        JSONArray departments = directory.getJSONArray("departments");
        JSONArray employees = directory.getJSONArray("employees");
        if (request instanceof EmployeeGetEmployeeDetailRequest) {
            JSONObject employee = find(employees, "id", ((EmployeeGetEmployeeDetailRequest) request).getUserId());
            if (employee == null) {
                return null;
            }
            EmployeeGetEmployeeDetailResponse response = new EmployeeGetEmployeeDetailResponse();
            response.setDepartmentList(employee.getJSONArray("departmentIds").toJavaList(Long.class).stream().map(id -> {
                EmployeeGetEmployeeDetailResponse.Department department = new EmployeeGetEmployeeDetailResponse.Department();
                department.setId(id);
                return department;
            }).collect(Collectors.toList()));
            return (T) response;
        }
        if (request instanceof EmployeeListDepartmentDirectorRequest) {
            EmployeeListDepartmentDirectorRequest r = (EmployeeListDepartmentDirectorRequest) request;
            List<JSONObject> chain = new ArrayList<>();
            JSONObject department = r.getDepartmentId() != null ? find(departments, "id", r.getDepartmentId())
                    : find(departments, "storeId", r.getEntityId());
            for (; department != null; department = find(departments, "id", department.getLong("parentId"))) {
                chain.add(0, department);
            }
            List<EmployeeListDepartmentDirectorResponse> responses = new ArrayList<>();
            for (int i = 0; i < chain.size(); i++) {
                JSONArray directors = chain.get(i).getJSONArray("directors");
                EmployeeListDepartmentDirectorResponse response = new EmployeeListDepartmentDirectorResponse();
                response.setLevel(i + 1);
                response.setDirectorInfoList(directors == null ? Collections.emptyList()
                        : directors.toJavaList(EmployeeListDepartmentDirectorResponse.DirectorInfo.class));
                responses.add(response);
            }
            return (T) responses;
        }
        if (request instanceof EmployeeListEmployeePageRequest) {
            EmployeeListEmployeePageRequest r = (EmployeeListEmployeePageRequest) request;
            List<EmployeeListEmployeePageResponse> matched = employees.toJavaList(JSONObject.class).stream()
                    .filter(e -> e.getJSONArray("positionIds").toJavaList(Long.class).stream().anyMatch(r.getPositionIds()::contains))
                    .map(e -> {
                        EmployeeListEmployeePageResponse employee = new EmployeeListEmployeePageResponse();
                        employee.setUserId(e.getLong("id"));
                        employee.setUserName(e.getString("username"));
                        return employee;
                    }).collect(Collectors.toList());
            int from = Math.min((r.getCurrentPage() - 1) * r.getItemsPerPage(), matched.size());
            PageResponse<EmployeeListEmployeePageResponse> page = new PageResponse<>();
            page.setList(matched.subList(from, Math.min(from + r.getItemsPerPage(), matched.size())));
            return (T) page;
        }
        throw new UnsupportedOperationException(request.getClass().getName());
    }

    private static JSONObject find(JSONArray array, String key, Long value) {
        if (value == null) {
            return null;
        }
        return array.toJavaList(JSONObject.class).stream().filter(o -> Objects.equals(value, o.getLong(key))).findFirst().orElse(null);
    }

    private static JSONObject load() {
        String path = System.getProperty(DIRECTORY);
        if (path == null) {
            throw new IllegalStateException("system property " + DIRECTORY + " (the directory JSON file) is not set");
        }
        try {
            return JSON.parseObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("cannot read the directory " + path, e);
        }
    }
}

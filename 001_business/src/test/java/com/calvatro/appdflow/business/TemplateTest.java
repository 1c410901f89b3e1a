package com.calvatro.appdflow.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.appdflow.business.util.OpenApiUtils;
import com.calvatro.appdflow.business.util.ParamEvalUtil;
import com.calvatro.architecture.caddy.SystemContext;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.springframework.util.DigestUtils;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * ${...} 模板规则与 OpenAPI 签名
 */
class TemplateAndSignTest {

    @Test
    void wholeVariableKeepsTheObjectAndNestedPathsWalkMaps() {
        JSONObject response = JSON.parseObject("{\"code\":\"0\",\"data\":{\"list\":[{\"a\":1},{\"a\":2}]}}");
        Object list = ParamEvalUtil.translate("${data.list}", response);
        assertThat(list).isInstanceOf(List.class);
        assertThat((List<?>) list).hasSize(2);
        assertThat(ParamEvalUtil.translate("${code}", response)).isEqualTo("0");
        assertThat(ParamEvalUtil.translate("${data.missing.deeper}", response)).isNull();
    }

    @Test
    void mixedTextReplacesEachVariableAndTranslatesMapsAndLists() {
        Map<String, Object> env = new HashMap<>();
        env.put("PAGE_NO", 3);
        env.put("BIZ_CODE", null);
        assertThat(ParamEvalUtil.translate("/orders?pageNo=${PAGE_NO}&code=${BIZ_CODE}", env)).isEqualTo("/orders?pageNo=3&code=");

        JSONObject param = JSON.parseObject("{\"page\":\"${PAGE_NO}\",\"codes\":[\"${PAGE_NO}\",\"x${PAGE_NO}\"],\"skip\":null}");
        JSONObject translated = (JSONObject) ParamEvalUtil.translate(param, env);
        assertThat(translated.get("page")).isEqualTo(3);
        assertThat(translated.getJSONArray("codes")).containsExactly(3, "x3");
        assertThat(translated).doesNotContainKey("skip");
    }

    @Test
    void defaultDayVariablesAndCompanyIdAreProvided() {
        SystemContext.setCompanyId(7L);
        Map<String, Object> env = new HashMap<>();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertThat(ParamEvalUtil.translate("${TODAY_STR}|${TODAY_START_STR}|${TODAY_END_STR}|${COMPANY_ID}", env))
                .isEqualTo(today + "|" + today + " 00:00:00|" + today + " 23:59:59|7");
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        assertThat(ParamEvalUtil.translate("${YESTERDAY_STR}", env)).isEqualTo(yesterday);
        // 已有的变量不被覆盖
        env.put("TODAY", "given");
        env.remove("TODAY_STR");
        assertThat(ParamEvalUtil.translate("${TODAY}${TODAY_STR}", env)).isEqualTo("given");
    }

    @Test
    void openApiUrlCarriesTheSignOfKeyCodeTimeAndBody() {
        String url = OpenApiUtils.getSignUrl("http://127.0.0.1:1/openapi", "/so/status?x=1", "{\"a\":1}", "key", "secret", "auth");
        Matcher m = Pattern.compile("http://127\\.0\\.0\\.1:1/openapi/so/status\\?x=1&appKey=key&authCode=auth&timestamp=(\\d+)&sign=([0-9A-F]{32})").matcher(url);
        assertThat(m.matches()).as(url).isTrue();
        String expected = DigestUtils.md5DigestAsHex(("secretappKeykeyauthCodeauthtimestamp" + m.group(1) + "{\"a\":1}secret")
                .getBytes(StandardCharsets.UTF_8)).toUpperCase();
        assertThat(m.group(2)).isEqualTo(expected);
        assertThat(OpenApiUtils.getSignUrl("http://h", "/p", null, "key", "secret", "auth")).startsWith("http://h/p?appKey=key");
    }
}

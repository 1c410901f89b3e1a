/*
 * Checks the ${...} template rules of ParamEvalUtil.translate. A template that is one whole
 * variable keeps its value's type, and dotted paths walk nested maps. Text holding several
 * variables comes back as a string, and maps and lists are translated entry by entry. It also
 * checks the day variables and COMPANY_ID that translate supplies when the environment lacks them,
 * with the company id read from the current thread's SystemContext.
 */
package com.calvatro.appdflow.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvatro.appdflow.business.util.ParamEvalUtil;
import com.calvatro.architecture.caddy.SystemContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * ${...} 模板规则
 */
class TemplateTest {

    @Test
    void wholeVariableKeepsTheObjectAndNestedPathsWalkMaps() {
        // The response nests a list under data, so a path of two keys reaches a list of two maps.
        JSONObject response = JSON.parseObject("{\"code\":\"0\",\"data\":{\"list\":[{\"a\":1},{\"a\":2}]}}");
        // The whole template is one variable, so translate hands back the List object itself
        // rather than its text.
        Object list = ParamEvalUtil.translate("${data.list}", response);
        assertThat(list).isInstanceOf(List.class);
        assertThat((List<?>) list).hasSize(2);
        assertThat(ParamEvalUtil.translate("${code}", response)).isEqualTo("0");
        // data has no key named missing, so the walk ends with null rather than an exception on
        // the deeper step.
        assertThat(ParamEvalUtil.translate("${data.missing.deeper}", response)).isNull();
    }

    @Test
    void mixedTextReplacesEachVariableAndTranslatesMapsAndLists() {
        Map<String, Object> env = new HashMap<>();
        env.put("PAGE_NO", 3);
        // HashMap accepts a null value, and in mixed text the null renders as an empty string, as
        // the expected code= with nothing after it shows.
        env.put("BIZ_CODE", null);
        assertThat(ParamEvalUtil.translate("/orders?pageNo=${PAGE_NO}&code=${BIZ_CODE}", env)).isEqualTo("/orders?pageNo=3&code=");

        JSONObject param = JSON.parseObject("{\"page\":\"${PAGE_NO}\",\"codes\":[\"${PAGE_NO}\",\"x${PAGE_NO}\"],\"skip\":null}");
        JSONObject translated = (JSONObject) ParamEvalUtil.translate(param, env);
        // A value that is exactly ${PAGE_NO} keeps the Integer 3, while x${PAGE_NO} in the list
        // becomes the String x3.
        assertThat(translated.get("page")).isEqualTo(3);
        assertThat(translated.getJSONArray("codes")).containsExactly(3, "x3");
        // A key whose value is null is dropped from the translated map rather than kept as null.
        assertThat(translated).doesNotContainKey("skip");
    }

    @Test
    void defaultDayVariablesAndCompanyIdAreProvided() {
        // The company id is held per thread, so it must be set on the thread that calls translate.
        SystemContext.setCompanyId(7L);
        Map<String, Object> env = new HashMap<>();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertThat(ParamEvalUtil.translate("${TODAY_STR}|${TODAY_START_STR}|${TODAY_END_STR}|${COMPANY_ID}", env))
                .isEqualTo(today + "|" + today + " 00:00:00|" + today + " 23:59:59|7");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        String yesterdayStr = new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime());
        assertThat(ParamEvalUtil.translate("${YESTERDAY_STR}", env)).isEqualTo(yesterdayStr);
        // 已有的变量不被覆盖
        env.put("TODAY", "given");
        env.remove("TODAY_STR");
        // TODAY already holds given and TODAY_STR was removed, yet the expected result has no
        // date, so the test expects translate not to refill the day variables once TODAY is in the
        // map.
        assertThat(ParamEvalUtil.translate("${TODAY}${TODAY_STR}", env)).isEqualTo("given");
    }
}

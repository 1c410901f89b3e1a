/*
 * Evaluates parameter values against a variable map, recursing into maps and collections so each
 * non-empty string inside is run through the expression evaluator. Before evaluating, it seeds the
 * map with the company id from the system context and with date variables for today, yesterday,
 * seven and thirty days back, unless the map is a fastjson JSONObject.
 */
package com.calvatro.appdflow.business.util;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.appdflow.business.flow.common.EvalAnalysisUtils;
import com.calvatro.architecture.caddy.SystemContext;
import com.calvatro.util.date.DateFormat;
import com.calvatro.util.date.TimeInterval;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class ParamEvalUtil {
    /**
     * The env map is changed in place on every call, recursive ones included; values that are not
     * strings, maps or collections come back unchanged.
     */
    public static Object translate(Object value, Map<String, Object> env) {
        prepareDefaultVariables(env);
        Object ret = value;
        if (value instanceof String) {
            if ("".equals(value)) {
                return value;
            }
            return EvalAnalysisUtils.eval((String) value, env::get);
        } else if (value instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<Object, Object> r;
            try {
                // Keeps the input's concrete map type through its no-arg constructor, falling back
                // to a HashMap when reflective creation throws.
                r = ((Map<Object, Object>) value.getClass().newInstance());
            } catch (Exception e) {
                r = new HashMap<>();
            }
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
                // Null-valued entries are dropped, and keys are translated too, so two keys
                // evaluating equal collapse into one entry.
                if (entry.getValue() != null) {
                    r.put(translate(entry.getKey(), env), translate(entry.getValue(), env));
                }
            }
            ret = r;
        } else if (value instanceof Collection) {
            @SuppressWarnings("unchecked")
            Collection<Object> r;
            try {
                // Same reflective copy as for maps, with an ArrayList as the fallback.
                r = (Collection<Object>) value.getClass().newInstance();
            } catch (Exception e) {
                r = new ArrayList<>();
            }
            for (Object e : (Collection) value) {
                r.add(translate(e, env));
            }
            ret = r;
        }
        return ret;
    }

    static void prepareDefaultVariables(Map<String, Object> env) {
        // A JSONObject env receives no defaults at all.
        if (env instanceof JSONObject) return;
        // Overwritten on every call, unlike the date variables, which keep any existing value.
        env.put(ExtFields.COMPANY_ID, SystemContext.getCompanyId());
        Stream.of(DAYS.values()).forEach(d -> d.accept(env));
    }

    enum DAYS implements Consumer<Map<String, Object>> {
        TODAY(() -> TimeInterval.newDayInterval(new Date(), 0)),
        YESTERDAY(() -> TimeInterval.newDayInterval(new Date(), -1)),
        WEEK_BEFORE(() -> TimeInterval.newDayInterval(new Date(), -7)),
        MONTH_BEFORE(() -> TimeInterval.newDayInterval(new Date(), -30)),

        ;
        private final Supplier<TimeInterval> tis;

        DAYS(Supplier<TimeInterval> tis) {
            this.tis = tis;
        }

        @Override
        public void accept(Map<String, Object> env) {
            // Only the bare name is checked: if a caller already set TODAY, none of its suffixed
            // variants are added either.
            if (env.containsKey(this.name())) {
                return;
            }
            // The supplier builds a new Date here, so the interval reflects the moment of this
            // call.
            TimeInterval ti = tis.get();
            env.put(this.name(), ti.getFrom());
            env.put(this.name() + "_START", ti.getFrom());
            env.put(this.name() + "_END", ti.getTo());
            // The bare and _START names both hold the interval start; the _STR form is date-only,
            // while _START_STR and _END_STR include the time.
            env.put(this.name() + "_STR", DateFormat.DATE_DASH.format(ti.getFrom()));
            env.put(this.name() + "_START_STR", DateFormat.DATE_DASH_TIME_COLON.format(ti.getFrom()));
            env.put(this.name() + "_END_STR", DateFormat.DATE_DASH_TIME_COLON.format(ti.getTo()));
        }
    }

    public interface ExtFields {
        String COMPANY_ID = "COMPANY_ID"; // 集团id
        String MERCHANT_ID = "MERCHANT_ID"; // 商家id
        String BIZ_CODE = "BIZ_CODE";
        String PAGE_NO = "PAGE_NO"; // 拉取页码
        String LAST_SUCCESS = "LAST_SUCCESS"; // Date 最后一次回导数据时间
        String LAST_SUCCESS_STR = "LAST_SUCCESS_STR"; // 最后一次回导数据时间(字符串)
    }

}

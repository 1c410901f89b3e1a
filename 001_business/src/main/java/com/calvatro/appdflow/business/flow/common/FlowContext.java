/*
 * Holds per-run state for one approval task. The task is required, and its business snapshot is
 * parsed once from the task's JSON string. A script context is supplied later through the setter,
 * and callers fill a key/value track map that can be serialized or reset.
 */
package com.calvatro.appdflow.business.flow.common;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calvatro.appdflow.model.vo.AfTaskVO;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.script.ScriptContext;

public class FlowContext {

    private AfTaskVO task;
    private JSONObject bizSnapshot;
    private ScriptContext scriptContext;
    private Map<String, Object> trackData = new HashMap<>();

    public FlowContext(AfTaskVO task) {
        // A null task fails here, while a null snapshot string just leaves bizSnapshot null.
        this.task = Objects.requireNonNull(task);
        if (null != task.getBizSnapshot()) {
            this.bizSnapshot = JSONObject.parseObject(task.getBizSnapshot());
        }
    }

    public AfTaskVO getTask() {
        return task;
    }

    public JSONObject getBizSnapshot() {
        return bizSnapshot;
    }

    public ScriptContext getScriptContext() {
        return scriptContext;
    }

    public void setScriptContext(ScriptContext scriptContext) {
        this.scriptContext = scriptContext;
    }

    public void putTrack(String key, Object value) {
        trackData.put(key, value);
    }

    public void clearTrack() {
        this.trackData.clear();
    }

    /**
     * Returns null when nothing was tracked instead of an empty JSON object; otherwise null values
     * are kept as explicit JSON nulls, so a key "a" with null becomes {"a":null}.
     */
    public String getTrackDataWithJson() {
        String json = null;
        if (null != trackData && !trackData.isEmpty()) {
            json = JSONObject.toJSONString(trackData, SerializerFeature.WriteMapNullValue);
        }
        return json;
    }

}

/*
 * Evaluates JavaScript condition scripts with a Nashorn ES6 engine created with "--no-java".
 * Callers first call before, which puts a new SimpleScriptContext on the FlowContext; the
 * five-argument execute then binds the snapshot as $, operator and value into that context and
 * evaluates the script. The result counts as true only when its string form is "true". One engine
 * instance is shared by every call and is replaced when an evaluation fails; after does nothing.
 */
package com.calvatro.appdflow.business.flow;

import com.calvatro.appdflow.business.flow.common.FlowContext;

import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.SimpleScriptContext;

import org.openjdk.nashorn.api.scripting.NashornScriptEngineFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class JavascriptScriptExecutor implements IScriptExecutor {
    private static final Logger LOGGER = LoggerFactory.getLogger(JavascriptScriptExecutor.class);

    private static final String TRUE = "true";
    private static final String VAR = "$";
    private static final String VAR_OPERATOR = "operator";
    private static final String VAR_VALUE = "value";
    private static final int ENGINE_SCOPE = ScriptContext.ENGINE_SCOPE;
    private static final NashornScriptEngineFactory SCRIPT_ENGINE_FACTORY = new NashornScriptEngineFactory();

    /**
     * volatile so that an engine replaced by initScriptEngine is seen by other threads.
     */
    private volatile ScriptEngine engine;

    public JavascriptScriptExecutor() {
        initScriptEngine();
    }

    private ScriptEngine initScriptEngine() {
        return engine = SCRIPT_ENGINE_FACTORY.getScriptEngine("--language=es6", "--no-java");
    }

    @Override
    public void before(FlowContext context) {
        // Each call replaces the previous context, so earlier bindings are dropped.
        context.setScriptContext(new SimpleScriptContext());
    }

    @Override
    public Object execute(FlowContext context, String script) throws Exception {
        // No bindings are added here; the script sees only what is already in the context set by
        // before.
        return engine.eval(script, context.getScriptContext());
    }

    @Override
    public boolean execute(FlowContext context, String script, Object object, String operator, Object value) {
        try {
            ScriptContext scriptContext = getScriptContext(context.getScriptContext(), object, operator, value);
            // String.valueOf makes both Boolean true and the string "true" match; null becomes
            // "null", and a result of 1 becomes "1", so both count as false.
            return TRUE.equals(String.valueOf(engine.eval(script, scriptContext)));
        } catch (Exception e) {
            // 重建引擎和上下文后重试一次
            try {
                // The retry uses a new context and a new engine, which also replaces the shared
                // engine for all later calls.
                ScriptContext scriptContext = getScriptContext(null, object, operator, value);
                return TRUE.equals(String.valueOf(initScriptEngine().eval(script, scriptContext)));
            } catch (Exception ee) {
                LOGGER.error("执行脚本异常", ee);
                // Failure details go into the node's track, and false is returned so that the
                // condition fails instead of throwing.
                context.putTrack("value", value);
                context.putTrack("script", script);
                context.putTrack("operator", operator);
                context.putTrack("jsException", ee.getClass().getName() + ": " + ee.getMessage());
                return false;
            }
        }
    }

    private ScriptContext getScriptContext(ScriptContext scriptContext, Object object, String operator, Object value) {
        if (scriptContext == null) {
            scriptContext = new SimpleScriptContext();
        }
        // ENGINE_SCOPE attributes overwrite any earlier values that used the same names.
        scriptContext.setAttribute(VAR, object, ENGINE_SCOPE);
        scriptContext.setAttribute(VAR_OPERATOR, operator, ENGINE_SCOPE);
        scriptContext.setAttribute(VAR_VALUE, value, ENGINE_SCOPE);
        return scriptContext;
    }

    @Override
    public void after(FlowContext context) {
    }
}

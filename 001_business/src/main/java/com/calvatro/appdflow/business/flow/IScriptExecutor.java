package com.calvatro.appdflow.business.flow;

import com.calvatro.appdflow.business.flow.common.FlowContext;

public interface IScriptExecutor {


    void before(FlowContext context);


    Object execute(FlowContext context, String script) throws Exception;

    /**
     * 操作符运算
     *
     * @param context  流程上下文
     * @param script   js脚本
     * @param object   业务快照
     * @param operator 操作符
     * @param value    输入值
     */
    boolean execute(FlowContext context, String script, Object object, String operator, Object value);


    void after(FlowContext context);

}

/*
 * View of a callback setting for an approval type. It stores what triggers the callback, which
 * HTTP style to use, and a URL and parameter template that can reference variables.
 */
package com.calvatro.appdflow.model.vo;

import com.calvatro.project.support.base.model.BaseVO;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel("审批流回调表（配置表）VO")
public class AfCallbackConfigVO extends BaseVO {

    @ApiModelProperty("审批流类型编码")
    private String typeCode;
    /**
     * Signed Integer: -1 marks the document-scan trigger, and values from 0 up match a task status
     * change.
     */
    @ApiModelProperty("回调触发 -1: 业务单据扫描 0~N: af_task.status变更回调")
    private Integer event;
    /**
     * Methods 3 and 4 are the OpenAPI variants, which differ from the plain RESTful ones 1 and 2.
     */
    @ApiModelProperty("回调类型 1 RESTful GET, 2 RESTful POST, 3 OpenAPI GET, 4 OpenAPI POST")
    private Integer method;
    /**
     * Uses the same ${name} syntax that EvalAnalysisUtils resolves, including dotted paths into
     * nested maps.
     */
    @ApiModelProperty("回调定义URL可以使用${变量名}")
    private String url;
    @ApiModelProperty("回调参数可以使用${变量名}")
    private String param;
    /**
     * Meaningful only for OpenAPI scans; it names the list field to read from the response.
     */
    @ApiModelProperty("回调列表字段限OpenAPI扫描时")
    private String resultField;


    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setEvent(Integer event) {
        this.event = event;
    }

    public Integer getEvent() {
        return event;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    public Integer getMethod() {
        return method;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getParam() {
        return param;
    }

    public void setResultField(String resultField) {
        this.resultField = resultField;
    }

    public String getResultField() {
        return resultField;
    }
}

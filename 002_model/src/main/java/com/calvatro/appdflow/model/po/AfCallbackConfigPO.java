/*
 * Holds one persistent callback configuration, extending BasePO. It carries a type code, integer
 * event and method codes, a URL, a parameter string and a result field name. Values pass through
 * plain accessors with no validation.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

public class AfCallbackConfigPO extends BasePO {

    private String typeCode;

    /**
     * Stored as a raw Integer code; nothing in this class maps it to a named value, and it may be
     * null.
     */
    private Integer event;

    /**
     * Raw Integer code like event, kept boxed, so an unset value is null rather than 0.
     */
    private Integer method;

    private String url;

    private String param;

    /**
     * Kept as a plain string; this class neither parses it nor checks that it is present.
     */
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

/*
 * Persistence record describing a variable that conditions can refer to, grouped by type code,
 * with name, operator, label, script, display style and resource URL. All of these are free
 * strings.
 */
package com.calvatro.appdflow.model.po;

import com.calvatro.project.support.base.model.BasePO;

public class AfVariablePO extends BasePO {

    private String typeCode;

    private String name;

    /**
     * Stored as text only; nothing here checks it against a condition's operator.
     */
    private String operator;

    private String label;

    /**
     * Kept as an opaque string; this class neither runs nor validates it.
     */
    private String script;

    private String displayStyle;

    private String resourceUrl;


    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setScript(String script) {
        this.script = script;
    }

    public String getScript() {
        return script;
    }

    public void setDisplayStyle(String displayStyle) {
        this.displayStyle = displayStyle;
    }

    public String getDisplayStyle() {
        return displayStyle;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

}

// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.base;

/**
 * Stand-in for the maker's framework: which fields an update sets and which fields find the rows.
 */
public class UpdateParamBuilder {

    private String[] eqFields = {"id"};
    private String[] updateFields;

    public UpdateParamBuilder eqFields(String... fields) {
        this.eqFields = fields;
        return this;
    }

    public UpdateParamBuilder updateFields(String... fields) {
        this.updateFields = fields;
        return this;
    }

    public String[] getEqFields() {
        return eqFields;
    }

    public String[] getUpdateFields() {
        return updateFields;
    }
}

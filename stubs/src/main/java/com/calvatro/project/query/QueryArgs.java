// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.query;

import java.io.Serializable;
import java.util.Map;

/**
 * Stand-in for the maker's framework: the filters of a query (field -> value).
 */
public class QueryArgs implements Serializable {

    private Map<String, Object> filters;

    public Map<String, Object> getFilters() {
        return filters;
    }

    public void setFilters(Map<String, Object> filters) {
        this.filters = filters;
    }
}

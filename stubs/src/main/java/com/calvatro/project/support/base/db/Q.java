// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.support.base.db;

import com.calvatro.db.mybatis.QueryParam;

/**
 * Stand-in for the maker's framework: {@code new Q(fields...)} selects those fields (none: every column).
 */
public class Q extends QueryParam {

    public Q(String... fields) {
        selects(fields);
    }
}

// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.db.query;

import java.io.Serializable;
import java.util.List;

/**
 * Stand-in for the maker's framework: one page of rows and the total count.
 */
public class PageVO<T> implements Serializable {

    private final long total;
    private final List<T> list;

    public PageVO(long total, List<T> list) {
        this.total = total;
        this.list = list;
    }

    public long getTotal() {
        return total;
    }

    public List<T> getList() {
        return list;
    }
}

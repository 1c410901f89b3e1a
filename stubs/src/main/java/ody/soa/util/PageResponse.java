// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package ody.soa.util;

import java.util.List;

/**
 * Stand-in for the maker's SOA client: one page of a list.
 */
public class PageResponse<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }
}

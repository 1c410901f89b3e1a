// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package ody.soa.ouser.request;

import java.util.List;

/**
 * Stand-in for the user/organisation service: a page of the employees holding the positions.
 */
public class EmployeeListEmployeePageRequest {

    private Integer currentPage;
    private Integer itemsPerPage;
    private List<Long> positionIds;

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public List<Long> getPositionIds() {
        return positionIds;
    }

    public void setPositionIds(List<Long> positionIds) {
        this.positionIds = positionIds;
    }
}

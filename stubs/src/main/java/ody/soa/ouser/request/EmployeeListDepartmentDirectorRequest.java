// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package ody.soa.ouser.request;

/**
 * Stand-in for the user/organisation service: the directors of a department, or of the store's department.
 */
public class EmployeeListDepartmentDirectorRequest {

    private Long departmentId;
    private Long entityId;

    public Long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }
}

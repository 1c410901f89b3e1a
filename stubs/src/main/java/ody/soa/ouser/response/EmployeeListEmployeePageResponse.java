// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package ody.soa.ouser.response;

/**
 * Stand-in for the user/organisation service: one employee of a page.
 */
public class EmployeeListEmployeePageResponse {

    private Long userId;
    private String userName;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}

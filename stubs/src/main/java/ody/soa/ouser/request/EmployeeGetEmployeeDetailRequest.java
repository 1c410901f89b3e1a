// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package ody.soa.ouser.request;

/**
 * Stand-in for the user/organisation service: one employee's details.
 */
public class EmployeeGetEmployeeDetailRequest {

    private Long userId;
    private Long merchantId;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }
}

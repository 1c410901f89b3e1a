// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.architecture.caddy;

/**
 * Stand-in for the maker's framework: the company id of the current thread.
 */
public class SystemContext {

    private static final ThreadLocal<Long> COMPANY_ID = new ThreadLocal<>();

    public static Long getCompanyId() {
        return COMPANY_ID.get();
    }

    public static void setCompanyId(Long companyId) {
        COMPANY_ID.set(companyId);
    }
}

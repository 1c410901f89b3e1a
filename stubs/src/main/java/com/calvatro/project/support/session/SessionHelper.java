// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.project.support.session;

import com.calvatro.architecture.caddy.SystemContext;

/**
 * Stand-in for the maker's framework: the session's company id, kept per thread by {@link SystemContext}.
 */
public class SessionHelper {

    public static Long getCompanyId() {
        return SystemContext.getCompanyId();
    }
}

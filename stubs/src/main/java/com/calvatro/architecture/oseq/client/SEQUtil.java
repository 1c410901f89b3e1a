// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.architecture.oseq.client;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the maker's sequence service: unique, increasing longs (milliseconds shifted, plus a counter).
 */
public class SEQUtil {

    private static final AtomicLong LAST = new AtomicLong();

    public static Long getUUID() {
        long now = System.currentTimeMillis() << 12;
        return LAST.updateAndGet(last -> Math.max(last + 1, now));
    }
}

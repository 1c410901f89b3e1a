// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the maker's framework: the date formats in use.
 */
public enum DateFormat {

    DATE_DASH("yyyy-MM-dd"),
    DATE_DASH_TIME_COLON("yyyy-MM-dd HH:mm:ss");

    private final String pattern;

    DateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}

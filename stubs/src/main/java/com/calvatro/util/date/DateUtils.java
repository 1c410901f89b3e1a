// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in for the maker's framework: date to text.
 */
public class DateUtils {

    public static String date2Str(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }
}

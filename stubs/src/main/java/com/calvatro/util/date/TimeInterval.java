// Stand-in (stubs/): written from its callers in appdflow, not the maker's code. See the class comment.
package com.calvatro.util.date;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/**
 * Stand-in for the maker's framework: a span of time from/to.
 */
public class TimeInterval {

    private final Date from;
    private final Date to;

    public TimeInterval(Date from, Date to) {
        this.from = from;
        this.to = to;
    }

    /**
     * The whole day that lies {@code days} days from the given date: 00:00:00.000 to 23:59:59.999.
     */
    public static TimeInterval newDayInterval(Date date, int days) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = date.toInstant().atZone(zone).toLocalDate().plusDays(days);
        long from = day.atStartOfDay(zone).toInstant().toEpochMilli();
        long to = day.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli() - 1;
        return new TimeInterval(new Date(from), new Date(to));
    }

    public Date getFrom() {
        return from;
    }

    public Date getTo() {
        return to;
    }
}

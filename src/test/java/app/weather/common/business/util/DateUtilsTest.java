/*
 * Checks DateUtils' day counting, same-day tests, parsing and formatting, with the default zone
 * pinned because local midnight decides an instant's day.
 */
package app.weather.common.business.util;

import static org.junit.Assert.*;

import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateUtilsTest {
    private static final TimeZone SHANGHAI = TimeZone.getTimeZone("Asia/Shanghai");
    private final DateUtils dates = DateUtils.INSTANCE;
    private TimeZone saved;

    @Before
    public void setUp() {
        // The previous default is saved here and restored in tearDown, so other tests keep their
        // own zone.
        saved = TimeZone.getDefault();
        TimeZone.setDefault(SHANGHAI);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void dayDifferencesCountCalendarDaysNotHours() throws Exception {
        // An empty pattern reads full date-time strings.
        long lateJan31 = dates.parseMillis("2024-01-31 23:30:00", "");
        long earlyFeb1 = dates.parseMillis("2024-02-01 00:30:00", "");
        long earlyMar1 = dates.parseMillis("2024-03-01 00:10:00", "");
        // One hour apart yet on different calendar days counts as one day, and the sign follows
        // the argument order.
        assertEquals(1, dates.signedDaysBetween(lateJan31, earlyFeb1));
        assertEquals(-1, dates.signedDaysBetween(earlyFeb1, lateJan31));
        // The instants are 29 days and 40 minutes apart, yet they count as 30 calendar days.
        assertEquals(30, dates.dayDifferenceAbs(earlyMar1, lateJan31));
    }

    @Test
    public void sameLocalDaySplitsAtShanghaiMidnight() {
        long before = dates.parseMillis("2024-05-01 23:59:00", "");
        long after = dates.parseMillis("2024-05-02 00:01:00", "");
        long morning = dates.parseMillis("2024-05-01 00:01:00", "");
        assertFalse(dates.isSameLocalDay(before, after, SHANGHAI));
        assertTrue(dates.isSameLocalDay(morning, before, SHANGHAI));
        assertFalse(dates.isSameLocalDay(morning, morning + 86_400_000L, SHANGHAI));
    }

    @Test
    public void parsingAndFormattingFallBackOnBadInput() {
        assertEquals(dates.parseMillis("2024-03-01 00:00:00", ""), dates.parseMillis("2024-03-01", "yyyy-MM-dd"));
        // Unparseable text gives 0, and text not matching the input pattern gives an empty string,
        // instead of throwing.
        assertEquals(0L, dates.parseMillis("not a date", ""));
        assertEquals("08:05", dates.convertDateFormat("2024-03-01 08:05:00", "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        assertEquals("", dates.convertDateFormat("08:05", "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        assertEquals("03/01", dates.formatMillis(dates.parseMillis("2024-03-01", "yyyy-MM-dd"), "MM/dd"));
        assertEquals("周五", dates.getChineseWeekday(dates.parseMillis("2024-03-01", "yyyy-MM-dd")));
    }
}

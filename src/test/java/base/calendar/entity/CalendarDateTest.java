/*
 * Checks CalendarDate values built from joda LocalDate: lunar month and day text, holiday text,
 * solar terms, stem-branch labels and 建除 officers, mostly on boundary days.
 */
package base.calendar.entity;

import static org.junit.Assert.assertEquals;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A day's lunar date, festivals, solar term, stems and branches and 建除 officer. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDateTest {
    private static CalendarDate day(int year, int month, int dayOfMonth) {
        return CalendarDate.Companion.of(new LocalDate(year, month, dayOfMonth));
    }

    @Test
    public void lunarDatesLeapMonthsAndFestivals() {
        LunarDate midAutumn = day(2024, 9, 17).getLunar();
        // lunarMonth and lunarDay are separate strings; the assertions join them to compare the
        // full lunar date.
        assertEquals("八月十五", midAutumn.getLunarMonth() + midAutumn.getLunarDay());
        LunarDate leap = day(2023, 3, 22).getLunar();
        // A leap month carries its 闰 prefix inside lunarMonth.
        assertEquals("闰二月初一", leap.getLunarMonth() + leap.getLunarDay());
        // The eve of the 2025 new year: a 29-day last month.
        LunarDate eve = day(2025, 1, 28).getLunar();
        assertEquals("腊月廿九", eve.getLunarMonth() + eve.getLunarDay());
        // Two holidays on one day come back in one string, space-separated, in this order.
        assertEquals("国庆节 中秋节", day(2020, 10, 1).getHoliday());
        // A day with no holiday gives an empty string, not null.
        assertEquals("", day(2020, 10, 2).getHoliday());
    }

    @Test
    public void solarTermsBeginOnTheirDayInChinasTime() {
        // The 2026 winter solstice is on the 21st in UTC, the 22nd in China.
        assertEquals("", day(2026, 12, 21).getSolarTerm());
        assertEquals("冬至", day(2026, 12, 22).getSolarTerm());
        // The sun's longitude passes 360° into 0° on the March equinox.
        assertEquals("春分", day(2024, 3, 20).getSolarTerm());
        // 立春 is checked as a term of its own because the year label switches on it in the next
        // test.
        assertEquals("立春", day(2025, 2, 3).getSolarTerm());
    }

    @Test
    public void stemsBranchesAndOfficers() {
        // getDayLabel ends with 日, and getDateLabel holds the year and month labels separated by a
        // space.
        assertEquals("甲子日", day(1949, 10, 1).getDayLabel());
        // Before 立春 the year is still 甲辰; after it, 乙巳 with its first month 戊寅.
        assertEquals("甲辰年 丁丑月", day(2025, 2, 2).getDateLabel());
        assertEquals("乙巳年 戊寅月", day(2025, 2, 3).getDateLabel());
        // 建 is the day whose branch is the month's; the day a solar month begins repeats the day before.
        assertEquals("建", day(2026, 12, 16).getJianXing());
        assertEquals("除", day(2026, 12, 17).getJianXing());
        assertEquals(day(2025, 2, 2).getJianXing(), day(2025, 2, 3).getJianXing());
    }
}

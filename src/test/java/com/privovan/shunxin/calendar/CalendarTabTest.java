/*
 * Robolectric tests of the calendar tab, CalendarActivity, AlmanacActivity and the newer calendar
 * tab fragment, all driven by the app view model's shared date. pick sets that LiveData before or
 * after screens exist, calendarTab opens MainActivity's third tab, and cell, text and yi read the
 * month grid, the day card and the almanac yi/ji view. Almanac rows come from a bundled asset, so
 * days with rows expect fixed strings and a day without one expects "无". forecastLaba publishes
 * weather whose one prediction is the picked day, which the card then shows as its temperature
 * range. AppState.await polls, because these views fill in after setup returns.
 */
package com.privovan.shunxin.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrivik.xiangyu.AlmanacActivity;
import com.melrivik.xiangyu.CalendarActivity;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.weather.AppState;
import com.melrivik.xiangyu.weather.MainActivity;
import com.melrivik.xiangyu.weather.app.WeatherApp;
import com.privovan.shunxin.calendar.fragment.CalendarFragment;
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import com.weather.xiangyu.widget.calendar.XyAlmanacYiJiView;
import java.util.Collections;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calendar tab, the calendar and almanac screens, on the almanac asset's rows. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTabTest {
    /** 腊八节 2027, a 执 day of 甲午: the asset has its row. */
    private static final LocalDate LABA = new LocalDate(2027, 1, 15);

    @Before
    public void setUp() {
        AppState.fresh();
    }

    private static void pick(LocalDate day) {
        // Screens built afterwards open on this day, and a screen already showing follows later
        // values, as the second test's jump to June shows.
        WeatherApp.Companion.getAppViewModel().getDateData().setValue(day);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The day at [index] of the month's six weeks, Sunday first. */
    private static View cell(Activity activity, int index) {
        ViewGroup calendar = activity.findViewById(R.id.calendar);
        // Rows are the calendar's direct children, seven cells each; for example, index 19 is row
        // 19 / 7 = 2, column 19 % 7 = 5, both counted from 0.
        return ((ViewGroup) calendar.getChildAt(index / 7)).getChildAt(index % 7);
    }

    private static String yi(Activity activity) {
        return ((XyAlmanacYiJiView) activity.findViewById(R.id.yiji)).getYi().getText().toString();
    }

    private static MainActivity calendarTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab3).performClick();
        // The tab's content is attached and filled after the click, so the wait needs both the
        // yiji view to exist and its yi text to be non-empty.
        AppState.await(() -> main.findViewById(R.id.yiji) != null && !yi(main).isEmpty());
        return main;
    }

    /** Weather loaded with a forecast for 腊八节. */
    private static void forecastLaba() {
        WeatherBean.PredictionBean forecast = new WeatherBean.PredictionBean();
        // The date matches LABA, so the card finds this prediction for the picked day; its range
        // "1~9°" is what tv_temp must show.
        forecast.setFct("2027-01-15");
        forecast.setTcr("1~9°");
        CurrentWeatherBean current = new CurrentWeatherBean();
        current.setWeather(new WeatherBean());
        current.getWeather().setPrediction(Collections.singletonList(forecast));
        WeatherApp.Companion.getAppViewModel().getCurrentWeatherData().setValue(current);
    }

    private static Intent started(Activity from) {
        Intent[] next = new Intent[1];
        // A one-slot array holds the intent because the lambda can capture only effectively final
        // locals; the same condition both polls and stores the result.
        AppState.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void tabShowsTheMonthWithLunarDatesTheDaysWeatherAndAlmanac() {
        forecastLaba();
        pick(LABA);
        MainActivity main = calendarTab();

        assertEquals("2027年1月", text(main, R.id.tv_month));
        // January 2027 begins on a Friday: the 15th is the sixth day of the third week.
        View day = cell(main, 19);
        assertEquals("15", ((TextView) day.findViewById(R.id.tv_day)).getText().toString());
        assertEquals("腊八节", ((TextView) day.findViewById(R.id.tv_lunar)).getText().toString());
        // Index 5 is the 1st, so cell 12 is January 8th, whose lunar label must be the month name
        // 腊月.
        assertEquals("腊月", ((TextView) cell(main, 12).findViewById(R.id.tv_lunar)).getText().toString());
        assertEquals("腊月初八", text(main, R.id.tv_calendar_lunar));
        assertEquals("腊八节", text(main, R.id.tv_calendar_gz));
        assertEquals("丙午年 辛丑月 甲午日", text(main, R.id.tv_calendar_date));
        assertEquals("1~9°", text(main, R.id.tv_temp));
        // The tips line stays hidden when the day has a forecast; the second test has none and
        // sees it visible.
        assertEquals(View.GONE, main.findViewById(R.id.tv_tips).getVisibility());
        assertEquals("捕捉 祭祀 纳采 立券", yi(main));
    }

    @Test
    public void pickingADayUpdatesTheCardAndTheAlmanacAndADayWithoutARowShowsNone() {
        pick(LABA);
        MainActivity main = calendarTab();

        // Cell 9 is January 5th (index 5 is the 1st).
        cell(main, 9).performClick();
        AppState.await(() -> yi(main).startsWith("祭祀 祈福 安床"));
        // Tapping a cell writes its date back into the same view-model LiveData that pick sets.
        assertEquals(new LocalDate(2027, 1, 5), WeatherApp.Companion.getAppViewModel().getDateData().getValue());
        assertEquals("小寒", text(main, R.id.tv_solar_term));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_tips).getVisibility());

        // The asset has no row for this day, so both yi and ji must read "无", and the grid must
        // move to June 2026.
        pick(new LocalDate(2026, 6, 15));
        AppState.await(() -> yi(main).equals("无"));
        assertEquals("2026年6月", text(main, R.id.tv_month));
        assertEquals("无", ((XyAlmanacYiJiView) main.findViewById(R.id.yiji)).getJi().getText().toString());
    }

    @Test
    public void almanacOpensForThePickedDay() {
        pick(LABA);
        MainActivity main = calendarTab();
        main.findViewById(R.id.yiji).performClick();
        Intent next = started(main);
        assertEquals(AlmanacActivity.class.getName(), next.getComponent().getClassName());

        AlmanacActivity almanac = Robolectric.buildActivity(AlmanacActivity.class, next).setup().get();
        AppState.await(() -> !yi(almanac).isEmpty());
        assertEquals("捕捉 祭祀 纳采 立券", yi(almanac));
        // The expected text keeps the full-width spaces the screen places between fields.
        assertEquals("五行　甲木 午火　　建除　执日", text(almanac, R.id.wuxing));
        assertEquals(View.GONE, almanac.findViewById(R.id.adv_material_view).getVisibility());
    }

    @Test
    public void calendarRouteOpensThePageOnThePickedDay() {
        pick(LABA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens through the ARouter path rather than an explicit class, so this checks that the
        // route maps to CalendarActivity; started then catches the intent.
        ARouter.getInstance().build("/main/CalendarActivity").navigation(main);
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class, started(main)).setup().get();
        AppState.await(() -> !yi(screen).isEmpty());
        assertEquals("腊月初八", text(screen, R.id.tv_calendar_lunar));
    }

    @Test
    public void newerTabAttachesThePageOnceAndRefreshesItWithTheWeatherLoadedSince() {
        pick(LABA);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        com.privovan.shunxin.weather.fragment.CalendarFragment tab = new com.privovan.shunxin.weather.fragment.CalendarFragment();
        // Added hidden and then shown in separate commitNow calls, so the fragment goes through a
        // hidden-to-shown change.
        fm.beginTransaction().add(android.R.id.content, tab).hide(tab).commitNow();
        fm.beginTransaction().show(tab).commitNow();
        AppState.await(() -> host.findViewById(R.id.yiji) != null && !yi(host).isEmpty());
        // The inner page is kept so the assertSame below can prove that showing again reuses it
        // instead of attaching a new one.
        CalendarFragment page = (CalendarFragment) fm.findFragmentById(R.id.calendar_frame);
        assertEquals(View.VISIBLE, host.findViewById(R.id.tv_tips).getVisibility());

        // The weather arrives while the tab is already showing; hiding and showing again must
        // refresh the existing page with it.
        forecastLaba();
        fm.beginTransaction().hide(tab).commitNow();
        fm.beginTransaction().show(tab).commitNow();
        assertSame(page, fm.findFragmentById(R.id.calendar_frame));
        assertEquals("1~9°", text(host, R.id.tv_temp));
    }
}

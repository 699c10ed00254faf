/*
 * Checks when MainActivity opens the location-permission reminder window while no permission has
 * been granted. Each test writes KvStore values: the first-open time, "numberOfPopups",
 * "window.show.time" and sometimes the control object. It then calls reminderShows, which builds
 * the activity, idles the looper and reads the window from the app model, dismissing it if it was
 * shown. Together the tests pin these rules: no reminder on first open, the first one three days
 * later and at most once a day, later ones spaced and capped by the control's local_pop, and a
 * daily reminder with the count reset when the first region is located.
 */
package com.melrivik.xiangyu.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.kit.utils.KvStore;
import app.weather.common.business.util.DateUtils;
import com.melrivik.xiangyu.weather.app.WeatherApp;
import com.melrivik.xiangyu.weather.config.AppSettings;
import com.melrivik.xiangyu.weather.config.PrefKeys;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.melrivik.xiangyu.weather.window.AppLocationAuthWindow;
import com.privovan.shunxin.weather.net.bean.ControlBean;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import java.util.Collections;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The location-permission reminder on the main screen: when it shows without the permission. */
@RunWith(RobolectricTestRunner.class)
public class LocationReminderTest {
    /**
     * 24 × 60 × 60 × 1000 milliseconds.
     */
    private static final long DAY = 86_400_000L;
    /**
     * Captured once per test, so every backdated time, such as now - 3 * DAY, is measured from the
     * same instant.
     */
    private long now;

    @Before
    public void setUp() {
        AppState.fresh();
        now = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        AppState.clearBus();
    }

    @Test
    public void firstOpenShowsNoReminderAndKeepsItsTime() {
        assertFalse(reminderShows());
        // First open writes its own open time; the other tests overwrite it with a backdated
        // value.
        assertTrue(KvStore.INSTANCE.getLong(PrefKeys.KEY_FIRST_OPEN_TIME, 0) > 0);
    }

    @Test
    public void firstReminderThreeDaysAfterFirstOpenAndOnceADay() {
        // Two days after first open, no reminder. At three days it shows and the count becomes 1.
        // A third call on the same day shows nothing, because a reminder has already been shown
        // today.
        KvStore.INSTANCE.put(PrefKeys.KEY_FIRST_OPEN_TIME, now - 2 * DAY);
        assertFalse(reminderShows());
        KvStore.INSTANCE.put(PrefKeys.KEY_FIRST_OPEN_TIME, now - 3 * DAY);
        assertTrue(reminderShows());
        assertEquals(1, KvStore.INSTANCE.getInt("numberOfPopups", 0));
        assertFalse(reminderShows());
    }

    @Test
    public void laterRemindersFollowTheControlsDaysAndLimit() {
        // days and times are strings. The count is already 1 when this starts. Last shown 4 days
        // ago gives nothing, 5 days ago shows it and the count becomes 2, and 9 days ago still
        // gives nothing because the count has reached times = 2.
        ControlBean.LocalPopBean pop = new ControlBean.LocalPopBean();
        pop.setDays("5");
        pop.setTimes("2");
        ControlBean control = new ControlBean();
        control.setLocal_pop(Collections.singletonList(pop));
        KvStore.INSTANCE.putObject(AppSettings.CONTROL, control);
        KvStore.INSTANCE.put(PrefKeys.KEY_FIRST_OPEN_TIME, now - 30 * DAY);
        KvStore.INSTANCE.put("numberOfPopups", 1);

        KvStore.INSTANCE.put("window.show.time", now - 4 * DAY);
        assertFalse(reminderShows());
        KvStore.INSTANCE.put("window.show.time", now - 5 * DAY);
        assertTrue(reminderShows());
        assertEquals(2, KvStore.INSTANCE.getInt("numberOfPopups", 0));
        KvStore.INSTANCE.put("window.show.time", now - 9 * DAY);
        assertFalse(reminderShows());
    }

    @Test
    public void locatedFirstRegionIsRemindedDailyWithTheCountReset() {
        // The count is 1 and the last reminder was 20 days ago. Because the saved first region is
        // marked as located, the reminder shows, the count is set back to 0, and the show time
        // becomes today.
        KvStore.INSTANCE.put(PrefKeys.KEY_FIRST_OPEN_TIME, now - 30 * DAY);
        KvStore.INSTANCE.put("numberOfPopups", 1);
        KvStore.INSTANCE.put("window.show.time", now - 20 * DAY);
        WeatherBean located = new WeatherBean();
        located.setRegioncode("110108");
        located.setLocation(true);
        RegionRepository.INSTANCE.saveRegion(located);

        assertTrue(reminderShows());
        assertEquals(0, KvStore.INSTANCE.getInt("numberOfPopups", 0));
        assertTrue(DateUtils.INSTANCE.isSameDay(KvStore.INSTANCE.getLong("window.show.time", 0), now));
    }

    /** Opens the main screen without the location permission; true when the reminder shows (then closes it). */
    private static boolean reminderShows() {
        // The activity controller is not kept; only the window held by the app model is read.
        // Idling runs work posted during startup, so a window opened from posted work is counted.
        // Dismissing it leaves no open window for the next call in the same test.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        AppLocationAuthWindow window = WeatherApp.Companion.appModel().getLocationAuthWindow();
        boolean shown = window != null && window.isShow();
        if (shown) window.dismiss();
        return shown;
    }
}

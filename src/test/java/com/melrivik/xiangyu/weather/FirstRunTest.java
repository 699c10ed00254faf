/*
 * Drives MainActivity's first launch under Robolectric when no region is saved yet. The class rule
 * starts one server for the whole class. setUp points the app's API host at that server and calls
 * AppState.fresh before each test, and tearDown clears the bus afterwards. One test grants
 * location and simulates a GPS fix, then waits for the loading page to close. Another grants
 * nothing and expects the fail text. The third calls searchWeatherCity through match to check
 * which region code a place name resolves to.
 */
package com.melrivik.xiangyu.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.melrivik.xiangyu.weather.config.EnvSetting;
import com.melrivik.xiangyu.weather.helper.LocationStatus;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.melrivik.xiangyu.weather.page.WeatherLocationLoadingPage;
import com.privovan.shunxin.weather.net.bean.Location;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** First run with no saved region: locate the device, match it in the region table, load its weather. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * Static class rule: the server starts once before the first test and stops after the last,
     * and stopping it also clears the API_HOST property.
     */
    @ClassRule public static final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        // Set before any activity is built, so the app's requests go to this server; it is set
        // again for each test because the rule clears the property only once, at class end.
        System.setProperty(EnvSetting.API_HOST, server.url());
        AppState.fresh();
    }

    @After
    public void tearDown() {
        AppState.clearBus();
    }

    @Test
    public void locatedDeviceGetsItsRegionsWeatherAndTheLoadingPageCloses() {
        Application application = RuntimeEnvironment.getApplication();
        // Both permissions and a current fix are set up before MainActivity is created. The
        // failure test does neither, and there the loading page stays open.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.96);
        fix.setLongitude(116.30);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Right after setup the loading page covers the screen, because no region has been saved
        // yet.
        assertTrue(main.getLoadingHelper().isShowing());
        // The loading page closing is the signal that the located region's weather is in
        // RegionRepository; reading the list before then could find it empty.
        AppState.await(() -> !main.getLoadingHelper().isShowing());
        // Index 0 is expected to be the region found from the fix, flagged by isLocation.
        WeatherBean located = RegionRepository.INSTANCE.getWeatherList().get(0);
        assertEquals("110108", located.getRegioncode());
        assertTrue(located.isLocation());
    }

    @Test
    public void failedLocationKeepsTheLoadingPageWithTheFailText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no permission and no fix, three seconds of main-looper time pass. The page must
        // still be showing, now with WeatherLocationLoadingPage's fail text somewhere in its view
        // tree.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(main.getLoadingHelper().isShowing());
        assertTrue(shows(main.getLoadingHelper().getLoadingView(), WeatherLocationLoadingPage.Companion.failText()));
        assertTrue(RegionRepository.INSTANCE.getWeatherList().isEmpty());
    }

    @Test
    public void locationMatchFallsBackFromDistrictToCityToProvince() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Expected fallbacks: a district found in the table gives its own code, 110108. An
        // unmatched district under 北京市 gives the city's code, 110000. An empty city gives the
        // province code, 310000. When nothing matches, the result is an empty string.
        assertEquals("110108", match(main, "海淀区", "北京市", "北京市"));
        assertEquals("110000", match(main, "密云区", "北京市", "北京市"));
        assertEquals("310000", match(main, "崇明区", "", "上海市"));
        assertEquals("", match(main, "吴中区", "苏州市", "江苏省"));
    }

    /**
     * searchWeatherCity receives only the district name, so the city and province used for
     * fallback are first put on LocationStatus. The code of the first callback is returned.
     */
    private static String match(MainActivity main, String district, String city, String province) {
        Location location = new Location();
        location.setDistrict(district);
        location.setCity(city);
        location.setProvince(province);
        LocationStatus.INSTANCE.setLocation(location);
        List<String> codes = new ArrayList<>();
        main.searchWeatherCity(district, (local, found) -> {
            codes.add(found.getCode());
            // The callback is a Kotlin function that returns Unit, so the Java lambda must return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        // The callback may arrive through posted work, so the codes are read only after one has
        // been added.
        AppState.await(() -> !codes.isEmpty());
        return codes.get(0);
    }

    /**
     * Depth-first search of the view tree. It returns true at the first TextView whose text equals
     * the given text exactly; contentEquals compares any CharSequence, including styled text. A
     * leaf that does not match returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}

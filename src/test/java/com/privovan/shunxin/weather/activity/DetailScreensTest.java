/*
 * Robolectric tests of the detail screens opened from a city page, run against the StandInServer.
 * cityPage saves one region, starts MainActivity and waits until the first weather page shows a
 * temperature. open then clicks a view, catches the started intent and builds the named activity
 * with it. Expected values are read from the repository's first weather bean, so they follow the
 * server's responses. Screens started without extras must show their empty or error states. settle
 * alternates main-looper time with real sleeps, so timed work from the typhoon marker can land
 * before counts are compared.
 */
package com.privovan.shunxin.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.weather.AppState;
import com.melrivik.xiangyu.weather.MainActivity;
import com.melrivik.xiangyu.weather.StandInServer;
import com.melrivik.xiangyu.weather.config.EnvSetting;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.privovan.shunxin.weather.fragment.WeatherPageFragment;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import com.privovan.shunxin.weather.widget.TyphoonMoveMarker;
import com.amap.api.maps.model.LatLng;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The detail screens a city page opens, each bound from the stand-in server's data for that city. */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {
    @ClassRule public static final StandInServer server = new StandInServer();
    /**
     * Assigned by cityPage, so the main activity stays referenced for the test's length.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        System.setProperty(EnvSetting.API_HOST, server.url());
        AppState.fresh();
    }

    @After
    public void tearDown() {
        AppState.clearBus();
    }

    @Test
    public void todaysDetailShowsTheCitysDescriptionsAndAir() {
        View page = cityPage("110108", "海淀区");
        Activity detail = open(page.findViewById(R.id.rl_temp));
        // The air block appears only after its data loads, so the test waits for it before reading
        // the AQI and list items.
        AppState.await(() -> detail.findViewById(R.id.air_layout).getVisibility() == View.VISIBLE);
        assertEquals("68", text(detail, R.id.air_aqi));
        assertEquals("体感", ((TextView) item(detail, R.id.gv_weather, 0).findViewById(R.id.name)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.des).getVisibility());
    }

    @Test
    public void todaysDetailWithNoWeatherHidesItsContent() {
        // Started with no intent after a fresh state, the screen has no weather and must hide its
        // content.
        Activity detail = Robolectric.buildActivity(com.melrivik.xiangyu.WeatherActivity.class).setup().get();
        assertEquals(View.GONE, detail.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void fifteenDaysOpenAtTheDayTappedWithOnePagePerDay() {
        View page = cityPage("110108", "海淀区");
        RecyclerView days = page.findViewById(R.id.fif_weather);
        // Waits for more than two children, so child 1 exists and is laid out before it is tapped.
        AppState.await(() -> days.getChildCount() > 2);
        com.melrivik.xiangyu.FitWeatherActivity fif = (com.melrivik.xiangyu.FitWeatherActivity) open(days.getChildAt(1));
        WeatherBean weather = RegionRepository.INSTANCE.getWeatherList().get(0);
        // Tapping the second row opens the pager at index 1, and the pager must hold one page per
        // prediction.
        assertEquals(1, fif.getBinding().getVp().getCurrentItem());
        assertEquals(weather.getPrediction().size(), fif.getBinding().getVp().getAdapter().getCount());
        assertEquals(View.VISIBLE, item(fif, R.id.dates, 1).findViewById(R.id.tag).getVisibility());
        // Index 1, not 0, carries the tag and the 今天 label.
        assertEquals("今天", ((TextView) item(fif, R.id.dates, 1).findViewById(R.id.time)).getText().toString());
        AppState.await(() -> fif.findViewById(R.id.air_layout) != null && fif.findViewById(R.id.air_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void warningsOpenAtTheWarningShown() {
        View page = cityPage("110108", "海淀区");
        Activity alert = open(page.findViewById(R.id.warns));
        // The alert screen opens on the first warning, so its title is expected in the hint.
        WeatherBean.Warns warn = RegionRepository.INSTANCE.getWeatherList().get(0).getWarns().get(0);
        assertEquals(warn.getTitle(), text(alert, R.id.hint));
        assertEquals(View.GONE, alert.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void warningsOfACityWithNoneShowTheEmptyText() {
        Activity alert = Robolectric.buildActivity(com.melrivik.xiangyu.HighAlertActivity.class).setup().get();
        // No intent and no warnings, so only the empty text is visible.
        assertEquals(View.VISIBLE, alert.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void airBadgeOpensTheAirPageAndItsRankingSortsBothWays() {
        View page = cityPage("110108", "海淀区");
        Activity air = open(page.findViewById(R.id.tv_air));
        AppState.await(() -> air.findViewById(R.id.air_empty).getVisibility() == View.GONE);
        assertEquals(RegionRepository.INSTANCE.getWeatherList().get(0).getAqi(), text(air, R.id.air_aqi));

        AirRankActivity rank = (AirRankActivity) open(air.findViewById(R.id.air_rank));
        // Rankings fill asynchronously, so the wait comes before the size is read.
        AppState.await(() -> !rank.getRankings().isEmpty());
        int size = rank.getRankings().size();
        assertEquals(1, rank.getRankings().get(0).getRanking());
        rank.findViewById(R.id.sort).performClick();
        // The first sort click reverses the order, so the last rank, equal to the list size, comes
        // first; for 300 entries the top ranking reads 300, and a second click restores 1.
        assertEquals(size, rank.getRankings().get(0).getRanking());
        rank.findViewById(R.id.sort).performClick();
        assertEquals(1, rank.getRankings().get(0).getRanking());
        assertEquals(rank.getRankings().get(0).getCity(), text(rank, R.id.left_name));

        AirMapActivity map = (AirMapActivity) open(air.findViewById(R.id.air_map));
        // The map must place one station marker per ranking entry, and show a city weather line
        // naming the district.
        AppState.await(() -> map.getStationMarkers().size() == size && !text(map, R.id.city_weather).isEmpty());
        assertTrue(text(map, R.id.city_weather).startsWith("海淀区"));
    }

    @Test
    public void fortyDaysShowTheServersMonthsAndTheirRainDays() {
        View page = cityPage("110108", "海淀区");
        Activity forty = open(page.findViewById(R.id.fortyWeatherView));
        androidx.viewpager.widget.ViewPager months = forty.findViewById(R.id.vp);
        AppState.await(() -> months.getAdapter() != null);
        // Forty days always cross at least one month boundary, so at least two month pages are
        // expected.
        assertTrue(months.getAdapter().getCount() >= 2);
        String rain = text(forty, R.id.tv_rain_desc);
        // The city page's forty-day rain text must match the forty-day screen's, so both show the
        // same data.
        AppState.await(() -> ((TextView) page.findViewById(R.id.tv_forty_rain)).getText().toString().equals(rain));

        Activity rainDays = open(forty.findViewById(R.id.rain_card));
        // Every non-digit is removed and the remaining digits are read as one number; a
        // description whose only digits are 7 gives 7, which must equal the list length.
        int rainy = Integer.parseInt(rain.replaceAll("\\D", ""));
        assertEquals(rainy, ((RecyclerView) rainDays.findViewById(R.id.list)).getAdapter().getItemCount());
        // The empty view shows only when that count is 0.
        assertEquals(rainy == 0 ? View.VISIBLE : View.GONE, rainDays.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void fortyDaysOfARegionWithoutDataShowTheError() {
        Activity forty = Robolectric.buildActivity(com.melrivik.xiangyu.FortyWeatherActivity.class).setup().get();
        // Without region data the load fails and the error view must appear.
        AppState.await(() -> forty.findViewById(R.id.error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void rainCardOpensTheRainMapOfTheCitysPlace() {
        View page = cityPage("110108", "海淀区");
        com.melrivik.xiangyu.WeatherMapActivity map = (com.melrivik.xiangyu.WeatherMapActivity) open(page.findViewById(R.id.rain_layout));
        WeatherBean weather = RegionRepository.INSTANCE.getWeatherList().get(0);
        AppState.await(() -> !text(map, R.id.weather_temp).isEmpty() && !text(map, R.id.des).isEmpty());
        assertEquals(weather.getTc() + "°", text(map, R.id.weather_temp));
        assertEquals(weather.getFalls().getDesc(), text(map, R.id.des));
        // The location marker sits at the bean's latitude string parsed as a double, within 1e-6.
        assertEquals(Double.parseDouble(weather.getLatitude()), map.getLocationMarker().getPosition().latitude, 1e-6);

        // A map closed before its answers arrive reports no failure.
        Robolectric.buildActivity(com.melrivik.xiangyu.WeatherMapActivity.class).create().destroy();
        // settle gives any late callbacks time to run, and the latest toast must still not be the
        // network-failure text.
        settle();
        assertNotEquals("网络断开，请检查网络状态", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typhoonEntryOpensTheTrackWithItsMovingMarker() {
        // This city's server data carries a typhoon, so its page shows the entry and the track is
        // named 海葵.
        View page = cityPage("440305", "南山区");
        View entry = page.findViewById(R.id.typhoon);
        assertEquals(View.VISIBLE, entry.getVisibility());
        TyphoonActivity typhoon = (TyphoonActivity) open(entry);
        AppState.await(() -> typhoon.getMoveMarker() != null);
        assertTrue(text(typhoon, R.id.typhoon_info).startsWith("海葵"));

        TyphoonMoveMarker marker = typhoon.getMoveMarker();
        List<LatLng> moves = new ArrayList<>();
        // The listener records every position, and the test treats a null entry as the end of a
        // run.
        marker.setListener(moves::add);
        // A short duration lets the first run finish quickly.
        marker.setDuration(0.2f);
        AppState.await(() -> moves.contains(null));
        // After a run has ended a track of one point is refused and start plays the track again.
        moves.clear();
        marker.setPoints(Arrays.asList(new LatLng(20.0, 116.0), null));
        marker.start();
        AppState.await(() -> moves.contains(null));

        moves.clear();
        // A long duration keeps the run going long enough to be paused midway.
        marker.setDuration(10f);
        marker.setPoints(Arrays.asList(new LatLng(20.0, 116.0), new LatLng(21.8, 114.9)));
        marker.start();
        AppState.await(() -> moves.size() > 2);
        marker.pause();
        // The first settle lets ticks already in flight land; after that, a second settle must add
        // no positions while paused, and start must resume adding them.
        settle();
        int paused = moves.size();
        settle();
        assertEquals(paused, moves.size());
        marker.start();
        AppState.await(() -> moves.size() > paused);
    }

    /** Lets the marker's ticks in flight land. */
    private static void settle() {
        // Five rounds advance the looper by 250 ms of virtual time in total, with about 100 ms of
        // real sleep between them.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The main screen with one saved city, once its page is bound. */
    private View cityPage(String code, String name) {
        WeatherBean bean = new WeatherBean();
        bean.setRegioncode(code);
        bean.setRegionname(name);
        RegionRepository.INSTANCE.saveRegion(bean);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppState.await(() -> {
            // findPageAt(0) is null until the pager creates the page, and a non-empty temp text is
            // taken as the sign the page is bound.
            WeatherPageFragment page = main.getWeatherFragment().findPageAt(0);
            return page != null && page.getView() != null && !((TextView) page.getView().findViewById(R.id.temp)).getText().toString().isEmpty();
        });
        return main.getWeatherFragment().findPageAt(0).getView();
    }

    /** Clicks [view] and starts the screen that the click asked for. */
    @SuppressWarnings("unchecked")
    static Activity open(View view) {
        view.performClick();
        // If the click started nothing, the intent is null and the next line throws, failing the
        // test.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is loaded from the component name, so one helper serves every screen; the
            // cast assumes that component is an Activity.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View item(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // The list's rows are laid out only after its data arrives, so the wait is for the layout
        // manager to have a view at that position.
        AppState.await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        return list.getLayoutManager().findViewByPosition(position);
    }
}

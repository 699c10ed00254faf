/*
 * Robolectric tests that drive MainActivity's weather tab against a local WeatherServer, whose
 * answers are JSON files copied into a class-wide temporary folder. The server and the folder last
 * for the whole class. Each test gets a fresh AppState, newly copied files for regions 110108 and
 * 310115, and the API host property pointing at the server. A test saves regions through
 * RegionRepository before building the activity and waits with AppState.await until a page has
 * bound its data. It then compares the page's views with the WeatherBean that the repository
 * holds.
 */
package com.privovan.shunxin.weather.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.weather.AppState;
import com.melrivik.xiangyu.weather.MainActivity;
import com.melrivik.xiangyu.weather.config.EnvSetting;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import weatherserver.WeatherServer;

/** The weather tab: one page per saved region, bound from the stand-in server's answers. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTabTest {
    /**
     * As a class rule, the folder is created before startServer and deleted after the last test,
     * so the server's root outlives every test.
     */
    @ClassRule public static TemporaryFolder folder = new TemporaryFolder();
    private static WeatherServer server;
    private static File weatherDir;

    @BeforeClass
    public static void startServer() throws IOException {
        weatherDir = folder.newFolder("weather");
        // The server is given the root folder, and serve writes each region's answer into the
        // weather subfolder under it.
        server = WeatherServer.start(folder.getRoot(), 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // The property is cleared after the server stops so that the host set in every setUp does
        // not reach test classes that run later in the same JVM.
        System.clearProperty(EnvSetting.API_HOST);
    }

    @Before
    public void setUp() throws IOException {
        System.setProperty(EnvSetting.API_HOST, server.url());
        AppState.fresh();
        // The error test overwrites 110108.json with an unparseable "{", and the folder outlives
        // each test, so both answers are copied again here to give every test valid data.
        serve("110108");
        serve("310115");
    }

    @After
    public void tearDown() {
        AppState.clearBus();
    }

    @Test
    public void pageShowsTheServersWeatherHoursAndDays() {
        saveRegion("110108", "海淀区");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WeatherPageFragment page = loadedPage(main, 0);

        // Expected values come from what the repository now holds for region 0 rather than from
        // fixed strings, so the fixture file's contents can change without breaking the test.
        WeatherBean served = RegionRepository.INSTANCE.getWeatherList().get(0);
        assertEquals("海淀区", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(served.getTc(), text(page, R.id.temp));
        assertEquals(served.getWt(), text(page, R.id.weather));
        // The hourly list must hold exactly 24 rows, and the daily list must have one row per ybds
        // entry, with at least 15 entries.
        assertEquals(24, items(page, R.id.hour_weather));
        assertEquals(served.getYbds().size(), items(page, R.id.fif_weather));
        assertTrue(served.getYbds().size() >= 15);

        View header = page.getView().findViewById(R.id.layout_top_weather);
        // Scrolling the page down by 100 pixels should move the current-weather block up by the
        // same amount, giving a translationY of -100; await lets that change arrive after the
        // scroll.
        page.getBinding().scrollview.scrollTo(0, 100);
        AppState.await(() -> header.getTranslationY() == -100f);
    }

    @Test
    public void serverErrorShowsTheErrorViewAndRetryRecovers() throws IOException {
        // This file is written before the region is saved and the activity is built, so the very
        // first load already reads "{", which is not valid JSON.
        Files.write(new File(weatherDir, "110108.json").toPath(), "{".getBytes(StandardCharsets.UTF_8));
        saveRegion("110108", "海淀区");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = main.findViewById(R.id.refresh_status_view);
        AppState.await(() -> banner.getVisibility() == View.VISIBLE);
        WeatherPageFragment page = main.getWeatherFragment().findPageAt(0);
        View retry = page.getView().findViewById(R.id.btn_net_error);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.scrollview).getVisibility());

        // The valid file has to be back before the click, or the retry would read the same
        // unparseable file again.
        serve("110108");
        retry.performClick();
        // Recovery is checked on several views: the scroll view returns, the banner and the view
        // model's error view are gone, and the hourly list has rows.
        AppState.await(() -> page.getView().findViewById(R.id.scrollview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, page.getViewModel().getErrorView().getVisibility());
        assertTrue(items(page, R.id.hour_weather) > 0);
    }

    @Test
    public void regionAddedElsewhereGetsASecondPage() {
        saveRegion("110108", "海淀区");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Page 0 must finish loading before the second region is saved, so the test covers a
        // region added to a running activity rather than one present at start.
        loadedPage(main, 0);

        saveRegion("310115", "浦东新区");
        // The test relies on this pause and resume for the activity to notice the newly saved
        // region and rebuild the pager.
        controller.pause().resume();
        BaseWeatherFragment tab = main.getWeatherFragment();
        assertEquals(2, tab.getBinding().vp.getAdapter().getCount());
        // Switching pages is expected to change the shared tv_location title to the second
        // region's name as well.
        tab.getBinding().vp.setCurrentItem(1);
        WeatherPageFragment second = loadedPage(main, 1);
        assertEquals("浦东新区", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
        assertEquals(RegionRepository.INSTANCE.getWeatherList().get(1).getTc(), text(second, R.id.temp));
    }

    private static void serve(String code) throws IOException {
        // The source path is relative to the tests' working directory. REPLACE_EXISTING is needed
        // because a file copied in an earlier setUp is still there, and without it Files.copy
        // throws FileAlreadyExistsException.
        Files.copy(new File("stubs/weatherserver/data/weather/" + code + ".json").toPath(),
                new File(weatherDir, code + ".json").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void saveRegion(String code, String name) {
        // Only the region code and name are set on the bean that is saved.
        WeatherBean bean = new WeatherBean();
        bean.setRegioncode(code);
        bean.setRegionname(name);
        RegionRepository.INSTANCE.saveRegion(bean);
    }

    private static WeatherPageFragment loadedPage(MainActivity main, int position) {
        // A page counts as ready when it exists, its view has been created, and the temp text in
        // its top block is not empty.
        AppState.await(() -> {
            WeatherPageFragment page = main.getWeatherFragment().findPageAt(position);
            return page != null && page.getView() != null && !text(page, R.id.temp).isEmpty();
        });
        // The page is looked up again after the wait, because the lambda has no way to hand out
        // the page it found.
        return main.getWeatherFragment().findPageAt(position);
    }

    /** A text of the page's top block (current weather). */
    private static String text(WeatherPageFragment page, int id) {
        // The search covers only layout_top_weather, so a view with the same id elsewhere on the
        // page is never the one read.
        return ((TextView) page.getView().findViewById(R.id.layout_top_weather).findViewById(id)).getText().toString();
    }

    private static int items(WeatherPageFragment page, int id) {
        // This counts the adapter's items, not the rows laid out on screen, so items outside the
        // visible area are counted too.
        return ((RecyclerView) page.getView().findViewById(id)).getAdapter().getItemCount();
    }
}

/*
 * Checks when the main screen shows its video tab, that the video feed shows an empty frame both
 * in that tab and on the routed video page, and that the routed widget page shows its card. One
 * local weather server serves a temporary folder for the whole class. Before each test, the API
 * host system property is pointed at that server and AppState.fresh resets the process-wide state.
 * After each test, the LiveData bus is cleared. Routed pages are opened through ARouter, then
 * built from the intent Robolectric recorded for the start.
 */
package com.melrivik.xiangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import app.feature.main.common.config.RoutePaths;
import app.kit.utils.KvStore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrivik.xiangyu.weather.AppState;
import com.melrivik.xiangyu.weather.MainActivity;
import com.melrivik.xiangyu.weather.app.WeatherApp;
import com.melrivik.xiangyu.weather.config.AppSettings;
import com.melrivik.xiangyu.weather.config.EnvSetting;
import com.privovan.shunxin.weather.net.bean.ControlBean;
import com.privovan.shunxin.weather.widget.WidgetItemView;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import weather.video.VideoFragment;
import weatherserver.WeatherServer;

/** The video tab and the weather video page (the content SDK's feed, which has no content here), and the widget page. */
@RunWith(RobolectricTestRunner.class)
public class VideoAndWidgetTest {
    /**
     * The folder the server serves from: a test writes control.json here, so the served config can
     * change between starts without touching the stub data.
     */
    @ClassRule public static TemporaryFolder folder = new TemporaryFolder();
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        // Started with port 0; each test reads the address back through server.url().
        server = WeatherServer.start(folder.getRoot(), 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Clears the API host so later test classes do not send requests to this stopped server.
        System.clearProperty(EnvSetting.API_HOST);
    }

    @Before
    public void setUp() {
        // Set before any activity is built, so every request the app makes in this test goes to
        // this server.
        System.setProperty(EnvSetting.API_HOST, server.url());
        AppState.fresh();
    }

    @After
    public void tearDown() {
        AppState.clearBus();
    }

    /** Each start asks the server for the control config and keeps it; the tab follows what the start before kept. */
    @Test
    public void videoTabShowsOnTheStartAfterTheServedControlSaysOne() throws IOException {
        // The stub control.json is used as a template and only its smallvideo switch is rewritten.
        // The template must contain exactly the text "smallvideo": "1"; otherwise the replace
        // changes nothing and both rounds serve the same value.
        String control = new String(Files.readAllBytes(new File("stubs/weatherserver/data/control.json").toPath()), StandardCharsets.UTF_8);
        // The tab state the next start should show, which is whatever the previous start kept; it
        // starts false because nothing has been kept yet.
        boolean shown = false;
        // Round "1": the first start has nothing kept, so the tab is hidden, and a second start
        // after the fetch shows it. Round "0": the first start still shows the tab from the kept
        // "1", and the next start hides it.
        for (String smallVideo : new String[] {"1", "0"}) {
            Files.write(new File(folder.getRoot(), "control.json").toPath(),
                    control.replace("\"smallvideo\": \"1\"", "\"smallvideo\": \"" + smallVideo + "\"").getBytes(StandardCharsets.UTF_8));
            // A fresh model each round, so the wait below sees this round's fetch and not the
            // value left from the previous round.
            AppState.fresh();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(shown, main.findViewById(R.id.tab2).isShown());
            // Waits until this start's fetched control config has arrived; only the next start is
            // expected to follow it.
            AppState.await(() -> WeatherApp.Companion.appViewModel().getControlData().getValue() != null);

            shown = smallVideo.equals("1");
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(shown, main.findViewById(R.id.tab2).isShown());
        }
    }

    @Test
    public void videoTabAndVideoPageShowTheFeedsEmptyPath() {
        // Keeps a config with the smallvideo switch on directly in KvStore rather than serving it,
        // so the very first start already shows the tab.
        ControlBean control = new ControlBean();
        ControlBean.SwtichAllBean switches = new ControlBean.SwtichAllBean();
        switches.setSmallvideo("1");
        control.setSwtich_all(Collections.singletonList(switches));
        KvStore.INSTANCE.putObject(AppSettings.CONTROL, control);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.findViewById(R.id.tab2).isShown());
        main.findViewById(R.id.tab2).performClick();
        // Runs posted work so the tab's fragment transaction has committed before the fragment is
        // looked up by tag.
        ShadowLooper.idleMainLooper();
        assertEmptyFeed((VideoFragment) main.getSupportFragmentManager().findFragmentByTag("fragment1"));

        Activity page = routed(RoutePaths.WEATHER_VIDEO_ROUTE);
        assertEquals(WeatherVideoActivity.class, page.getClass());
        // On the routed page the feed sits in video_container, so it is found by container id
        // rather than by tag.
        assertEmptyFeed((VideoFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.video_container));
    }

    @Test
    public void widgetPageShowsTheWidgetCard() {
        Activity page = routed(RoutePaths.WEATHER_WIDGET_ROUTE);
        assertEquals(WeatherWidgetActivity.class, page.getClass());
        ViewGroup content = page.findViewById(android.R.id.content);
        // Reaches the card by position, as the second child of the content root's first child;
        // reordering that layout breaks the cast.
        WidgetItemView card = (WidgetItemView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        assertTrue(card.isShown());
        // The card's name is the first child of the card's first child, and it must equal the
        // widget_weather_name string.
        TextView name = (TextView) ((ViewGroup) card.getChildAt(0)).getChildAt(0);
        assertEquals(page.getString(R.string.widget_weather_name), name.getText().toString());
    }

    /** The feed's fragment is shown, and with no content from the SDK its frame stays empty. */
    private static void assertEmptyFeed(VideoFragment feed) {
        // Both conditions must hold: a fragment can be resumed yet hidden behind another tab's
        // fragment.
        assertTrue(feed.isResumed() && !feed.isHidden());
        assertEquals(0, ((ViewGroup) feed.getView().findViewById(R.id.draw_style1_frame)).getChildCount());
    }

    /**
     * Navigates by route and runs the main looper so ARouter's start goes through. It then builds
     * and sets up the activity class named in the recorded intent, passing that intent so its
     * extras reach the page.
     */
    private static Activity routed(String path) {
        ARouter.getInstance().build(path).navigation();
        ShadowLooper.idleMainLooper();
        // Takes the oldest start not yet read; ARouter starts from this test's application because
        // AppState.fresh sets its context to it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class named in the intent but not found on the classpath fails the test as an
            // assertion.
            throw new AssertionError(e);
        }
    }
}

/*
 * Checks how the main screen acts on the control config served by a local weather server. The
 * tests cover the update window with its download and MD5 check, forced update, remind days, the
 * ad popup's order and daily count, the ad dialog's countdown, the update strategy switch and the
 * floating ad's daily limit. The server serves a temporary folder seeded with the stub strategy
 * file and update apk. Each test writes its own control.json through control(), opens MainActivity
 * and waits with AppState.await for the model's control data or update window. Counters are read
 * back from KvStore.
 */
package com.melrivik.xiangyu.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import app.kit.utils.KvStore;
import com.base.common.app.constant.ConfigKeyHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.weather.ad.AdUtils;
import com.melrivik.xiangyu.weather.app.WeatherApp;
import com.melrivik.xiangyu.weather.config.AppSettings;
import com.melrivik.xiangyu.weather.config.EnvSetting;
import com.melrivik.xiangyu.weather.config.PrefKeys;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.melrivik.xiangyu.weather.model.AppViewModel;
import com.melrivik.xiangyu.weather.window.AppUpdatewindow;
import com.privovan.shunxin.ad.floatad.FloattingAdHelper;
import com.privovan.shunxin.weather.dialog.AdPopDialog;
import com.privovan.shunxin.weather.net.bean.AdPopBean;
import com.privovan.shunxin.weather.net.bean.ControlBean;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import com.privovan.shunxin.weather.utils.UpdateStrategyManager;
import com.privovan.shunxin.weather.utils.UploadUtils;
import com.wss.bbb.e.mediation.source.IEmbeddedMaterial;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.android.controller.ActivityController;
import weatherserver.WeatherServer;

/** The control config on the main screen: the update window and its download, the ad popup, the update strategy, the floating ad. */
@RunWith(RobolectricTestRunner.class)
public class ControlConfigTest {
    /**
     * One day in milliseconds.
     */
    private static final long DAY = 86_400_000L;
    /**
     * The file_md5 served when the download should pass its check; the other value used, "0123",
     * fails it.
     */
    private static final String MD5 = "0a73c998ab5f6a8f196bd189e84afd16";
    @ClassRule public static TemporaryFolder folder = new TemporaryFolder();
    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        File data = new File("stubs/weatherserver/data");
        // control.json is absent at start; every test writes its own through control().
        folder.newFolder("update");
        for (String name : new String[]{"strategy.json", "update/weather_1.0.7.apk"}) {
            Files.copy(new File(data, name).toPath(), new File(folder.getRoot(), name).toPath());
        }
        server = WeatherServer.start(folder.getRoot(), 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(EnvSetting.API_HOST);
    }

    @Before
    public void setUp() {
        System.setProperty(EnvSetting.API_HOST, server.url());
        AppState.fresh();
        // Marks the app as first opened two days ago.
        KvStore.INSTANCE.put(PrefKeys.KEY_FIRST_OPEN_TIME, System.currentTimeMillis() - 2 * DAY);
        WeatherBean region = new WeatherBean();
        region.setRegioncode("110108");
        // Only the region code is set, which is enough for the main screen to have a page.
        RegionRepository.INSTANCE.saveRegion(region);
    }

    @After
    public void tearDown() {
        AppState.clearBus();
    }

    @Test
    public void newerVersionIsDownloadedFromTheServerAndCheckedByMd5() throws IOException {
        // Must come before the download starts, so the app's bind to FileDownloader's service is
        // answered.
        bindDownloadService();
        // Same offer as below but with a wrong checksum.
        AppUpdatewindow refused = updateWindow(control("1.0.7", "1", "3", "0123", null));
        refused.findViewById(R.id.tv_ok).performClick();
        // The failed download closes the window, shows the failure text and leaves no apk behind.
        AppState.await(() -> !refused.isShow());
        assertEquals("下载失败", ((TextView) refused.findViewById(R.id.progress_tv)).getText().toString());
        assertFalse(new File(UploadUtils.INSTANCE.getApkPath()).exists());

        // A fresh model, so the next start shows a new update window instead of the refused one.
        WeatherApp.Companion.appModel(new AppViewModel(RuntimeEnvironment.getApplication()));
        AppUpdatewindow window = updateWindow(control("1.0.7", "1", "3", MD5, null));
        // update_type "1" keeps the cancel button.
        assertEquals(View.VISIBLE, window.findViewById(R.id.tv_cancel).getVisibility());
        window.findViewById(R.id.tv_ok).performClick();
        TextView ok = window.findViewById(R.id.tv_ok);
        // The ok button turns to the install text once the download passes its check; the window
        // stays open and the apk is on disk.
        AppState.await(() -> "安装".contentEquals(ok.getText()));
        assertTrue(window.isShow());
        assertTrue(new File(UploadUtils.INSTANCE.getApkPath()).exists());
    }

    @Test
    public void forcedUpdateHasNoWayToClose() throws IOException {
        // update_type "2" removes the cancel button.
        AppUpdatewindow window = updateWindow(control("1.0.7", "2", "3", MD5, null));
        assertEquals(View.GONE, window.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void closedUpdateIsOfferedAgainOnlyAfterRemindDays() throws IOException {
        AppUpdatewindow window = updateWindow(control("1.0.7", "1", "3", MD5, null));
        // Cancelling closes the window; a start right after does not offer the update again.
        window.findViewById(R.id.tv_cancel).performClick();
        assertFalse(window.isShow());
        assertFalse(mainScreenShowsUpdate());
        // A last check four days back, beyond remind_days of 3, brings the window back.
        KvStore.INSTANCE.put(AppSettings.LAST_UPDATE_CHECK, System.currentTimeMillis() - 4 * DAY);
        assertTrue(mainScreenShowsUpdate());
    }

    @Test
    public void adPopupWaitsForTheUpdateWindow() throws IOException {
        control("1.0.7", "1", "3", MD5, null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppState.await(() -> WeatherApp.Companion.appModel().getUpdateWindow() != null);
        // A pause and resume gives the popup another chance, but none is counted while the update
        // window is open.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, popTimes());
        // Closing the update window lets the popup show and count once.
        WeatherApp.Companion.appModel().getUpdateWindow().findViewById(R.id.tv_cancel).performClick();
        AppState.await(() -> popTimes() == 1);
    }

    @Test
    public void adPopupCountsItsShowsByTheControlsRules() throws IOException {
        // Popup rules; the keys, open_inerval included, are written exactly as the config uses
        // them.
        JsonObject pop = new JsonObject();
        pop.addProperty("first_open_interval", "1");
        pop.addProperty("everyday_show_times", "1");
        pop.addProperty("open_inerval", "0");
        // Version 1.0.6 is offered here, and the popup shows without any window being closed
        // first.
        control("1.0.6", "1", "3", MD5, pop);
        Robolectric.buildActivity(MainActivity.class).setup();
        AppState.await(() -> popTimes() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the popup is no longer showing.
        assertFalse(AdUtils.INSTANCE.getAdPop().isShow());

        // A second start on the same day with a fresh model still leaves the count at 1, the
        // everyday_show_times limit.
        WeatherApp.Companion.appModel(new AppViewModel(RuntimeEnvironment.getApplication()));
        Robolectric.buildActivity(MainActivity.class).setup();
        AppState.await(() -> WeatherApp.Companion.appModel().getControlData().getValue() != null);
        assertEquals(1, popTimes());
    }

    @Test
    public void adDialogCountsItsShowAndOffersCloseAfterTheCountdown() {
        ControlBean.AdvPopBean pop = new ControlBean.AdvPopBean();
        pop.setCount_down("1");
        ControlBean control = new ControlBean();
        control.setAdv_pop(java.util.Collections.singletonList(pop));
        // The dialog reads the kept config, so it is put straight into KvStore with no server
        // round.
        KvStore.INSTANCE.putObject(AppSettings.CONTROL, control);
        // A material with no overridden methods is enough for the dialog to show.
        AdPopDialog dialog = new AdPopDialog(Robolectric.buildActivity(Activity.class).setup().get(), new IEmbeddedMaterial() {});
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, popTimes());
        // Right after showing, close is hidden and the countdown reads 3.
        assertEquals(View.GONE, dialog.getBinding().close.getVisibility());
        assertEquals("3", dialog.getBinding().tvCountDown.getText().toString());
        // Three ticks of count_down seconds each.
        for (int tick = 0; tick < 3; tick++) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, dialog.getBinding().close.getVisibility());
        dialog.getBinding().close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void strategySwitchFollowsTheServersAnswer() {
        // A switch time of -1 before the first request.
        UpdateStrategyManager.INSTANCE.setSwitchTime(-1L);
        UpdateStrategyManager.INSTANCE.requestStrategy();
        // With the strategy switch key not set, the request finishes at once or never starts.
        assertFalse(UpdateStrategyManager.INSTANCE.isRequesting());
        // Turning the switch on makes the next request go to the server, which answers with the
        // copied strategy.json.
        KvStore.INSTANCE.put(ConfigKeyHolder.INSTANCE.strategySwitch(), true);
        UpdateStrategyManager.INSTANCE.requestStrategy();
        AppState.await(() -> !UpdateStrategyManager.INSTANCE.isRequesting());
        assertTrue(UpdateStrategyManager.INSTANCE.isStrategyEnabled());
    }

    @Test
    public void floatingAdIsAskedForUntilTodaysLimit() throws IOException {
        JsonObject top = new JsonObject();
        top.addProperty("open_limit", "2");
        top.addProperty("open_inerval", "60");
        top.addProperty("hide_times", "5000");
        JsonObject control = control("1.0.6", "1", "3", MD5, null);
        JsonArray list = new JsonArray();
        list.add(top);
        control.add("top_ad", list);
        // Stored directly in KvStore; the control.json that control() also writes is not requested
        // here.
        KvStore.INSTANCE.putObject(AppSettings.CONTROL, new Gson().fromJson(control, ControlBean.class));
        // Last show 120 seconds ago, in seconds, which is past the 60 of open_inerval.
        long lastShow = System.currentTimeMillis() / 1000 - 120;
        KvStore.INSTANCE.put(ConfigKeyHolder.INSTANCE.lastShowTimeKey(), lastShow);
        // A count of 2 reaches open_limit, so loadAd does not start.
        KvStore.INSTANCE.put(ConfigKeyHolder.INSTANCE.showCountKey(), 2);
        FloattingAdHelper.INSTANCE.loadAd();
        assertFalse(FloattingAdHelper.INSTANCE.getLoading());

        // One below the limit, so loadAd starts and finishes once the looper runs, leaving the ad
        // not dismissed.
        KvStore.INSTANCE.put(ConfigKeyHolder.INSTANCE.showCountKey(), 1);
        FloattingAdHelper.INSTANCE.loadAd();
        assertTrue(FloattingAdHelper.INSTANCE.getLoading());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(FloattingAdHelper.INSTANCE.getLoading());
        assertFalse(FloattingAdHelper.INSTANCE.getDismissed());
    }

    /** Writes the server's control.json: the update offer and, when given, the ad popup's rules. */
    private static JsonObject control(String version, String type, String remindDays, String md5, JsonObject adPop) throws IOException {
        // The stub control.json is the template; addProperty overwrites fields already there.
        JsonObject control = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/weatherserver/data/control.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject update = control.getAsJsonObject("android_software_update");
        update.addProperty("update2v", version);
        update.addProperty("update_type", type);
        update.addProperty("remind_days", remindDays);
        update.addProperty("file_md5", md5);
        // When given, adv_pop is replaced by a one-element array holding these rules.
        if (adPop != null) {
            JsonArray list = new JsonArray();
            list.add(adPop);
            control.add("adv_pop", list);
        }
        // Written into the served folder, so the next start fetches it; the object is also
        // returned so callers can extend it.
        Files.write(new File(folder.getRoot(), "control.json").toPath(), control.toString().getBytes(StandardCharsets.UTF_8));
        return control;
    }

    /** Opens the main screen, which asks the server for the control config; the update window it shows. */
    private static AppUpdatewindow updateWindow(JsonObject control) {
        // The activity controller is not kept; the window is reached through the model.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The update window is read from the model once this start has created it.
        AppState.await(() -> WeatherApp.Companion.appModel().getUpdateWindow() != null);
        AppUpdatewindow window = WeatherApp.Companion.appModel().getUpdateWindow();
        assertNotNull(window);
        return window;
    }

    /** A new start of the main screen (a fresh model); true when it shows the update window. */
    private static boolean mainScreenShowsUpdate() {
        // A fresh model, so an update window from the earlier start does not count.
        WeatherApp.Companion.appModel(new AppViewModel(RuntimeEnvironment.getApplication()));
        Robolectric.buildActivity(MainActivity.class).setup();
        AppState.await(() -> WeatherApp.Companion.appModel().getControlData().getValue() != null);
        // Runs remaining posted work, so a window the config asks for is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        AppUpdatewindow window = WeatherApp.Companion.appModel().getUpdateWindow();
        return window != null && window.isShow();
    }

    private static int popTimes() {
        // No stored AdPopBean means the popup has never shown, giving 0.
        AdPopBean bean = KvStore.INSTANCE.getObject(AppSettings.AD_POP, AdPopBean.class);
        return bean == null ? 0 : bean.getShowMainPopTimes();
    }

    /** The device's part: FileDownloader's service answers the app's bind, as a device starts it. */
    private static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // SeparateProcessService runs in another process, which runServices skips. Here
        // Robolectric answers the app's bind with the binder of a set-up service.
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        Intent bind = new Intent(app, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, service),
                Robolectric.setupService(service).onBind(bind));
    }
}

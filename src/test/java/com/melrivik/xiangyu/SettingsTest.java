/*
 * Tests the settings flow with Robolectric: reaching the settings page from the weather tab,
 * picking a push time, the About page and its hidden debug entry, the web page for a link, and the
 * personal-ad switch. Each test resets app state, builds a screen, and follows the activities it
 * starts through the application's queue of started intents with next(). Several tests build a
 * screen a second time to check that a choice was stored and is shown again.
 */
package com.melrivik.xiangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;
import app.kit.utils.KvStore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrivik.xiangyu.weather.AppState;
import com.melrivik.xiangyu.weather.MainActivity;
import com.melrivik.xiangyu.weather.app.WeatherApp;
import com.melrivik.xiangyu.weather.config.AppSettings;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.open.Tag;
import com.privovan.shunxin.weather.net.bean.LastPushTimeBean;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import com.xm.xmcommon.XMParam;
import com.zyyoona7.wheel.WheelView;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The settings screens: the settings page from the weather tab, push times, About, the web page, the ad switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() {
        // Starts each test from reset app state, so stored push times and switch values do not
        // carry over between tests.
        AppState.fresh();
    }

    @After
    public void tearDown() {
        AppState.clearBus();
    }

    @Test
    public void settingsButtonOpensTheSettingsPageWithItsBackArrow() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting).performClick();
        // next() reads the intent the settings button started and builds that activity.
        Activity settings = next();
        assertEquals(SettingsActivity.class, settings.getClass());
        assertTrue(settings.findViewById(R.id.rel_about_us).isShown());
        settings.findViewById(R.id.back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aPickedPushTimeIsKeptShownAgainAndTagged() {
        WeatherBean city = new WeatherBean();
        city.setRegioncode("110108");
        city.setRegionname("海淀区");
        RegionRepository.INSTANCE.saveRegion(city);
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rel_weather_notice).performClick();
        Activity push = next();
        // Before any pick, the night-time row shows its unset text.
        assertEquals("未设置", text(push, R.id.tv_night_time));

        push.findViewById(R.id.rel_night_time).performClick();
        ((WheelView) push.findViewById(R.id.picker_hour)).setValue(2);
        ((WheelView) push.findViewById(R.id.picker_minute)).setValue(3);
        push.findViewById(R.id.tv_ok).performClick();

        // The test expects hour wheel value 2 and minute wheel value 3 to read as 19:30.
        assertEquals("19:30", text(push, R.id.tv_night_time));
        assertEquals("19:30", KvStore.INSTANCE.getObject(AppSettings.LAST_PUSH, LastPushTimeBean.class).getNightTime());
        // The push tags must come in this order: an empty name, the night time, the app version,
        // then the saved city's code.
        assertEquals(Arrays.asList("", "19:30", XMParam.getAppVer(), "110108"),
                STPushManager.getInstance().getTags().stream().map(Tag::getName).collect(Collectors.toList()));
        assertEquals("19:30", WeatherApp.Companion.appModel().getPushCity().getNightTime());

        // A freshly built push screen reads the stored time back.
        Activity again = Robolectric.buildActivity(PushSettingActivity.class).setup().get();
        assertEquals("19:30", text(again, R.id.tv_night_time));
        again.findViewById(R.id.rel_night_time).performClick();
        // Reopening the picker puts the hour wheel back on 19.
        assertEquals(19, ((WheelView) again.findViewById(R.id.picker_hour)).getSelectedItemData());
    }

    @Test
    public void noticeRowHidesOnAnEmptyPushClientId() {
        Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The row's visibility follows the push client id: an empty id hides it and any other id
        // shows it again.
        WeatherApp.Companion.appModel().getPushClientId().setValue("");
        assertFalse(settings.findViewById(R.id.rel_weather_notice).isShown());
        WeatherApp.Companion.appModel().getPushClientId().setValue("client");
        assertTrue(settings.findViewById(R.id.rel_weather_notice).isShown());
    }

    @Test
    public void aboutShowsTheAppAndTheSixthSpacedTapOnTheIconOpensTheDebugPage() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", text(about, R.id.tv_title));
        assertEquals("V1.0.6", text(about, R.id.tv_version_name));
        // The default channel is not among the first number's channels.
        assertEquals("ICP备案号：沪ICP备18034425号-15A", text(about, R.id.tv_icp));
        View icon = about.findViewById(R.id.im);
        icon.performClick();
        for (int i = 0; i < 4; i++) {
            // Taps are spaced by one second of looper time.
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            icon.performClick();
        }
        // After five spaced taps no screen has been started yet; the sixth opens BebugActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        icon.performClick();
        assertEquals(BebugActivity.class, next().getClass());
    }

    @Test
    public void aLinkOpensTheWebPageWithItsTitle() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        about.findViewById(R.id.tv2).performClick();
        Activity web = next();
        assertEquals(WebActivity.class, web.getClass());
        assertNotNull(withText(web.getWindow().getDecorView(), "隐私政策"));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL is also the failure message, so a mismatch shows what was actually loaded.
        assertTrue(url, url.contains("privacyPolicy.html?v="));
    }

    @Test
    public void theAdSwitchIsOnUntilTurnedOffAndStaysOff() {
        // The screen is opened through its ARouter path, and next() picks up the started intent.
        ARouter.getInstance().build("/main/AdSetActivity").navigation();
        Activity adSet = next();
        Switch personal = adSet.findViewById(R.id.sw_personal_ad);
        assertTrue(personal.isChecked());
        personal.performClick();

        Activity restarted = Robolectric.buildActivity(AdSetActivity.class).setup().get();
        assertFalse(((Switch) restarted.findViewById(R.id.sw_personal_ad)).isChecked());
        // The read defaults to true, so false here proves that false was stored under ad_set_key.
        assertFalse(KvStore.INSTANCE.getBoolean("ad_set_key", true));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Builds the activity last started through the application context. */
    private static Activity next() {
        // Idles first, because a start may still be waiting on the looper.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View withText(View view, String text) {
        // Unlike the shown-only searches in the other tests, this one also matches hidden labels,
        // and it returns the label itself rather than a clickable ancestor.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}

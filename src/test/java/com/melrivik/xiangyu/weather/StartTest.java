/*
 * Exercises the start of the app. It covers SplashActivity's consent panel, agreeing, disagreeing,
 * stored consent, and the ARouter route to MainActivity. It also covers tab switching, the
 * two-press back exit, and returning from the background through HotSplashActivity. nextStarted
 * idles the main looper before it reads the next started intent. awayFor stops both activities,
 * advances the looper clock, then resumes the top one first and returns what that resume started.
 */
package com.melrivik.xiangyu.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentManager;
import app.kit.utils.KvStore;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.AboutUsActivity;
import com.melrivik.xiangyu.weather.activity.HotSplashActivity;
import com.melrivik.xiangyu.weather.activity.SplashActivity;
import com.melrivik.xiangyu.weather.config.PrefKeys;
import com.privovan.shunxin.weather.utils.ProcessLifecycleObserver;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The start: consent at the launcher, then the main screen with its tab bar. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent nextStarted(android.app.Activity from) {
        // Idling first lets starts posted to the main looper be counted; the result is null when
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(from).getNextStartedActivity();
    }

    private static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void consentThenMainWithLoadingPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.protocol_view).getVisibility());
        // Before consent is given, the splash starts nothing.
        assertNull(nextStarted(splash));

        splash.findViewById(R.id.tv_Agree).performClick();

        // Agreeing stores AGREE_PRIVACY_POLICY, starts MainActivity and finishes the splash.
        assertTrue(KvStore.INSTANCE.getBoolean(PrefKeys.AGREE_PRIVACY_POLICY, false));
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Built from the intent the splash sent, so MainActivity gets the same extras it would at
        // run time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.findViewById(R.id.tab1).isSelected());
        // No saved city yet: the location loading page covers the screen.
        assertTrue(main.getLoadingHelper().isShowing());
    }

    @Test
    public void dissentKeepsThePanelUntilAgreed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Disagreeing hides lin and shows hint. Nothing starts and no consent is stored, but
        // tv_Agree1 on the hint still leads to MainActivity.
        splash.findViewById(R.id.tv_unAgree).performClick();
        assertEquals(View.GONE, splash.findViewById(R.id.lin).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.hint).getVisibility());
        assertNull(nextStarted(splash));
        assertFalse(KvStore.INSTANCE.getBoolean(PrefKeys.AGREE_PRIVACY_POLICY, false));

        splash.findViewById(R.id.tv_Agree1).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void agreedBeforeGoesStraightOn() {
        // Stored consent means the protocol panel is never shown and MainActivity starts
        // immediately.
        KvStore.INSTANCE.put(PrefKeys.AGREE_PRIVACY_POLICY, true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.protocol_view).getVisibility());
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test
    public void mainRouteOpensMainActivity() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The path "/main/MainActivity" must resolve to MainActivity and carry the "from" extra
        // through.
        ARouter.getInstance().build("/main/MainActivity").withString("from", "main").navigation(splash);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("main", next.getStringExtra("from"));
    }

    @Test
    public void tabsSwitchFragments() {
        MainActivity main = main();
        FragmentManager fm = main.getSupportFragmentManager();
        int[] tabs = {R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4};
        // The order 1, 2, 3, 0 makes every click change the tab and ends on the first one. After
        // each click exactly one tab is selected, and only the fragment tagged "fragment" plus
        // that index is visible.
        for (int index : new int[] {1, 2, 3, 0}) {
            main.findViewById(tabs[index]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < 4; i++) {
                assertEquals(i == index, main.findViewById(tabs[i]).isSelected());
                assertEquals(i == index, !fm.findFragmentByTag("fragment" + i).isHidden());
            }
            // The settings tab is the settings screen with its rows.
            assertEquals(index == 3, main.findViewById(R.id.rel_about_us).isShown());
        }
    }

    @Test
    public void secondBackWithinTwoSecondsFinishesEveryActivity() {
        MainActivity main = main();
        // A second activity is built so the test can check that the second back press finishes
        // every activity, not only main.
        SplashActivity other = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first press only shows the toast. The second follows without any clock advance, so
        // it falls within the two-second window and finishes both activities.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    /** Sends both activities to the background for [minutes], then brings the top one back. */
    private static Intent awayFor(ActivityController<?> main, ActivityController<?> top, long minutes) {
        // Both are stopped before the clock moves, so the app is in the background for the whole
        // idleFor.
        main.pause().stop();
        top.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes));
        // Earlier starts are cleared, so the intent read below is only what the top activity's
        // resume started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        top.restart().resume();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // main resumes after that read, so whatever main starts on resume stays queued for the
        // caller to read next.
        main.restart().resume();
        return next;
    }

    // The tracker's package is instrumented so that its clock follows the looper's.
    @Test
    @Config(instrumentedPackages = "com.privovan.shunxin.weather.utils")
    public void thirtyMinutesInTheBackgroundGoBackToMainThroughTheHotSplash() {
        // Set before any activity is built, together with stored consent, so the return from the
        // background is not handled as a first launch.
        ProcessLifecycleObserver.Companion.setFirstLaunch(false);
        KvStore.INSTANCE.put(PrefKeys.AGREE_PRIVACY_POLICY, true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<AboutUsActivity> about = Robolectric.buildActivity(AboutUsActivity.class).setup();

        // Ten minutes away starts nothing and the top activity stays. Thirty-one minutes finishes
        // it and starts MainActivity with "from" set to "main".
        assertNull(awayFor(main, about, 10));
        assertFalse(about.get().isFinishing());

        Intent back = awayFor(main, about, 31);
        assertTrue(about.get().isFinishing());
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("main", back.getStringExtra("from"));

        // Back on the main screen, the hot splash opens; with no splash ad it closes, and main stays.
        Intent hot = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HotSplashActivity.class.getName(), hot.getComponent().getClassName());
        HotSplashActivity splash = Robolectric.buildActivity(HotSplashActivity.class, hot).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertFalse(main.get().isFinishing());
    }
}

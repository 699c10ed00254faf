/*
 * Exercises three ad-related activities under Robolectric, each built through its full setup
 * before anything is asserted. The lock screen must fill its clock and date labels and hide its ad
 * container. The surface activity must run a statically registered pending action while it is
 * created, and finish once IntentRouter reports that the locker was left. The rewarded-video
 * activity must already be finishing by the end of setup.
 */
package com.ellefen.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.ellefen.android.utils.IntentRouter;
import com.melrivik.xiangyu.R;
import com.qq.e.ads.RewardvideoPortraitADCompatActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad SDKs' own screens: the lock screen, its surface helper and the rewarded video, on the "no ad" stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    @Test
    public void lockScreenShowsTheTimeAndLeavesItsAdSlotEmpty() {
        MokeScreenActivity lock = Robolectric.buildActivity(MokeScreenActivity.class).setup().get();
        // The clock and date labels are filled by posted work, so the main looper is drained
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) lock.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        // Two-digit month, 月, two-digit day, 日, one or more spaces, then 周 followed by at least
        // one character.
        assertTrue(((TextView) lock.findViewById(R.id.tv_date)).getText().toString().matches("\\d\\d月\\d\\d日 +周.+"));
        assertEquals(View.GONE, lock.findViewById(R.id.moke_adv_container).getVisibility());
    }

    @Test
    public void surfaceRunsItsPendingActionAndClosesWhenTheLockScreenIsLeft() {
        boolean[] ran = {false};
        // The action has to be registered before the activity is built, because the test expects
        // it to have run by the end of setup; the one-element array lets the lambda set a flag the
        // test can read.
        Assist2SurfaceActivity.setPendingAction(() -> ran[0] = true);
        Assist2SurfaceActivity surface = Robolectric.buildActivity(Assist2SurfaceActivity.class).setup().get();
        assertTrue(ran[0]);
        assertTrue(Assist2SurfaceActivity.isVisibleToUser());

        IntentRouter.onLockerExit(surface);
        assertTrue(surface.isFinishing());
    }

    @Test
    public void rewardVideoClosesOnNoAd() {
        assertTrue(Robolectric.buildActivity(RewardvideoPortraitADCompatActivity.class).setup().get().isFinishing());
    }
}

package com.melrivik.xiangyu.weather.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.melrivik.xiangyu.BebugActivity;
import com.melrivik.xiangyu.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Test
    public void showsTheAppAndTheSixthSpacedTapOnTheIconOpensTheDebugPage() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("V1.0.6", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());
        View icon = activity.findViewById(R.id.im);
        icon.performClick();
        for (int i = 0; i < 4; i++) {
            ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
            icon.performClick();
        }
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS);
        icon.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BebugActivity.class.getName(), started.getComponent().getClassName());
    }
}

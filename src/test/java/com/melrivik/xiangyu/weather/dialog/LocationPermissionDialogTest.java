/*
 * Shows LocationPermissionDialog twice on a bare Activity, with the title expected to contain
 * "精准天气". It clicks OK on the first dialog and No on the second. Each click must close its own
 * dialog and call the callback once, with true for OK and false for No. The answers list records
 * the results in call order.
 */
package com.melrivik.xiangyu.weather.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;
import com.melrivik.xiangyu.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationPermissionDialogTest {
    @Test
    public void eachButtonAnswersAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        // The callback is a Kotlin function type whose return is ignored, so the Java lambda
        // returns null.
        LocationPermissionDialog dialog = new LocationPermissionDialog(activity, agreed -> { answers.add(agreed); return null; });
        dialog.show();
        assertTrue(((TextView) dialog.findViewById(R.id.location_permission_tv_title)).getText().toString().contains("精准天气"));
        dialog.findViewById(R.id.location_permission_btn_ok).performClick();
        assertFalse(dialog.isShowing());
        LocationPermissionDialog second = new LocationPermissionDialog(activity, agreed -> { answers.add(agreed); return null; });
        second.show();
        second.findViewById(R.id.location_permission_btn_no).performClick();
        assertFalse(second.isShowing());
        // An exact, ordered list shows each button called back exactly once and with its own
        // value.
        assertEquals(List.of(true, false), answers);
    }
}

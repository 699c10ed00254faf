// Stand-in for the GDT ad SDK's rewarded-video screen (ad SDK, not served): it has no video to play (no ad), so it closes as it opens.
package com.qq.e.ads;

import android.app.Activity;
import android.os.Bundle;

public class RewardvideoPortraitADActivity extends Activity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        finish();
    }
}

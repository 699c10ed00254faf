// Stand-in for the vendor mediation's lock-screen activity (vendor ad SDK, not served): shows the lock screen's root view,
// LockCleanToolContainer, hands it the activity's lifecycle and the minute ticks.
package com.ellefen.android.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class MokeScreenActivity extends Activity {
    private MokeBaseViewContainer container;
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            container.refreshTime();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new LockCleanToolContainer(this);
        setContentView(container);
        registerReceiver(timeReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.onResume(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        container.onPause();
    }

    @Override
    public void onBackPressed() {
        container.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(timeReceiver);
        container.onDestroy();
        super.onDestroy();
    }
}

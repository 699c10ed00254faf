// Stand-in for the vendor lock screen's view callback (vendor ad SDK, not served): what the lock-screen activity passes on to its root view.
package com.ellefen.android.locker.callback;

public interface LockCleanCallback {
    void onDismiss();

    void refreshTime();

    void onResume(boolean alive);

    void onPause();

    void onBackPressed();

    void onDestroy();
}

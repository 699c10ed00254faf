// Stand-in for the vendor's ad-screen lifecycle controller (vendor ad SDK, not served): keeps the screen's state for its scene; no ad network reads it.
package base.ads.activity.compat.lifecycle.controller;

import android.app.Activity;

import com.ellefen.android.constant.AdScene;

public class AdActivityController {
    public final AdScene scene;
    public boolean started;
    public boolean resumed;
    public boolean destroyed;

    private AdActivityController(AdScene scene) {
        this.scene = scene;
    }

    public static AdActivityController create(Activity activity, AdScene scene) {
        return new AdActivityController(scene);
    }

    public void start() {
        started = true;
    }

    public void pause() {
        resumed = false;
    }

    public void destroy() {
        destroyed = true;
    }
}

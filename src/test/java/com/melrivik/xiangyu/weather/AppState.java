package com.melrivik.xiangyu.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import app.kit.utils.AppContext;
import com.melrivik.xiangyu.weather.app.WeatherApp;
import com.melrivik.xiangyu.weather.helper.LocationStatus;
import com.melrivik.xiangyu.weather.helper.cache.RegionCache;
import com.melrivik.xiangyu.weather.livedata.LiveDataRegistry;
import com.melrivik.xiangyu.weather.model.AppViewModel;
import com.privovan.shunxin.weather.net.bean.Location;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's process-wide state (model, context, location status, loaded regions, LiveData bus) outlives
 * one test's application under Robolectric: each main-screen test starts from a fresh one, on today's date.
 */
public final class AppState {
    private AppState() {}

    public static void fresh() {
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        WeatherApp.Companion.appModel(new AppViewModel(app));
        LocationStatus.INSTANCE.setLocation(new Location());
        LocationStatus.INSTANCE.setLocationRequested(false);
        LocationStatus.INSTANCE.setState(0);
        RegionCache.INSTANCE.getRefreshTimes().clear();
        clearBus();
        routeFrom(app);
    }

    /** ARouter starts screens from the first application it was given: this test's one instead. */
    private static void routeFrom(Application app) {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Drops the bus's values, so no later test sees this one's location. */
    public static void clearBus() {
        try {
            java.lang.reflect.Field channels = LiveDataRegistry.class.getDeclaredField("channels");
            channels.setAccessible(true);
            ((Map<?, ?>) channels.get(LiveDataRegistry.INSTANCE)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        for (int tries = 0; !done.getAsBoolean(); tries++) {
            if (tries == 1000) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

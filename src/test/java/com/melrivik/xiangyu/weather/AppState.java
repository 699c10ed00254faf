/*
 * Resets and drives the app's process-wide singletons between Robolectric tests, since they keep
 * their values across the application instances created for each test. fresh rebuilds the model
 * and context, resets the location status and region refresh times, clears the LiveData bus, and
 * points ARouter at the current application. runServices hands the services the app started their
 * intents, and await polls a condition while advancing the main looper. Tests call fresh in setUp
 * and again to simulate a restart, and clearBus in tearDown.
 */
package com.melrivik.xiangyu.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import app.kit.utils.AppContext;
import com.melrivik.xiangyu.weather.app.WeatherApp;
import com.melrivik.xiangyu.weather.helper.LocationStatus;
import com.melrivik.xiangyu.weather.helper.cache.RegionCache;
import com.melrivik.xiangyu.weather.livedata.LiveDataRegistry;
import com.melrivik.xiangyu.weather.model.AppViewModel;
import com.my.sdk.stpush.open.STIntentService;
import com.privovan.shunxin.weather.net.bean.Location;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's process-wide state (model, context, location status, loaded regions, LiveData bus) outlives
 * one test's application under Robolectric: each main-screen test starts from a fresh one, on today's date.
 */
public final class AppState {
    private AppState() {}

    /**
     * Services built by runServices, keyed by class name, so each is created once; fresh empties
     * this map.
     */
    private static final Map<String, Service> services = new HashMap<>();

    public static void fresh() {
        // Moves Robolectric's clock to the real current time, so day-based logic such as daily
        // counts and remind days sees today.
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        // A new AppViewModel, so no control data or update window from an earlier start remains.
        WeatherApp.Companion.appModel(new AppViewModel(app));
        LocationStatus.INSTANCE.setLocation(new Location());
        LocationStatus.INSTANCE.setLocationRequested(false);
        LocationStatus.INSTANCE.setState(0);
        RegionCache.INSTANCE.getRefreshTimes().clear();
        clearBus();
        // Must run on every fresh, because a new test has a new application object.
        routeFrom(app);
        services.clear();
    }

    /**
     * Runs the services the app started, as Android would, which Robolectric leaves to the host: each made once,
     * then given its start; an intent service (the push SDK's to the app) handles it there and then. A service of
     * another process (FileDownloader's) is left to the test that gives it, as Robolectric runs one process.
     */
    public static void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        // Drains Robolectric's queue of started services until it returns null.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            // A process name containing a colon marks a separate process; that intent is dropped
            // here, having already been taken off the queue.
            if (processOf(app, intent).contains(":")) continue;
            // Building the service through Robolectric runs its onCreate once, and later intents
            // for the same class reuse that instance.
            Service service = services.computeIfAbsent(intent.getComponent().getClassName(), name -> {
                try {
                    return Robolectric.buildService(Class.forName(name).asSubclass(Service.class)).create().get();
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            });
            // An STIntentService handles the intent directly on this thread; any other service
            // gets onStartCommand with flags 0 and start id 1.
            if (service instanceof STIntentService) ((STIntentService) service).onHandleIntent(intent);
            else service.onStartCommand(intent, 0, 1);
        }
    }

    private static String processOf(Application app, Intent intent) {
        try {
            String process = app.getPackageManager().getServiceInfo(intent.getComponent(), 0).processName;
            // A missing process name becomes "", which counts as the app's own process.
            return process == null ? "" : process;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** ARouter starts screens from the first application it was given: this test's one instead. */
    private static void routeFrom(Application app) {
        try {
            // ARouter keeps its context in the static field mContext of _ARouter, set here by
            // reflection; any failure is rethrown unchecked.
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
            // Empties the registry's channels map by reflection, dropping every LiveData value it
            // holds.
            java.lang.reflect.Field channels = LiveDataRegistry.class.getDeclaredField("channels");
            channels.setAccessible(true);
            ((Map<?, ?>) channels.get(LiveDataRegistry.INSTANCE)).clear();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    public static void await(BooleanSupplier done) {
        // At most 1000 polls. Each advances the looper clock by 50 ms and sleeps 10 ms of real
        // time so background work such as network calls can finish, making about ten seconds of
        // real sleep and fifty of looper time.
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

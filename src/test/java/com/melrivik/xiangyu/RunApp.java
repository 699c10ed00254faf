/*
 * Runs the whole app on the host under Robolectric, driven by the steps in -Drun.args. A
 * class-wide static block starts WeatherServer and sets the API host property before any test code
 * runs. run() launches the first screen, applies each step, settles after every one, and then
 * prints the top screen's texts, the speech state and the notifications before saving a PNG of the
 * top window. Activities live on a stack of controllers: launch() pushes them, and follow(),
 * called from every settle() slice, pushes newly started ones, pops finishing ones and returns
 * their results. The steps act on whatever is on top.
 */
package com.melrivik.xiangyu;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrivik.xiangyu.weather.AppState;
import com.my.sdk.stpush.support.HWPushService;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import weatherserver.WeatherServer;

/**
 * The host's start of the program, run by ./run: the stand-in server on 127.0.0.1 with the app's
 * host setting pointed at it, the manifest's Application, then the launcher (or the screen named
 * in -Drun.args), the steps, the texts on screen and target/screen.png.
 * Steps: click:ID (or a text shown, or ID/ID for a view inside another), text:ID=VALUE, swipe:ID=DY, back, wait:MS, away:MINUTES, location:LAT,LON, server:stop,
 * push:JSON (the phone maker's push service hands the push SDK a message), notification:N (taps notification N, from 0),
 * or a screen to start on top. The device's speech engine is DeviceSpeech; the last text it was given is printed too,
 * and so are the notifications shown. The services the app starts run as Android would run them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The foreground tracker's package is instrumented so that its clock follows the looper's (the away step).
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DeviceSpeech.class, instrumentedPackages = "com.privovan.shunxin.weather.utils")
public class RunApp {
    /**
     * Shared by all runs; server:stop shuts it down partway through.
     */
    private static WeatherServer server;

    static {
        try {
            // ./run picks the port and hands the host setting in, so the app reads it from its start.
            server = WeatherServer.start(new File(System.getenv().getOrDefault("RUN_DATA", "stubs/weatherserver/data")), Integer.getInteger("run.port", 0));
            // A host given on the command line wins over the local server's URL.
            if (System.getProperty("weather.api.host") == null) System.setProperty("weather.api.host", server.url());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Controllers with the top screen at the head, since push and peek both work on the head of an
     * ArrayDeque.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        // The host's clock starts at 1970; the program runs on today's date, as the server does.
        SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
        // A device starts the download library's service when the app binds it.
        Class<FileDownloadService.SeparateProcessService> service = FileDownloadService.SeparateProcessService.class;
        // Binds to the download service are answered with the binder from a fully set-up service
        // instance, so the app's bindService call connects.
        Intent bind = new Intent(app, service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, service),
                Robolectric.setupService(service).onBind(bind));
        // An empty or unset property still splits into one empty string, which the checks below
        // skip.
        String[] args = System.getProperty("run.args", "").trim().split("\\s+");
        int first = 0;
        String screen = null;
        // A first argument that is not a step names the screen to start on, in place of the
        // launcher.
        if (args.length > 0 && !args[0].isEmpty() && !isStep(args[0])) screen = args[first++];
        launch(screen == null ? launcherIntent() : screenIntent(screen));
        settle(500);
        for (int i = first; i < args.length; i++) {
            if (args[i].isEmpty()) continue;
            System.out.println("> " + args[i]);
            if (isStep(args[i])) step(args[i]);
            else launch(screenIntent(args[i]));
            settle(500);
        }
        // The stack is never empty here: launch has pushed at least once, and follow never pops
        // the last entry.
        Activity top = stack.peek().get();
        System.out.println("screen: " + top.getClass().getName());
        View root = shownRoot(top);
        printTexts(root);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (tts != null) {
            // The cast holds because DeviceSpeech is installed as the TextToSpeech shadow in
            // @Config.
            DeviceSpeech speech = (DeviceSpeech) shadowOf(tts);
            System.out.println("spoken (" + (speech.speaking ? "speaking" : speech.isStopped() ? "stopped" : "done") + "): " + speech.getLastSpokenText());
        }
        for (Notification notification : notifications()) {
            System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            if (notification.contentView != null) printTexts(notification.contentView.apply(app, null));
        }
        // Math.max keeps both sides at least 1 pixel, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static boolean isStep(String arg) {
        // Step names must be followed by a colon; anything else counts as a screen name.
        return arg.equals("back") || arg.equals("server:stop") || arg.matches("(click|text|swipe|wait|away|location|push|notification):.*");
    }

    private Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Resolves the launcher activity declared by the manifest for this package.
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return intent.setClassName(app, name);
    }

    /** An ARouter path like /main/WeatherActivity, or an activity class name. */
    private Intent screenIntent(String screen) {
        if (screen.startsWith("/")) {
            Postcard postcard = ARouter.getInstance().build(screen);
            // Fills in the postcard's destination class and extras from ARouter's route table,
            // which build() alone does not do.
            LogisticsCenter.completion(postcard);
            return new Intent(app, postcard.getDestination()).putExtras(postcard.getExtras());
        }
        // A bare name is taken as a class under the package's weather subpackage, so MainActivity
        // becomes <package>.weather.MainActivity.
        String name = screen.contains(".") ? screen : app.getPackageName() + ".weather." + screen;
        return new Intent().setClassName(app, name);
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("  opens " + cls.getName());
        // setup() takes the activity through create, start and resume before it is put on top.
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    private void step(String step) throws Exception {
        // Every step acts on the activity that is currently on top.
        Activity top = stack.peek().get();
        if (step.equals("back")) {
            top.onBackPressed();
        } else if (step.equals("server:stop")) {
            server.stop();
        } else if (step.startsWith("click:")) {
            click(find(top, step.substring(6)));
        } else if (step.startsWith("text:")) {
            // The split limit of 2 keeps any further '=' in the value, so text:et=a=b sets "a=b".
            String[] kv = step.substring(5).split("=", 2);
            ((EditText) find(top, kv[0])).setText(kv[1]);
        } else if (step.startsWith("swipe:")) {
            String[] kv = step.substring(6).split("=", 2);
            swipe(find(top, kv[0]), Integer.parseInt(kv[1]));
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else if (step.startsWith("push:")) {
            byte[] body = step.substring(5).getBytes(StandardCharsets.UTF_8);
            // The JSON is delivered as UTF-8 bytes in the message_body extra of the push service's
            // start intent.
            app.startService(new Intent(app, HWPushService.class).putExtra("message_body", body));
        } else if (step.startsWith("notification:")) {
            // N indexes the list that notifications() returns, starting at 0, and the tap is the
            // notification's content intent being sent.
            notifications().get(Integer.parseInt(step.substring(13))).contentIntent.send();
        } else if (step.startsWith("away:")) {
            // The app goes to the background for the given minutes, then its top screen comes back.
            for (ActivityController<? extends Activity> c : stack) if (!c.get().isDestroyed()) c.pause().stop();
            // The looper clock moves forward by the given minutes while every screen is stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Long.parseLong(step.substring(5))));
            // Only the top screen is restarted and resumed, as when a user returns to the app.
            stack.peek().restart().resume();
        } else if (step.startsWith("location:")) {
            String[] ll = step.substring(9).split(",");
            // Permissions are granted first, so the app's location requests can receive the fixes.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            // The same fix is sent on both GPS and network providers, so a listener on either one
            // gets it.
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location location = new Location(provider);
                location.setLatitude(Double.parseDouble(ll[0]));
                location.setLongitude(Double.parseDouble(ll[1]));
                location.setTime(System.currentTimeMillis());
                // Timestamps are set to the current clocks, so the fix looks fresh to any code
                // that checks its age.
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(manager).setProviderEnabled(provider, true);
                shadowOf(manager).simulateLocation(location);
            }
        }
    }

    private java.util.List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Drags a finger from the middle of [view] by [dy] pixels (negative: upwards), as a person would. */
    private void swipe(View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The finger starts at the view's centre, in window coordinates.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 20 ms of looper time apart: for example dy=-400 moves the finger 20 px up
        // per step over 400 ms, and it lifts at y-400.
        for (int i = 1; i <= 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 20f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Clicks [view], or, when it has no click of its own, the list item (of a grid or list) that holds it. */
    private static void click(View view) {
        // performClick returns true when a click listener ran, and then nothing more is done.
        if (view.performClick()) return;
        for (View item = view; item.getParent() instanceof View; item = (View) item.getParent()) {
            // Walks up to the child that sits directly in an AdapterView and sends the item click
            // for its position; if no AdapterView holds the view, nothing happens.
            if (item.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
                int position = list.getPositionForView(item);
                list.performItemClick(item, position, list.getItemIdAtPosition(position));
                return;
            }
        }
    }

    /** The window on top: a dialog the screen shows, or the screen's own. */
    private static View shownRoot(Activity activity) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog counts only while it is still showing; otherwise the activity's own
        // window is used.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
    }

    private View find(Activity activity, String idPath) {
        View view = shownRoot(activity);
        for (String idName : idPath.split("/")) {
            // getIdentifier returns 0 for an unknown id name, and then the segment is searched for
            // as shown text.
            int id = activity.getResources().getIdentifier(idName, "id", app.getPackageName());
            View found = id == 0 ? null : view.findViewById(id);
            view = found != null ? found : withText(view, idName);
            // Each path segment searches only inside the view the previous segment found, and a
            // segment that matches nothing stops the run.
            if (view == null) throw new IllegalArgumentException("no view with id " + idPath + " on " + activity.getClass().getSimpleName());
        }
        return view;
    }

    /** The first shown view with [text], or the clickable view that holds it. */
    private View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Stops below an AdapterView, so that click() can send an item click for list and grid
            // cells.
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof android.widget.AdapterView)) {
                view = (View) view.getParent();
            }
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets [ms] pass, in small slices of real time (for the server's answers) and of the main looper's clock. */
    private void settle(long ms) throws Exception {
        // Each 50 ms slice also sleeps 10 ms of real time, so settle(500) takes ten slices: about
        // 100 ms real and 500 ms on the looper.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Runs after every slice, so screens opened or finished during a wait are handled
            // right away.
            follow();
        }
    }

    /** Runs the services the app started, starts what the top activity started, and drops finished activities, handing back their results. */
    private void follow() throws Exception {
        AppState.runServices();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Intents without a component are taken from the queue but never launched.
        if (next != null && next.getComponent() != null) launch(next);
        // Finishing activities are popped from the top down, but the bottom entry always stays.
        while (stack.size() > 1 && stack.peek().get().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            try {
                shadowOf(stack.peek().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            } catch (NullPointerException notForResult) {
                // started without a request code: no result to hand back
            }
        }
        for (ActivityController<? extends Activity> c : stack) {
            // Finishing activities below the top are destroyed but left on the stack; a later pop
            // still hands back their results.
            if (c != stack.peek() && c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    private void printTexts(View view) {
        // Subtrees that are invisible or gone are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}

/*
 * Robolectric tests of push handling: each test points the API host at the class-wide
 * StandInServer and resets AppState, then drives the push SDK and checks the client id,
 * notifications, tags or started screens that result. The push SDK is reached in three ways:
 * through its services, through the phone maker's push service, or through its activities. The
 * private helpers do the repeated work. push feeds one message through HWPushService and returns
 * the single new notification, and opened reads the intent behind a notification's tap. locate
 * grants location permissions, simulates a GPS fix and starts MainActivity so location-driven code
 * runs. The bus is cleared after every test.
 */
package com.melrivik.xiangyu.weather.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import com.melrivik.xiangyu.AirActivity;
import com.melrivik.xiangyu.FitWeatherActivity;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.WebActivity;
import com.melrivik.xiangyu.weather.AppState;
import com.melrivik.xiangyu.weather.MainActivity;
import com.melrivik.xiangyu.weather.StandInServer;
import com.melrivik.xiangyu.weather.activity.SplashActivity;
import com.melrivik.xiangyu.weather.app.WeatherApp;
import com.melrivik.xiangyu.weather.config.EnvSetting;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.my.sdk.stpush.STPushManager;
import com.my.sdk.stpush.business.STPushActivity;
import com.my.sdk.stpush.business.STPushH5Activity;
import com.my.sdk.stpush.common.inner.client.ClientManager;
import com.my.sdk.stpush.support.HWPushService;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Push: the SDK's client id and messages reach the app's PushService, the located city tags the device; the resident weather notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * One server serves the whole class; setUp writes its URL into the API host property before
     * each test resets state, so the app's requests go to it.
     */
    @ClassRule public static final StandInServer server = new StandInServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Set before AppState.fresh, so the reset state starts with this host already in place.
        System.setProperty(EnvSetting.API_HOST, server.url());
        AppState.fresh();
    }

    @After
    public void tearDown() {
        AppState.clearBus();
    }

    @Test
    public void clientIdOfThePushSdkReachesTheModel() {
        AppState.runServices();
        // Idling the main looper lets anything the services posted there run before the model's
        // value is read.
        ShadowLooper.idleMainLooper();
        // Compares against the SDK's own client id rather than a fixed string, so the test holds
        // for whatever id the SDK reports.
        assertEquals(ClientManager.getInstance().getClientId(app), WeatherApp.Companion.getAppModel().getPushClientId().getValue());
    }

    @Test
    public void pushedMessageShowsANotificationThatOpensItsPage() {
        // The url here is a route path, and the notification's tap intent must resolve it to
        // AirActivity.
        Notification shown = push("{\"title\":\"空气转好\",\"content\":\"明天空气良\",\"url\":\"/main/AirActivity\"}");
        assertEquals("空气转好", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("明天空气良", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AirActivity.class.getName(), opened(shown).getComponent().getClassName());
    }

    @Test
    public void messageWithAWebPageOpensItAndOneWithNoTargetOpensTheApp() {
        // A full web URL routes to WebActivity and passes the URL in the "url" extra; the second
        // message has no url and must fall back to SplashActivity.
        Intent web = opened(push("{\"title\":\"a\",\"content\":\"b\",\"url\":\"https://example.org/x\"}"));
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/x", web.getStringExtra("url"));
        Intent app = opened(push("{\"title\":\"c\",\"content\":\"d\"}"));
        assertEquals(SplashActivity.class.getName(), app.getComponent().getClassName());
    }

    @Test
    public void tappedMakersNotificationOpensItsWebPageInTheSdksScreenAtTheUsersFontSize() {
        // The font scale is set before either activity is built, so the H5 page's configuration
        // can be compared with 1.3 afterwards.
        RuntimeEnvironment.setFontScale(1.3f);
        String payload = "{\"source\":101,\"title\":\"a\",\"content\":\"b\",\"url\":\"https://example.org/p\"}";
        // STPushActivity takes the payload from the "st_payload" extra and, on setup, starts the
        // next screen; the test catches that start instead of inspecting STPushActivity.
        Robolectric.buildActivity(STPushActivity.class, new Intent(app, STPushActivity.class).putExtra("st_payload", payload)).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(STPushH5Activity.class.getName(), next.getComponent().getClassName());
        STPushH5Activity page = Robolectric.buildActivity(STPushH5Activity.class, next).setup().get();
        assertEquals("https://example.org/p", shadowOf((WebView) page.findViewById(R.id.a0)).getLastLoadedUrl());
        // A delta of 0 means the scale must carry over exactly.
        assertEquals(1.3f, page.getResources().getConfiguration().fontScale, 0);
    }

    @Test
    public void locatedCityBecomesAPushTagOnceTheClientIdArrived() {
        // setTag is called before the services have delivered a client id and before any city is
        // located, so the tag can only appear after both exist.
        STPushManager.getInstance().setTag(app);
        AppState.runServices();
        ShadowLooper.idleMainLooper();
        locate();
        // await polls until the SDK's tag list holds the code of the located district, the same
        // code the other tests pair with 海淀区.
        AppState.await(() -> STPushManager.getInstance().getTags().stream().anyMatch(tag -> "110108".equals(tag.getName())));
    }

    @Test
    public void residentNotificationShowsTheLocatedCitysWeatherAndOpensTheDays() {
        locate();
        // The resident notification is looked up by its id, and await polls until locating and
        // weather loading have posted it.
        AppState.await(() -> shadowOf(manager()).getNotification(1002) != null);

        // contentView is a RemoteViews; applying it inflates a real View, so its texts and click
        // handlers can be checked.
        View shown = shadowOf(manager()).getNotification(1002).contentView.apply(app, null);
        assertEquals("海淀区", text(shown, R.id.tv_weather_location));
        // Expected temperature and description come from the first saved region's weather rather
        // than fixed values, so they follow whatever the server returned.
        WeatherBean located = RegionRepository.INSTANCE.getWeatherList().get(0);
        assertEquals(located.getTc() + "°", text(shown, R.id.tv_temperature));
        assertEquals(located.getWt(), text(shown, R.id.tv_weather_desc));

        // Drains every activity started so far, MainActivity included, so the next poll returns
        // only the one the click opens.
        while (shadowOf(app).getNextStartedActivity() != null) {}
        shown.findViewById(R.id.tv_open_fif).performClick();
        // The click fires the view's pending intent; idling the main looper lets the resulting
        // start be recorded.
        ShadowLooper.idleMainLooper();
        assertEquals(FitWeatherActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device is found in Haidian and the main screen starts. */
    private void locate() {
        // Permissions are granted before the fix is simulated and before MainActivity starts, so
        // the app is allowed to read the location when it asks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.96);
        fix.setLongitude(116.30);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The phone maker's push service hands the SDK a message; the one notification it makes. */
    private Notification push(String message) {
        AppState.runServices();
        // Notifications are captured before the push, so the resident weather notification or
        // earlier messages are not taken for the new one.
        List<Notification> before = shadowOf(manager()).getAllNotifications();
        // HWPushService is started directly, with the message as UTF-8 bytes in the "message_body"
        // extra; the following runServices lets the service and the SDK process it.
        app.startService(new Intent(app, HWPushService.class).putExtra("message_body", message.getBytes(StandardCharsets.UTF_8)));
        AppState.runServices();
        List<Notification> all = new ArrayList<>(shadowOf(manager()).getAllNotifications());
        all.removeAll(before);
        // Exactly one new notification is required, so none or a duplicate fails the test.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static Intent opened(Notification notification) {
        // getSavedIntent returns the Intent the PendingIntent was built from without sending it.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private NotificationManager manager() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

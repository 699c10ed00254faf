/*
 * Robolectric tests of speaking the weather aloud, with DeviceSpeech installed as the TextToSpeech
 * shadow to record the spoken text and the speaking and stopped states. Each test saves the
 * district 110108, loads MainActivity until its weather has ybds data, then taps a speak button.
 * The Lottie view's progress shows the playing state: above 0 while speaking and back to 0 when
 * stopped. quiet runs at setup and after each test, stopping speech and clearing TtsPlayer's
 * static instance so every test gets a new engine.
 */
package com.privovan.shunxin.weather.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import app.speech.LocalSpeakManager;
import app.speech.TtsPlayer;
import com.airbnb.lottie.LottieAnimationView;
import com.melrivik.xiangyu.DeviceSpeech;
import com.melrivik.xiangyu.ListenWeatherActivity;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.weather.AppState;
import com.melrivik.xiangyu.weather.MainActivity;
import com.melrivik.xiangyu.weather.StandInServer;
import com.melrivik.xiangyu.weather.config.EnvSetting;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.melrivik.xiangyu.weather.fragment.SingleClickListenerKt;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Listening to the weather: the tab's speak button and the listen screen read the city's weather aloud. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceSpeech.class)
public class ListenWeatherTest {
    @ClassRule public static final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws ReflectiveOperationException {
        System.setProperty(EnvSetting.API_HOST, server.url());
        AppState.fresh();
        // Runs before the region is saved, so no engine or speech is left over from an earlier
        // test.
        quiet();
        WeatherBean bean = new WeatherBean();
        bean.setRegioncode("110108");
        bean.setRegionname("海淀区");
        RegionRepository.INSTANCE.saveRegion(bean);
    }

    /** The speech engine is one per process: each test starts with none, speaking nothing. */
    @After
    public void quiet() throws ReflectiveOperationException {
        LocalSpeakManager.INSTANCE.stop();
        // TtsPlayer keeps its engine in the private static field "instance"; setting it with a
        // null receiver clears it, so the next use builds an engine on this test's shadow.
        java.lang.reflect.Field instance = TtsPlayer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppState.clearBus();
    }

    @Test
    public void speakButtonReadsTheCitysWeatherUntilTappedAgain() {
        MainActivity main = loadedMain();
        LottieAnimationView speak = main.getWeatherFragment().getBinding().speak;

        speak.performClick();
        AppState.await(() -> speak.getProgress() > 0);
        String text = spoken().getLastSpokenText();
        assertEquals(SingleClickListenerKt.weatherSpeakText(), text);
        // Today's forecast is entry 1 of ybds, and the spoken text must carry its maximum
        // temperature; the text itself is the assertion's failure message.
        WeatherBean.YbdsBean today = RegionRepository.INSTANCE.getWeatherList().get(0).getYbds().get(1);
        assertTrue(text, text.contains("最高温度" + today.getTcd() + "摄氏度"));
        assertTrue(spoken().speaking);

        speak.performClick();
        // A second tap stops playback: progress returns to 0, the engine stops speaking and
        // records a stop call.
        AppState.await(() -> speak.getProgress() == 0);
        assertFalse(spoken().speaking);
        assertTrue(spoken().isStopped());
    }

    @Test
    public void listenScreenReadsTheWeatherAsItOpensAndStopsWhenLeft() {
        MainActivity main = loadedMain();
        // The page's own speak button inside layout_top_weather opens ListenWeatherActivity,
        // unlike the fragment-level button in the first test.
        main.getWeatherFragment().findPageAt(0).getView().findViewById(R.id.layout_top_weather).findViewById(R.id.speak).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ListenWeatherActivity> listen = Robolectric.buildActivity(ListenWeatherActivity.class, next).setup();
        LottieAnimationView speak = listen.get().findViewById(R.id.speak);

        // The listen screen starts speaking on its own once it opens, with no tap.
        AppState.await(() -> speak.getProgress() > 0);
        assertEquals(SingleClickListenerKt.weatherSpeakText(), spoken().getLastSpokenText());
        speak.performClick();
        AppState.await(() -> speak.getProgress() == 0);
        assertFalse(spoken().speaking);

        speak.performClick();
        AppState.await(() -> spoken().speaking);
        // Speech is restarted first, so leaving through pause, stop and destroy must be what stops
        // the engine.
        listen.pause().stop().destroy();
        assertFalse(spoken().speaking);
        assertTrue(spoken().isStopped());
    }

    private static MainActivity loadedMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppState.await(() -> main.getWeatherFragment().findPageAt(0) != null
                && RegionRepository.INSTANCE.getWeatherList().get(0).getYbds() != null);
        return main;
    }

    private static DeviceSpeech spoken() {
        // The last TextToSpeech created is cast to DeviceSpeech, which works because @Config
        // installs it as the shadow.
        return (DeviceSpeech) shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}

/*
 * Drives TtsPlayer against Robolectric's shadow TextToSpeech, recording every callback in order to
 * check when speaking fails and when it succeeds.
 */
package app.speech;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TtsPlayerTest {
    static class Recorder implements TtsCallback {
        final List<String> events = new ArrayList<>();
        public void onReady() { events.add("ready"); }
        public void onStart() { events.add("start"); }
        public void onDone() { events.add("done"); }
        public void onPause() { events.add("pause"); }
        public void onResume() { events.add("resume"); }
        public void onError() { events.add("error"); }
        public void onSpeakFailed() { events.add("failed"); }
    }

    @Test
    public void speaksOnlyOnceTheEngineIsReadyWhichHoldsNoScreen() {
        Recorder recorder = new Recorder();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A screen is passed in to show that the engine is built on the application context
        // instead.
        TtsPlayer player = TtsPlayer.Factory.getInstance(screen, recorder);
        player.speak("北京 晴");
        // Before the engine reports init, speak only triggers onSpeakFailed and nothing is spoken.
        assertEquals(List.of("failed"), recorder.events);
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertSame(RuntimeEnvironment.getApplication(), shadowOf(engine).getContext());
        assertNull(shadowOf(engine).getLastSpokenText());
        // Calls the player's init listener by hand, as a real engine would once loaded; SUCCESS
        // makes the player ready and fires onReady.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(player.isReady());
        player.speak("北京 晴");
        assertEquals("北京 晴", shadowOf(engine).getLastSpokenText());
        // The successful speak adds no callback here, so the log ends at ready.
        assertEquals(List.of("failed", "ready"), recorder.events);
    }
}

/*
 * Replaces TextToSpeech with a Robolectric shadow that reports initialisation as successful and
 * times each utterance at 100 ms a character. speak() posts onStart and a delayed onDone to the
 * main looper. A counter and the public speaking flag let stop() or a newer speak() suppress the
 * older onDone. RunApp reads speaking and the last spoken text to print the engine's state.
 */
package com.melrivik.xiangyu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * The device's speech engine, as ./run and the speech tests give it: ready once made, and an
 * utterance takes 100 ms a character unless it is stopped or replaced.
 */
@Implements(TextToSpeech.class)
public class DeviceSpeech extends ShadowTextToSpeech {
    private final Handler main = new Handler(Looper.getMainLooper());
    private int utterance;
    public boolean speaking;

    @Implementation
    @Override
    protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine, String packageName, boolean useFallback) {
        super.__constructor__(context, listener, engine, packageName, useFallback);
        // Success is posted rather than called directly, so the listener fires only once the main
        // looper runs, after the constructor has returned.
        main.post(() -> listener.onInit(TextToSpeech.SUCCESS));
    }

    @Implementation
    @Override
    protected int speak(CharSequence text, int queueMode, Bundle params, String utteranceId) {
        int result = super.speak(text, queueMode, params, null);
        // Each call gets a new number, which its delayed callback checks against the latest one.
        int mine = ++utterance;
        speaking = true;
        main.post(() -> getUtteranceProgressListener().onStart(utteranceId));
        main.postDelayed(() -> {
            // A replaced utterance (its number is no longer the latest) or a stopped one never
            // reports onDone.
            if (mine != utterance || !speaking) return;
            speaking = false;
            getUtteranceProgressListener().onDone(utteranceId);
        }, 100L * text.length());
        return result;
    }

    @Implementation
    @Override
    protected int stop() {
        // Clearing the flag makes any pending onDone a no-op.
        speaking = false;
        return super.stop();
    }
}

/*
 * Requests and gives up music-stream audio focus through the AudioManager, looked up from
 * SpeechManager's context on each call, so while that context is null every call does nothing.
 */
package app.speech

import android.content.Context
import android.media.AudioManager

/**
 * The app's hold on audio focus for speech: taken when speech starts or resumes, given up when it
 * pauses, ends or fails, so other players lower or stop their sound meanwhile.
 */
object AudioFocusHelper {
    /**
     * Ignores focus changes; the same instance goes to request and abandon, so abandon releases
     * this app's request.
     */
    private val focusListener = AudioManager.OnAudioFocusChangeListener { }

    private val audioManager: AudioManager?
        get() = SpeechManager.appContext?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    fun startAudioFocusGain() = requestAudioFocusGain()

    fun requestAudioFocusGain() {
        audioManager?.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    fun abandonAudioFocusGain() {
        audioManager?.abandonAudioFocus(focusListener)
    }

    fun onBackgroundGain() = abandonAudioFocusGain()
}

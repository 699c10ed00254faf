/*
 * Speaks text through Android's TextToSpeech as one shared instance and forwards engine events to
 * a TtsCallback. The engine starts asynchronously, and speak refuses with onSpeakFailed until its
 * listener reports success. A failed enqueue shuts the engine down and builds a new one.
 */
package app.speech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale

class TtsPlayer private constructor(
    context: Context, callback: TtsCallback
) : SpeechEngine {
    private var appContext: Context?
    private var engine: TextToSpeech? = null

    private var callback: TtsCallback?

    private var ready = false


    init {
        this.callback = callback
        // Application context is kept, and builds the engine, so this process-wide player holds
        // no screen; speak rebuilds the engine from it after a failure.
        this.appContext = context.applicationContext
        initEngine(appContext)
    }

    private fun initEngine(context: Context?) {
        if (context == null) return
        // A failed start leaves ready false, and speak then returns before its rebuild step, so
        // every later speak reports onSpeakFailed.
        engine = TextToSpeech(context) { status: Int ->
            if (status == TextToSpeech.SUCCESS) {
                ready = true
                callback?.onReady()
            } else {
                callback?.onError()
            }
        }
        engine?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                callback?.onStart()
            }

            override fun onDone(utteranceId: String?) {
                callback?.onDone()
            }

            override fun onError(utteranceId: String?) {
                callback?.onError()
            }
        })
    }

    private fun applySettings() {
        val config = SpeechManager.config
        engine?.setPitch(1.0f)
        // Rate 1.0 is normal speed: a speed of 25 gives 0.5.
        engine?.setSpeechRate(config.speed / 50f)
        engine?.setLanguage(Locale.CHINA)
    }


    override fun speak(text: String) {
        if (!isReady) {
            callback?.onSpeakFailed()
            return
        }

        applySettings()
        // QUEUE_FLUSH drops anything still queued or playing. The current time in milliseconds
        // serves as the utterance id, which the progress listener ignores.
        val speakResult =
            engine?.speak(text, TextToSpeech.QUEUE_FLUSH, null, System.currentTimeMillis().toString())

        // Speaking failed: tear the engine down and create a new one
        if (speakResult != TextToSpeech.SUCCESS) {
            callback?.onSpeakFailed()
            // Cleared before the rebuild so speaks made while the new engine starts are refused
            // until its listener reports success.
            ready = false
            stopSpeak()
            engine?.shutdown()
            initEngine(appContext)
        }
    }

    override fun stopSpeak() {
        engine?.stop()
    }

    override val isReady: Boolean
        get() = ready

    override fun pauseSpeak() {}
    override fun resumeSpeak() {}

    companion object Factory {
        private var instance: TtsPlayer? = null
        fun getInstance(context: Context, callback: TtsCallback): TtsPlayer {
            if (instance == null) {
                synchronized(TtsPlayer::class.java) {
                    if (instance == null) {
                        instance = TtsPlayer(context, callback)
                    }
                }
            }
            // Every call replaces the callback, so only the latest caller gets events. The context
            // is used only on the first call.
            instance!!.callback = callback
            return instance!!
        }
    }
}

// Stand-in for the cloud speech engine (a vendor TTS SDK and its service, not served; no cloud speech here): every speak fails, so LocalSpeakManager falls back to the system engine.
package app.speech

import android.content.Context

object CloudTtsEngineProvider {
    val factory get() = this

    fun create(context: Context, callback: TtsCallback): SpeechEngine = object : SpeechEngine {
        override fun speak(text: String) = callback.onError()
        override fun stopSpeak() {}
        override val isReady = false
        override fun pauseSpeak() {}
        override fun resumeSpeak() {}
    }
}

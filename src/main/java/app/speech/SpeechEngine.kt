/*
 * Contract a speech backend implements to speak text, control playback and report readiness.
 */
package app.speech

interface SpeechEngine {
    fun speak(text: String)
    fun stopSpeak()
    val isReady: Boolean

    fun pauseSpeak()
    fun resumeSpeak()
}

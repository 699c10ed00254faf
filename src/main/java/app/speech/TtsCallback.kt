package app.speech

/**
 * TtsPlayer never calls onPause or onResume.
 */
interface TtsCallback {
    fun onReady()
    fun onStart()
    fun onDone()
    fun onPause()
    fun onResume()
    fun onError()
    fun onSpeakFailed()
}

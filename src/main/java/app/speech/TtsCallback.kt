package app.speech

/**
 * TtsPlayer never calls onPause or onCancel.
 */
interface TtsCallback {
    fun onReady()
    fun onStart()
    fun onDone()
    fun onPause()
    fun onCancel()
    fun onError()
    fun onSpeakFailed()
}

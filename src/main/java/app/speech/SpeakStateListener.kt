/*
 * Callbacks for one speech request, from its start through pause or stop to completion or error.
 */
package app.speech

/** What a screen hears of the speech it asked LocalSpeakManager for, on the main thread. */
interface SpeakStateListener {
    fun onStart()
    fun onPause()
    fun onStop()
    fun onComplete()
    fun onError()
}

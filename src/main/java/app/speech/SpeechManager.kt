/*
 * Process-wide holder of the app context and one shared SpeechConfig. The config is built lazily
 * with defaults on first read, or replaced by init. The setters change that one instance in place,
 * so TtsPlayer picks up a new speed on its next speak.
 */
package app.speech

import android.annotation.SuppressLint
import android.content.Context

@SuppressLint("StaticFieldLeak")
object SpeechManager {
    var initialized = false

    var debugMode = false

    var appContext: Context? = null
    private var cachedConfig: SpeechConfig? = null

    val config: SpeechConfig
        get() {
            if (cachedConfig == null) {
                cachedConfig = createConfig()
            }

            return cachedConfig!!
        }

    private fun createConfig(): SpeechConfig {
        return SpeechConfig.Builder().withSpeaker("x3_yezi").withSpeed(50).withBackgroundMusic(false).build()
    }


    fun playResource(resId: Int) {
        config.resId = resId
    }

    fun setVolume(volume: Float) {
        config.volume = volume
    }

    fun setBackgroundMusic(music: Boolean) {
        config.backgroundMusic = music
    }

    fun setSpeaker(speaker: String) {
        config.speaker = speaker
    }

    fun setSpeed(speed: Int) {
        config.speed = speed
    }

    /**
     * A null config keeps the current instance, so values set through the setters before init
     * survive. A non-null config replaces it and discards them.
     */
    fun init(context: Context, isDebug: Boolean, config: SpeechConfig?) {
        debugMode = isDebug
        initialized = true
        appContext = context.applicationContext

        AppLogger.logger.setDebug(isDebug)
        if (config != null) {
            cachedConfig = config
        }
    }
}

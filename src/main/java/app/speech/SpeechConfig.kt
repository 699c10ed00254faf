/*
 * Holds speech settings as mutable fields, with a fluent builder that collects the same values and
 * copies them into a new config in build(). Both start from identical defaults, so an untouched
 * builder yields a config equal to a freshly constructed one.
 */
package app.speech

class SpeechConfig {
    var speaker: String = "x3_yezi"
    /**
     * 50 is the neutral speed: TtsPlayer divides it by 50 for the speech rate, so 50 gives 1.0 and
     * 100 gives 2.0.
     */
    var speed = 50
    var resId = -1
    var volume: Float = 0.3f
    var backgroundMusic: Boolean = false

    class Builder {
        var speaker = "x3_yezi"
        var speed = 50
        var resId = -1
        var volume = 0.3f
        var backgroundMusic = false

        fun withVolume(volume: Float): Builder {
            this.volume = volume
            return this
        }

        fun withBackgroundMusic(backgroundMusic: Boolean): Builder {
            this.backgroundMusic = backgroundMusic
            return this
        }

        fun withSpeed(speed: Int): Builder {
            this.speed = speed
            return this
        }

        fun withResId(resId: Int): Builder {
            this.resId = resId
            return this
        }

        fun withSpeaker(speakerName: String): Builder {
            speaker = speakerName
            return this
        }

        fun build(): SpeechConfig {
            val config = SpeechConfig()
            config.speaker = speaker
            config.speed = speed
            config.backgroundMusic = backgroundMusic
            config.resId = resId
            config.volume = volume
            return config
        }
    }
}

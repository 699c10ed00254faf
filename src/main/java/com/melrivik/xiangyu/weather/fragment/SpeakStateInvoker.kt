/*
 * Applies the speech-state change that SpeakStateAction posts to the main thread. The speak
 * window, if present, is told whether speech finished. A finished run resets the fragment, while
 * an unfinished one stops any existing synthesizer and pauses the speak icon on icon_voice.json.
 */
package com.melrivik.xiangyu.weather.fragment

import com.airbnb.lottie.LottieAnimationView
import com.melrivik.xiangyu.R

class SpeakStateInvoker(private val action: SpeakStateAction) : () -> Unit {
    override fun invoke() {
        action.outer.fragment.speakWindow?.finishSpeak(action.finished)
        if (action.finished) {
            action.outer.fragment.resetSpeak()
        } else {
            if (action.outer.fragment.synthesizer != null) {
                action.outer.fragment.synthesizer!!.stop()
                action.outer.fragment.view!!.findViewById<LottieAnimationView>(R.id.speak)
                    ?.setAnimation("icon_voice.json")
                action.outer.fragment.view!!.findViewById<LottieAnimationView>(R.id.speak)?.pauseAnimation()
            }
        }
    }
}

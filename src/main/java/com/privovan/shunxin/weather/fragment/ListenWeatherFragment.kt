/*
 * Speech and the button's animation are tied together through speakState: start plays it, pause
 * holds it, and stop, completion or error rewind it. The subclass must call initData after
 * setupViews, since only initData wires the button and starts the first reading. Both speak and
 * onDestroyView pass PAGE to LocalSpeakManager.
 */
package com.privovan.shunxin.weather.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.speech.LocalSpeakManager
import app.speech.SpeakStateListener
import com.melrivik.xiangyu.weather.fragment.weatherSpeakText
import com.privovan.shunxin.databinding.FragmentListenWeatherBinding

/**
 * The listen screen's body: the title bar, the current city's days in a pager (the subclass adds the
 * pages and the adapter in [setupViews], then calls [initData]) and the speak button. The city's
 * weather is read aloud as the screen opens; a tap while it speaks stops it, another tap reads it
 * again, and leaving the screen stops it. The button moves while speech plays.
 */
abstract class ListenWeatherFragment : Fragment() {
    /**
     * Set in onCreateView; reading it any earlier throws.
     */
    lateinit var dataBinding: FragmentListenWeatherBinding

    val fragments = ArrayList<Fragment>()

    private val speakState = object : SpeakStateListener {
        override fun onStart() = dataBinding.speak.playAnimation()

        override fun onPause() = dataBinding.speak.pauseAnimation()

        override fun onStop() = resetSpeak()

        override fun onComplete() = resetSpeak()

        override fun onError() = resetSpeak()
    }

    abstract fun setupViews()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentListenWeatherBinding.inflate(inflater, container, false).also { dataBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the binding exists, so setupViews can use dataBinding.
        setupViews()
    }

    /** Reads the weather aloud now, and on each tap of the speak button. */
    fun initData() {
        dataBinding.speak.setOnClickListener { speak() }
        speak()
    }

    private fun speak() =
        LocalSpeakManager.speak(weatherSpeakText(), LocalSpeakManager.TYPE_IMMEDIATE, PAGE, speakState)

    private fun resetSpeak() {
        dataBinding.speak.pauseAnimation()
        // Rewinding to 0 puts the button back on its first frame for the next reading.
        dataBinding.speak.progress = 0f
    }

    override fun onDestroyView() {
        // Stops the speech before the view goes, so speech from this screen does not outlast it.
        LocalSpeakManager.stopIfPage(PAGE)
        super.onDestroyView()
    }

    companion object {
        /** The page name this screen's speech goes to LocalSpeakManager under. */
        const val PAGE = "listen"
    }
}

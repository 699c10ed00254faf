/*
 * Handles taps on the weather speak button. The tapped view is disabled first. The click then
 * takes one of three paths: it marks the fragment as speaking, plays cached audio for the region
 * on the current pager page through SpeakerUtils, or builds an SSML broadcast with
 * weatherSpeakText and passes it to the fragment. Whichever branch runs, the same view is handed
 * to ClickableRestorer after interval milliseconds. weatherSpeakText reads the current weather
 * from WeatherApp.viewModels and picks the night or day wording from RegionRepository.isNight.
 */
package com.melrivik.xiangyu.weather.fragment

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.applog.c.a_2
import com.melrivik.baselibrary.ext.AppUtils
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.helper.RegionRepository
import com.privovan.shunxin.weather.utils.alispeak.SpeakerUtils
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.widget.CustomViewPager
import com.privovan.shunxin.weather.fragment.WeatherFragment
import com.prefaceio.tracker.TrackMethodHook

/**
 * interval is the delay in milliseconds passed to postDelayed before ClickableRestorer runs.
 * fragment supplies the views looked up by id and the speech methods called below.
 */
class SingleClickListener(private val anchorView: View, private val interval: Long, private val fragment: WeatherFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        a_2.onClick(v)
        TrackMethodHook.onClick(v)
        // Further clicks are blocked from here; every path that completes reaches line 89, which
        // posts ClickableRestorer after interval ms.
        v.isClickable = false

        // If audio is already playing, this tap only reports the speaking state to the fragment,
        // and no new playback or synthesis is started.
        if (SpeakerUtils.isAudioPlaying()) {
            fragment.setSpeaking()
        } else {

            // A running speak animation also counts as speaking, so a tap while the icon animates
            // does not start another broadcast. fragment.view!! throws if the fragment has no view
            // at this point.
            if (fragment.view!!.findViewById<LottieAnimationView>(R.id.speak).isAnimating) {
                fragment.setSpeaking()
            } else {
                // The pager's current page index selects the region. For example, with the pager
                // on page 2, the region at position 2 of RegionRepository is the one spoken.
                val regioncode = RegionRepository.regionAt(fragment.view!!.findViewById<CustomViewPager>(R.id.vp).currentItem).regioncode
                // Cached audio for this region code is played directly; otherwise speech has to be
                // synthesized from text.
                if (SpeakerUtils.isCached(regioncode)) {
                    // When the fragment is detached, activity is null and a newly constructed
                    // FragmentActivity is passed instead.
                    val activity = fragment.activity ?: FragmentActivity()


                    if (SpeakerUtils.isAudioPlaying()) {
                        SpeakerUtils.stop()
                    } else {
                        // Playback state is reported before the coroutine starts, so it is set
                        // before any audio plays.
                        // GlobalScope is not tied to the fragment's lifecycle, so playback
                        // continues after the fragment goes away.
                        SpeakerUtils.speak(activity, regioncode)
                    }
                } else {
                    // The fragment is prepared before the text is handed over. speakText receives
                    // the SSML string built from the current weather rather than any cached audio.
                    fragment.prepareSpeak()
                    fragment.speakText(text = weatherSpeakText())

                }
            }
        }
        // This runs after every branch, so each click schedules exactly one ClickableRestorer.
        v.postDelayed(ClickableRestorer(v), interval)
    }
}

/** The broadcast of the current city's weather that the speak button reads; the listen screen reads it too. */
fun weatherSpeakText(): String {
                    // Each value is read from forecast entry 1; a blank bean stands in when the data is missing
                    val text = if (RegionRepository.isNight) {
                        """  
                <speak>
                <break time="500ms"/>
                晴空助手为您播报,
                ${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).regionname},
                今天夜间,${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.wtn}, 
                <break time="300"/>
                最低温度 ${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.tcn}摄氏度, " 
                ${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.wdir}  ${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.ws},
                空气质量  ${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.aqiLevel} 。
                </speak>
                 """
                    } else {
                        """  
                <speak><break time="500ms"/>
                晴空助手为您播报,
                ${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).regionname},
                ,今天白天,
                ${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.wtd},
                <break time="300"/>
                最高温度${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.tcd}摄氏度,
                ,夜间,
                ${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.wtn},
                最低温度${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.tcn}摄氏度,
                ${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.wdir}${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.ws},
                空气质量${((WeatherApp.viewModels.current().currentWeather.value ?: CurrentWeatherBean()).weather ?: WeatherBean()).ybds.let { if (AppUtils.safeList(it).isNotEmpty() && AppUtils.safeList(it).size - 1 >= 1) it?.get(1) as WeatherBean.YbdsBean else WeatherBean.YbdsBean() }.aqiLevel} 。
                </speak>
                 """


                    }
                    // Both templates repeat the same lookup for every field. With ybds of size 1,
                    // size - 1 is 0, which is below 1, so a blank YbdsBean supplies every value;
                    // with size 3, the entry at index 1 is used. The night text speaks only the
                    // night fields wtn and tcn. The day text speaks wtd and tcd, then wtn and tcn.
                    // Wind and air quality come last in both.
                    return text
}

/*
 * Turns each integer status code from an observed LiveData into the look of the refresh banner:
 * its icon, its text and whether BannerSlider slides it in or out. Some codes also drive the next
 * step. REFRESH picks the shown page's city and either switches to LOCATING or starts loadWeather.
 * LOCATING launches a request. SUCCESS on a location-based city turns the location state into a
 * success animation, LOCATION_ERROR or LOCATION_FAILED. Those follow-up codes go into
 * WeatherApp.viewModel.weatherStatusData with setValue, which LiveData requires on the main
 * thread.
 */
package com.melrivik.xiangyu.weather.fragment

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.melrivik.baselibrary.ext.log
import com.melrivik.baselibrary.ext.safeList
import com.melrivik.baselibrary.utils.event.EventTracker
import com.melrivik.xiangyu.R
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.config.StatusCodes.StatusCode
import com.melrivik.xiangyu.weather.util.BannerSlider
import com.melrivik.xiangyu.weather.util.BannerSlider.AnimatorEndListener
import com.melrivik.xiangyu.weather.helper.RegionRepository
import com.privovan.shunxin.weather.net.bean.Location
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.melrivik.xiangyu.weather.widget.refresh.RefreshStatusView.HideSeenAction
import com.melrivik.xiangyu.weather.widget.refresh.RefreshStatusView

internal class RefreshStateObserver(val fragment: WeatherFragment) :
    Observer<Int> {
    override fun onChanged(code: Int?) {
        // A null code throws, so only non-null codes may be posted.
        code!!.also {
            //显示刷新状态
            val refreshStatusView = fragment.view!!.findViewById<RefreshStatusView>(R.id.refresh_status_view)
            // The shown page index is read once at the start and is used only by REFRESH to choose
            // which city to reload.
            val index = fragment.currentIndex
            log("${it}")
            when (code) {
                // HIDE slides the banner out only when it is currently visible, passing its
                // measured height. The icon's rotation is cleared in every case so a loading spin
                // does not carry over.
                StatusCode.HIDE -> {
                    if (refreshStatusView != null && refreshStatusView.visibility == View.VISIBLE) {
                        BannerSlider.hide(refreshStatusView, refreshStatusView.measuredHeight)
                    }
                    refreshStatusView.findViewById<ImageView>(R.id.refresh_icon)?.also { iv ->
                        iv.clearAnimation()
                    }
                }

                // A location error shows the error icon and slides the banner in only when it is
                // GONE, so a banner that is already visible is not animated again. It also reports
                // an event.
                StatusCode.LOCATION_ERROR -> {
                    refreshStatusView.findViewById<ImageView>(R.id.refresh_icon)?.also { iv ->
                        iv.clearAnimation()
                        iv.setImageResource(R.mipmap.icon_refresh_net_error)
                    }
                    refreshStatusView.findViewById<TextView>(R.id.refresh_content)?.also { tv ->
                        tv.text = ""
                        tv.setTextColor(Color.parseColor(""))
                    }
                    if (refreshStatusView != null && refreshStatusView.visibility == View.GONE) {
                        BannerSlider.show(refreshStatusView, refreshStatusView.measuredHeight)
                    }
                    EventTracker.report("", 3, "")
                }

                // SUCCESS does not carry data itself. It re-reads the latest current weather from
                // the view model and falls back to an empty bean when none is set.
                StatusCode.SUCCESS -> {
                    val weatherBean = WeatherApp.viewModel.currentWeatherData.value?.weather ?: WeatherBean()
                    if (weatherBean.isLocation) {
                        val location = weatherBean.location ?: Location()
                        // State 1 counts as a located success. State 5 becomes LOCATION_ERROR, and
                        // every other state becomes LOCATION_FAILED. For example, state 3 is sent
                        // on as LOCATION_FAILED.
                        when (location.state) {
                            1 -> {
                                refreshStatusView.findViewById<ImageView>(R.id.refresh_icon)?.also { iv ->
                                    iv.setImageResource(R.mipmap.icon_refresh_ok)
                                }
                                refreshStatusView.findViewById<TextView>(R.id.refresh_content)?.also { tv ->
                                    tv.text = ""
                                    tv.setTextColor(Color.parseColor(""))
                                }
                                if (refreshStatusView != null) {
                                    val rivIcon = refreshStatusView!!.findViewById<ImageView>(R.id.refresh_icon)
                                    // The HideSeenAction for the banner is handed to
                                    // AnimatorEndListener, which ties it to the end of the icon
                                    // animation below.
                                    val cardStatus = HideSeenAction(refreshStatusView)
                                    cardStatus.let { lds ->
                                        rivIcon?.also { iv ->
                                            iv.clearAnimation()
                                            // The keyframes 1, 0, 1, 0, 1 over 1000 ms with a
                                            // linear interpolator make two full dips of about 250
                                            // ms down and 250 ms up, ending back at 1.
                                            ObjectAnimator.ofFloat(iv, "", 1.0f, 0.0f, 1.0f, 0.0f, 1.0f).apply {
                                                duration = 1000
                                                interpolator = LinearInterpolator()
                                                addListener(AnimatorEndListener(lds))
                                            }.start()
                                        }
                                    }
                                }
                            }

                            5 -> {
                                WeatherApp.viewModel.weatherStatusData.setValue(StatusCode.LOCATION_ERROR)
                            }

                            else -> {
                                WeatherApp.viewModel.weatherStatusData.setValue(StatusCode.LOCATION_FAILED)
                            }
                        }
                    } else {
                        // A fixed city gets the same success icon, text and animation as a located
                        // one, with no location state to check.
                        refreshStatusView.findViewById<ImageView>(R.id.refresh_icon)?.also { iv ->
                            iv.setImageResource(R.mipmap.icon_refresh_ok)
                        }
                        refreshStatusView.findViewById<TextView>(R.id.refresh_content)?.also { tv ->
                            tv.text = ""
                            tv.setTextColor(Color.parseColor(""))
                        }
                        if (refreshStatusView != null) {
                            val rivIcon = refreshStatusView!!.findViewById<ImageView>(R.id.refresh_icon)
                            val cardStatus = HideSeenAction(refreshStatusView)
                            cardStatus.let { lds ->
                                rivIcon?.also { iv ->
                                    iv.clearAnimation()
                                    ObjectAnimator.ofFloat(iv, "", 1.0f, 0.0f, 1.0f, 0.0f, 1.0f).apply {
                                        duration = 1000
                                        interpolator = LinearInterpolator()
                                        addListener(AnimatorEndListener(lds))
                                    }.start()
                                }
                            }
                        }
                    }
                }

                // A failed refresh only swaps the text and the error icon. The banner's visibility
                // is left unchanged and no event is reported.
                StatusCode.REFRESH_FAILED -> {
                    refreshStatusView.findViewById<TextView>(R.id.refresh_content)?.also { tv ->
                        tv.text = ""
                        tv.setTextColor(Color.parseColor(""))
                    }
                    refreshStatusView.findViewById<ImageView>(R.id.refresh_icon)?.also { iv ->
                        iv.clearAnimation()
                        iv.setImageResource(R.mipmap.icon_refresh_net_error)
                    }
                }

                StatusCode.REFRESH -> {
                    try {
                        RegionRepository.cityList.let { list ->
                            var weatherBean = if ((safeList(list).isEmpty() || safeList(list).size - 1 < index)) {
                                WeatherBean()
                            } else {
                                list?.get(index) as WeatherBean
                            }
                            // A location-based city is located first through LOCATING instead of
                            // loading straight away. A fixed city loads its weather for this page
                            // index at once.
                            if (weatherBean.isLocation) {
                                WeatherApp.viewModel.weatherStatusData.setValue(StatusCode.LOCATING)
                            } else {
                                WeatherApp.viewModel.loadWeather(weatherBean, index)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the lookup, the cast or starting the load is reported
                        // as REFRESH_FAILED instead of escaping the observer.
                        WeatherApp.viewModel.weatherStatusData.setValue(StatusCode.REFRESH_FAILED)
                    }
                }

                StatusCode.LOADING -> {
                    // LOADING shows the loading drawable with a repeating rotation from
                    // refresh_route and slides the banner in when it is GONE.
                    refreshStatusView.findViewById<ImageView>(R.id.refresh_icon)?.also { iv ->
                        iv.setImageResource(R.drawable.base_loading)
                        iv.startAnimation(AnimationUtils.loadAnimation(iv.context, R.anim.refresh_route))

                    }
                    refreshStatusView.findViewById<TextView>(R.id.refresh_content)?.also { tv ->
                        tv.setTextColor(Color.parseColor(""))
                        tv.text = ""
                    }
                    if (refreshStatusView != null && refreshStatusView.visibility == View.GONE) {
                        BannerSlider.show(refreshStatusView, refreshStatusView.measuredHeight)
                    }
                }

                StatusCode.LOCATING -> {
                    // The location request starts before the banner is updated. After that the UI
                    // changes match LOADING.
                    WeatherApp.viewModel.launchRequest()
                    refreshStatusView.findViewById<ImageView>(R.id.refresh_icon)?.also { iv ->
                        iv.setImageResource(R.drawable.base_loading)
                        iv.startAnimation(AnimationUtils.loadAnimation(iv.context, R.anim.refresh_route))
                    }
                    refreshStatusView.findViewById<TextView>(R.id.refresh_content)?.also { tv ->
                        tv.setTextColor(Color.parseColor(""))
                        tv.text = ""
                    }
                    if (refreshStatusView != null && refreshStatusView.visibility == View.GONE) {
                        BannerSlider.show(refreshStatusView, refreshStatusView.measuredHeight)
                    }
                }

                // A request error changes the icon and text and reports an event, but it does not
                // show the banner. It stays as it was, for example still visible from LOADING.
                StatusCode.REQUEST_ERROR -> {
                    refreshStatusView.findViewById<ImageView>(R.id.refresh_icon)?.also { iv ->
                        iv.clearAnimation()
                        iv.setImageResource(R.mipmap.icon_refresh_net_error)
                    }
                    refreshStatusView.findViewById<TextView>(R.id.refresh_content)?.also { tv ->
                        tv.text = ""
                        tv.setTextColor(Color.parseColor(""))
                    }
                    EventTracker.report("", 3, "")
                }

                // A network error is handled like REQUEST_ERROR: error icon, text and an event
                // report, with visibility untouched.
                StatusCode.NET_ERROR -> {
                    refreshStatusView.findViewById<ImageView>(R.id.refresh_icon)?.also { iv ->
                        iv.clearAnimation()
                        iv.setImageResource(R.mipmap.icon_refresh_net_error)
                    }
                    refreshStatusView.findViewById<TextView>(R.id.refresh_content)?.also { tv ->
                        tv.text = ""
                        tv.setTextColor(Color.parseColor(""))
                    }
                    EventTracker.report("", 3, "")
                }

                // A location failure shows the error icon and slides the banner in when it is
                // GONE. Unlike LOCATION_ERROR, it reports no event.
                StatusCode.LOCATION_FAILED -> {
                    refreshStatusView.findViewById<ImageView>(R.id.refresh_icon)?.also { iv ->
                        iv.clearAnimation()
                        iv.setImageResource(R.mipmap.icon_refresh_net_error)
                    }
                    refreshStatusView.findViewById<TextView>(R.id.refresh_content)?.also { tv ->
                        tv.text = ""
                        tv.setTextColor(Color.parseColor(""))
                    }
                    if (refreshStatusView != null && refreshStatusView.visibility == View.GONE) {
                        BannerSlider.show(refreshStatusView, refreshStatusView.measuredHeight)
                    }
                }
            }
        }
    }
}

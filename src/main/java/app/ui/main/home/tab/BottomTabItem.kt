/*
 * Models one bottom-bar tab and builds its view: a title, icon and command tag, plus a choice
 * between a Lottie animation layout and a plain icon-and-text layout. Configuration calls such as
 * setLottieTab, setAssets and markNewTip must come before createView, because inflation reads
 * those fields. After that, updateSelection is the one path that changes the selected state,
 * driving the animation or the selected look. It also clears a pending new-tip marker and records
 * in KvStore that the marker was seen.
 */
package app.ui.main.home.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.melrivik.xiangyu.R
import com.privovan.shunxin.weather.fragment.CalendarFragment
import com.privovan.shunxin.weather.fragment.FortyWeatherFragment
import com.privovan.shunxin.weather.fragment.SettingFragment
import com.privovan.shunxin.weather.fragment.ToolboxFragment
import com.privovan.shunxin.weather.fragment.WeatherFragment
import app.common.util.ext.visible
import app.kit.utils.KvStore

open class BottomTabItem : TabItem() {

    /**
     * Written only by updateSelection, so this field and the views it drives stay in step.
     */
    var selected: Boolean = false
        private set

    @setparam:DrawableRes
    var iconRes: Int = 0
    /**
     * Holds the tab's command; getCmd and setCmd read and write this same field, and it also forms
     * the new-tip storage key.
     */
    var tag: String? = ""
    /**
     * Read only when createView runs, so changing it afterwards does not switch an existing view's
     * layout.
     */
    private var lottieTab: Boolean = false
    var event: String? = null

    var fragment: Fragment? = null

    var rootView: View? = null
        private set

    private var newTip: Boolean = false
    private var iconView: ImageView? = null
    private var tipView: ImageView? = null
    private var titleView: TextView? = null
    private var lottieView: LottieAnimationView? = null
    private var lottieFile: String? = null
    private var imageFolder: String? = null

    fun getCmd(): String? {
        return tag
    }

    fun setCmd(cmd: String?) {
        this.tag = cmd
    }

    fun setLottieTab(lottieTab: Boolean) {
        this.lottieTab = lottieTab
    }

    override fun createFragment(): Fragment {
        if (fragment != null) {
            return fragment!!
        }
        return when (tag) {
            TAB_WEATHER -> WeatherFragment()
            TAB_CALENDAR -> CalendarFragment()
            TAB_SETTING -> SettingFragment()
            TAB_FORTY -> FortyWeatherFragment()
            TAB_TOOLBOX -> ToolboxFragment()
            else -> WeatherFragment()
        }
    }

    /**
     * Returns the new root view, which is also kept in rootView; with the Lottie layout the child
     * views are not ready until the posted block runs.
     */
    fun createView(parent: ViewGroup): View? {
        if (lottieTab) {
            inflateLottieTab(parent)
        } else {
            inflateStandardTab(parent)
        }
        return rootView
    }

    private fun inflateLottieTab(parent: ViewGroup) {
        rootView = LayoutInflater.from(parent.context).inflate(R.layout.layout_bottombaritem_lottie, parent, false)
        // The animation view is set up once the tab has been attached and laid out
        rootView?.post(Runnable {
            lottieView = rootView?.findViewById(R.id.lottie_tab)
            lottieView?.setImageAssetsFolder(imageFolder)
            lottieView?.setAnimation(lottieFile)
            tipView = rootView?.findViewById(R.id.iv_tab_tip)
            tipView?.visible(newTip)
            // The item is stored as the view's tag so code holding only the view can get back to
            // its tab.
            rootView!!.setTag(this@BottomTabItem)
            // Until this block runs, lottieView and tipView are null and updateSelection only
            // records the flag, so this call replays the stored state onto the fresh views.
            updateSelection(selected)
        })
    }

    private fun inflateStandardTab(parent: ViewGroup) {
        rootView = LayoutInflater.from(parent.context).inflate(R.layout.layout_bottombaritem_def, parent, false)
        titleView = rootView?.findViewById<View>(R.id.bottomtext) as TextView
        iconView = rootView?.findViewById(R.id.bottom_img)
        tipView = rootView?.findViewById(R.id.iv_tab_tip)
        // Initial look comes from the fields as they are now; later changes go through
        // updateSelection.
        titleView?.setSelected(selected)
        iconView?.setImageResource(iconRes)
        iconView?.setSelected(selected)
        titleView?.setText(title)
        tipView?.visible(newTip)
        rootView?.setTag(this)
    }

    fun setAssets(imageFolder: String, lottieFile: String) {
        this.lottieFile = lottieFile
        this.imageFolder = imageFolder
    }

    fun attachFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    /**
     * Before createView this only records the flag, and the view picks it up when it is built.
     */
    fun updateSelection(selected: Boolean) {
        this.selected = selected
        if (rootView == null) return
        if (lottieTab) {
            if (selected) {
                lottieView?.playAnimation()
            } else {
                lottieView?.cancelAnimation()
                // Cancelling leaves the animation on its current frame, so progress is reset to 0
                // to show the first frame again.
                lottieView?.setProgress(0.0f)
            }
        } else {
            iconView?.setImageResource(iconRes)
            iconView?.setSelected(this.selected)
            titleView?.let { it.setSelected(this.selected); it.setText(title) }
        }
        if (selected) {
            // Remember that the new-tab tip of this tab has been seen
            if (newTip) KvStore.putObject(NEW_TIP_KEY_PREFIX + tag, true)
            // The key is the prefix plus the tag, for example tab_forty gives
            // key_tab_newtip_pre_tab_forty; it is written only if a tip was pending, and the tip
            // is then cleared for good on this item.
            newTip = false
            tipView?.visible(false)
        }
    }

    /**
     * Only sets the flag; the tip view shows it when createView builds the tab, and the first
     * selection clears it.
     */
    fun markNewTip() {
        newTip = true
    }

    companion object {

        const val NEW_TIP_KEY_PREFIX = "key_tab_newtip_pre_"
        const val TAB_WEATHER = "tab_weather"
        const val TAB_SETTING = "tab_setting"
        const val TAB_STREAM = "tab_stream"
        const val TAB_TOOLBOX = "tab_toolbox"
        const val TAB_CALENDAR = "tab_calendar"
        const val TAB_FORTY = "tab_forty"
    }
}

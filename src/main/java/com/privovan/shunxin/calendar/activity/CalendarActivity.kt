/*
 * Hosts CalendarFragment in calendar_frame under a titled toolbar; the fragment does all the
 * calendar work.
 */
package com.privovan.shunxin.calendar.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovan.shunxin.R
import com.privovan.shunxin.calendar.fragment.CalendarFragment
import com.weather.xiangyu.widget.calendar.XyCalendarToolBar

/** The calendar page as a screen of its own, on the picked day (the app-wide dateData, else today). */
open class CalendarActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar)
        findViewById<XyCalendarToolBar>(R.id.toolbar).setTitle(getString(R.string.calendar_title))
        // After a configuration change, the fragment manager restores the existing fragment.
        // Adding one only when there is no saved state prevents a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.calendar_frame, CalendarFragment()).commit()
        }
    }
}

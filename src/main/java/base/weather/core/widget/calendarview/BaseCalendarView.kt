/*
 * Inflates the card layout into itself when constructed, then on each setDate computes the day's
 * CalendarDate and hands it to bindDay. The festivals argument is the same text as
 * calendarDate.holiday. The localDate passed is never null and equals calendarDate.localDate.
 */
package base.weather.core.widget.calendarview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import base.calendar.entity.CalendarDate
import com.privovan.shunxin.databinding.LayoutCalendarViewBinding
import org.joda.time.LocalDate

/**
 * The card of one calendar day; subclasses fill it in [bindDay] from the day's lunar data.
 */
abstract class BaseCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding = LayoutCalendarViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setDate(localDate: LocalDate) {
        val calendarDate = CalendarDate.of(localDate)
        bindDay(calendarDate, localDate, calendarDate.holiday)
    }

    abstract fun bindDay(calendarDate: CalendarDate, localDate: LocalDate?, festivals: String)
}

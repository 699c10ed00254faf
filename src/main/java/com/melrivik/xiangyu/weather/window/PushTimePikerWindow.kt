/*
 * Shows an hour and minute wheel picker and passes the chosen pair to the constructor callback
 * when the user confirms. onCreate fills both wheels, selects the starting positions, and wires up
 * the cancel and confirm buttons, both of which dismiss the popup. Show and dismiss are reported
 * to EventTracker.
 */
package com.melrivik.xiangyu.weather.window

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import com.melrivik.xiangyu.weather.ext.EventTracker
import com.melrivik.xiangyu.R
import kotlinx.android.synthetic.main.dialog_time_picker.view.*

/**
 * Des 自定义推送时间选择器
 */
class PushTimePikerWindow(
    context: Context,
    private var startTime: Int,
    private var endTime: Int,
    private var selectedHour: Int,
    private var selectedMinute: Int,
    private var func: (hour: Int, minute: Int) -> Unit
) : CenterPopupView(context) {

    override fun onCreate() {
        super.onCreate()

        //生成小时的数据源
        val hours = mutableListOf<Int>()
        // The range is inclusive: startTime 8 and endTime 22 give 15 hours, and if startTime is
        // greater than endTime the list stays empty.
        for (i in startTime..endTime) {
            hours.add(i)
        }

        //生成分钟的数据源
        val minutes = mutableListOf<Int>()
        // Six entries in ten-minute steps: 0, 10, 20, 30, 40, 50.
        for (i in 0..50 step 10) {
            minutes.add(i)
        }

        picker_hour.setData(hours)
        picker_minute.setData(minutes)

        //设置默认的选中值
        picker_hour.setSelectedItemPosition(selectedHour)
        picker_minute.setSelectedItemPosition(selectedMinute)

        tv_cancel.setOnClickListener {
            dismiss()
        }

        tv_ok.setOnClickListener {
            // The callback runs before dismiss, with the selected entries cast back to Int.
            func(picker_hour.selectedItemData as Int, picker_minute.selectedItemData as Int)
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_time_picker
    }


    override fun onShow() {
        super.onShow()
        EventTracker.trackViewAsPageShow(this)
    }


    override fun onDismiss() {
        super.onDismiss()
        EventTracker.trackViewAsPageHide(this)
    }


    private var agreeClickListener: (() -> Unit)? = null

    fun setAgreeClickListener(listener: () -> Unit) {
        agreeClickListener = listener
    }

}

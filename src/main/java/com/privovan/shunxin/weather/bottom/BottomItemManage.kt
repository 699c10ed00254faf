/*
 * Builds the ordered list of bottom navigation tabs that should be shown. For each key from
 * TabRegistry, getVisibleItems picks one of two switch sources: in audit mode a per-key value read
 * through ResourceUtil, otherwise a field of the first switch group in the control config. Each
 * enabled tab that TabRegistry can resolve gets a position equal to its index in the result. One
 * shared instance is created lazily through the companion.
 */
package com.privovan.shunxin.weather.bottom

import base.lib.core.data.AppContextHolder
import base.module.main.home.tab.TabEntry
import base.module.main.home.tab.TabRegistry
import base.util.common.res.ResourceUtil
import com.melrivik.thirdlibrary.ext.listOrEmpty
import com.melrivik.thirdlibrary.ext.toIntOr
import com.privovan.shunxin.weather.ext.getControlBean
import com.privovan.shunxin.weather.ext.isAuditMode
import com.privovan.shunxin.weather.ext.isSwitchOn
import com.privovan.shunxin.weather.net.bean.ControlBean

/**
 * 底部导航列表管理类
 */
class BottomItemManage private constructor() {

    // 判断底部导航是否开启（开关取控制配置中的第一组，没有时用默认配置）
    private fun isTabEnabled(key: String): Boolean {
        // Each non-weather branch takes the first element of swtich_all when the list has any
        // entries, otherwise a default SwtichAllBean, then reads that tab's own field;
        // "tab_weather" returns true and skips the switch check.
        val supportTap = when (key) {
            "tab_stream" -> {
                val switches = getControlBean().swtich_all
                (if (switches.listOrEmpty().isNotEmpty() && switches.listOrEmpty().size - 1 >= 0) switches?.get(0) as ControlBean.SwtichAllBean
                else ControlBean.SwtichAllBean()).infostreamtap
            }
            "tab_weather" -> return true
            "tab_calendar" -> {
                val switches = getControlBean().swtich_all
                (if (switches.listOrEmpty().isNotEmpty() && switches.listOrEmpty().size - 1 >= 0) switches?.get(0) as ControlBean.SwtichAllBean
                else ControlBean.SwtichAllBean()).calendar
            }
            "tab_video" -> {
                val switches = getControlBean().swtich_all
                (if (switches.listOrEmpty().isNotEmpty() && switches.listOrEmpty().size - 1 >= 0) switches?.get(0) as ControlBean.SwtichAllBean
                else ControlBean.SwtichAllBean()).smallvideo
            }
            "tab_toolbox" -> {
                val switches = getControlBean().swtich_all
                (if (switches.listOrEmpty().isNotEmpty() && switches.listOrEmpty().size - 1 >= 0) switches?.get(0) as ControlBean.SwtichAllBean
                else ControlBean.SwtichAllBean()).tabfuntion
            }
            "tab_forty" -> {
                val switches = getControlBean().swtich_all
                (if (switches.listOrEmpty().isNotEmpty() && switches.listOrEmpty().size - 1 >= 0) switches?.get(0) as ControlBean.SwtichAllBean
                else ControlBean.SwtichAllBean()).fortydaytab
            }
            "tab_setting" -> {
                val switches = getControlBean().swtich_all
                (if (switches.listOrEmpty().isNotEmpty() && switches.listOrEmpty().size - 1 >= 0) switches?.get(0) as ControlBean.SwtichAllBean
                else ControlBean.SwtichAllBean()).settap
            }
            else -> ""
        }
        // Unknown keys give an empty string here, so they end as hidden, as does a field that is
        // empty.
        if (supportTap.isNotEmpty()) {
            return supportTap.isSwitchOn()
        }
        return false
    }

    // 按 key 取出对应值，值为 1 时开启（取不到时按 2 处理）
    private fun isTabEnabledById(id: String): Boolean {
        // Only a value of exactly 1 enables the tab; for example 0, 3 or the fallback 2 all leave
        // it hidden.
        val intId = ResourceUtil.read(AppContextHolder.getContext(), id).toIntOr(2)
        return intId == 1
    }

    fun getVisibleItems(): List<TabEntry> {
        val items = mutableListOf<TabEntry>()
        for (key in TabRegistry.allKeys()) {
            // 遍历所有底部导航 key，按开关筛选
            val enabled = if (isAuditMode()) {
                isTabEnabledById(key)
            } else {
                isTabEnabled(key)
            }
            if (enabled) {
                val item = TabRegistry.findItem(key)
                // A key that is enabled but has no registered item is dropped without using up a
                // position.
                if (item != null) {
                    // The position is the current size before adding, so positions stay contiguous
                    // even when tabs are skipped; for example, with keys stream, weather, calendar
                    // and stream off, weather gets 0 and calendar 1.
                    item.setPosition(items.size)
                    items.add(item)
                }
            }
        }
        return items
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first access build a single instance, which the private
         * constructor leaves as the only way to get one.
         */
        val instance: BottomItemManage by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BottomItemManage() }
    }
}

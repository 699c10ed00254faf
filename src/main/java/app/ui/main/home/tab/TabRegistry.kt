/*
 * Lists the bottom tabs to show, in tabTags order, from a lazily built singleton. In ad mode a tag
 * is shown only when its channel flag passes; otherwise isTabAvailable decides, and it returns
 * true for every tag.
 */
package app.ui.main.home.tab

import app.base.core.channel.DeviceChannelUtil
import app.common.util.ext.checkBit
import app.kit.utils.AppContext
import app.ui.main.home.ad.AdActivityChecker

class TabRegistry private constructor() {

    fun getTabs(): List<BottomTabItem> {
        val items = ArrayList<BottomTabItem>()
        for (tag in TabFactory.CREATOR.tabTags) {
            val isAd = AdActivityChecker.isAdMode()
            val isActiveInAdMode = isAd && hasFlag(tag)
            val showTab = if (isAd) isActiveInAdMode else isTabAvailable(tag)
            if (!showTab) continue
            val item = TabFactory.CREATOR.createTab(tag)
            item?.let {
                // Position is the index in the returned list, so it stays contiguous when tags are
                // skipped.
                it.position = items.size
                items.add(it)
            }
        }
        return items
    }

    private fun hasFlag(key: String): Boolean {
        // True when checkBit, given the channel value read for this key and 2, returns 1.
        return checkBit(DeviceChannelUtil.getChannel(AppContext.getApplication(), key), 2) == 1
    }

    private fun isTabAvailable(tag: String): Boolean {
        return true
    }

    companion object {
        val instance: TabRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TabRegistry() }
    }
}

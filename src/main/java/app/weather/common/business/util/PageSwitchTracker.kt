/*
 * Sends one page-view event per tracker instance the first time page 1 and page 2 are selected.
 * The event value for each depends on whether reportEnabled was set just before that selection.
 */
package app.weather.common.business.util

import app.feature.main.common.config.AdSlotIds
import com.melrivik.xiangyu.weather.ext.EventTracker

class PageSwitchTracker {

    private var firstReported = false
    private var secondReported = false

    /**
     * Applies only to the next onPageSelected call, which resets it to false whatever page was
     * selected.
     */
    var reportEnabled = false

    /**
     * Example: set reportEnabled, then select page 1 and then page 2. The first call sends the
     * first-page event; the second sends the plain second-page variant. Repeats and other indices
     * only clear the flag.
     */
    fun onPageSelected(currentItem: Int) {
        if (currentItem == 1 && !firstReported) {
            firstReported = true
            if (reportEnabled) {
                EventTracker.sendPageEvent(
                    AdSlotIds.TrackEvent.adSlotKey(),
                    value = AdSlotIds.TrackEvent.firstPageEvent()
                )
            } else {
                EventTracker.sendPageEvent(
                    AdSlotIds.TrackEvent.adSlotKey(),
                    value = AdSlotIds.TrackEvent.firstPageEventPlain()
                )
            }
        } else if (currentItem == 2 && !secondReported){
            secondReported = true
            if (reportEnabled) {
                EventTracker.sendPageEvent(
                    AdSlotIds.TrackEvent.adSlotKey(),
                    value = AdSlotIds.TrackEvent.secondPageEvent()
                )
            } else {
                EventTracker.sendPageEvent(
                    AdSlotIds.TrackEvent.adSlotKey(),
                    value = AdSlotIds.TrackEvent.secondPageEventPlain()
                )
            }
        }
        reportEnabled = false
    }

}

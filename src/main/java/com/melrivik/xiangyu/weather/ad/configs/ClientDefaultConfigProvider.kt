/*
 * Builds the ad slot configuration for each placement for the mediation library. provide maps a
 * placement key to one of the builder methods. Each builder creates a fresh CustomSlotConfig and
 * adds a CSJ slot and, depending on the builder, a GDT slot, each with its own weight. The
 * builders differ only in the numeric arguments passed to addSlot and in which slots they add.
 * Placements that provide does not recognise get CustomSlotConfig.NONE.
 */
package com.melrivik.xiangyu.weather.ad.configs

import com.fenvenex.shadow.mediation.api.ConfigProvider
import com.fenvenex.shadow.mediation.config.CustomSlotConfig
import com.melrivik.xiangyu.weather.ad.AdConstant

class ClientDefaultConfigProvider : ConfigProvider {

    /**
     * Single-source splash config with only the CSJ slot, whose weight is fixed at 1000 instead of
     * coming from a caller-supplied ratio; provide does not call this method.
     */
    fun addJrSplash(pgtype: String, jrAdID: String): CustomSlotConfig {
        val config = CustomSlotConfig()
        config.addSlot(pgtype, 2, 3, 0, "TOUTIAO_APP_ID", jrAdID, 1, 1000, AdConstant.PLATFORM_CSJ)
        return config
    }

    /**
     * Two-source splash with a CSJ slot followed by a GDT slot. Both slots are always added, even
     * when gdtId is empty, unlike in addFeed.
     */
    fun addSplash(pgtype: String, jrAdID: String, jrRatio: Int, gdtId: String, gdtRatio: Int): CustomSlotConfig {
        val config = CustomSlotConfig()
        config.addSlot(pgtype, 2, 3, 0, "TOUTIAO_APP_ID", jrAdID, 1, jrRatio, AdConstant.PLATFORM_CSJ)
        config.addSlot(pgtype, 3, 3, 0, "GDT_APP_ID", gdtId, 1, gdtRatio, AdConstant.PLATFORM_GDT)
        return config
    }

    /**
     * The GDT parameters have defaults, so addFeed(pgtype, id, 80) gives a CSJ-only config,
     * because gdtId is then empty and the second slot is skipped.
     */
    fun addFeed(pgtype: String, jrAdID: String, jrRatio: Int, gdtId: String = "", gdtRatio: Int = 0): CustomSlotConfig {
        val config = CustomSlotConfig()
        config.addSlot(pgtype, 2, 1, 1, "TOUTIAO_APP_ID", jrAdID, 1, jrRatio, AdConstant.PLATFORM_CSJ)
        // The GDT slot is only added when an id is given
        if (gdtId.isNotEmpty()) {
            config.addSlot(pgtype, 3, 1, 1, "GDT_APP_ID", gdtId, 1, gdtRatio, AdConstant.PLATFORM_GDT)
        }
        return config
    }

    /**
     * Has the same two-slot shape as addSplash, but passes 2 as the third addSlot argument where
     * splash passes 3 and feed passes 1; provide does not call this method.
     */
    fun addVideo(pgtype: String, jrAdID: String, jrRatio: Int, gdtId: String, gdtRatio: Int): CustomSlotConfig {
        val config = CustomSlotConfig()
        config.addSlot(pgtype, 2, 2, 0, "TOUTIAO_APP_ID", jrAdID, 1, jrRatio, AdConstant.PLATFORM_CSJ)
        config.addSlot(pgtype, 3, 2, 0, "GDT_APP_ID", gdtId, 1, gdtRatio, AdConstant.PLATFORM_GDT)
        return config
    }

    /**
     * CSJ-only counterpart of addFeed. It uses the same slot arguments as addFeed's first slot,
     * but the weight is fixed at 1000.
     */
    fun addJrFeed(pgtype: String, jrAdID: String): CustomSlotConfig {
        val config = CustomSlotConfig()
        config.addSlot(pgtype, 2, 1, 1, "TOUTIAO_APP_ID", jrAdID, 1, 1000, AdConstant.PLATFORM_CSJ)
        return config
    }

    /**
     * The result depends only on pgtype, because location is never read. Each recognised key gets
     * a new config with weight 80 for CSJ and 20 for GDT. For example, SLOT_BIGSET yields two feed
     * slots built from its literal ids.
     */
    override fun provide(pgtype: String, location: Int): CustomSlotConfig {
        when (pgtype) {
            //开屏
            AdConstant.SLOT_OPEN -> return addSplash(pgtype, "TOUTIAO_SLOT_OPEN", 80, "GDT_SLOT_OPEN", 20)
            // All remaining recognised placements are feeds with a non-empty GDT id, so both slots
            // are added.
            AdConstant.SLOT_BIGPOP -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGPOP", 80, "GDT_SLOT_BIGPOP", 20)
            AdConstant.SLOT_BIGSET -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGSET", 80, "GDT_SLOT_BIGSET", 20)
            AdConstant.SLOT_BIGKQZLXQ -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGKQZLXQ", 80, "GDT_SLOT_BIGKQZLXQ", 20)
            AdConstant.SLOT_BIGDRAWDRTQ -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGDRAWDRTQ", 80, "GDT_SLOT_BIGDRAWDRTQ", 20)
            AdConstant.SLOT_BIGDRAWBTSHZS2 -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGDRAWBTSHZS2", 80, "GDT_SLOT_BIGDRAWBTSHZS2", 20)
            AdConstant.SLOT_BIGDRAWSHZS2 -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGDRAWSHZS2", 80, "GDT_SLOT_BIGDRAWSHZS2", 20)
            AdConstant.SLOT_BIGDRAWJMXQ -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGDRAWJMXQ", 80, "GDT_SLOT_BIGDRAWJMXQ", 20)
            AdConstant.SLOT_BIGHUANGLI -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGHUANGLI", 80, "GDT_SLOT_BIGHUANGLI", 20)
            AdConstant.SLOT_BIGYJEJYM -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGYJEJYM", 80, "GDT_SLOT_BIGYJEJYM", 20)
            AdConstant.SLOT_BIGRLBOTTOM -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGRLBOTTOM", 80, "GDT_SLOT_BIGRLBOTTOM", 20)
            AdConstant.SLOT_BIGBTPRE15 -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGBTPRE15", 80, "GDT_SLOT_BIGBTPRE15", 20)
            else -> return CustomSlotConfig.NONE
        }
    }
}

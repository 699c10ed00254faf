package com.melrivik.xiangyu.weather.ad.configs

import com.fenvenex.shadow.mediation.api.ConfigProvider
import com.fenvenex.shadow.mediation.config.CustomSlotConfig

class ClientDefaultConfigProvider : ConfigProvider {

    /**
     * Single Toutiao slot. 1000 sits where addSplash takes jrRatio, and no second slot shares it.
     */
    fun addJrSplash(pgtype: String, jrAdID: String): CustomSlotConfig {
        val config = CustomSlotConfig()
        config.addSlot(pgtype, 2, 3, 0, "TOUTIAO_APP_ID", jrAdID, 1, 1000, "toutiaosdk")
        return config
    }

    /**
     * Both a Toutiao and a GDT slot are always added, even when gdtId is empty. For "open" the
     * weights passed are 80 and 20.
     */
    fun addSplash(pgtype: String, jrAdID: String, jrRatio: Int, gdtId: String, gdtRatio: Int): CustomSlotConfig {
        val config = CustomSlotConfig()
        config.addSlot(pgtype, 2, 3, 0, "TOUTIAO_APP_ID", jrAdID, 1, jrRatio, "toutiaosdk")
        config.addSlot(pgtype, 3, 3, 0, "GDT_APP_ID", gdtId, 1, gdtRatio, "gdtsdk")
        return config
    }

    /**
     * With the default gdtId and gdtRatio the config holds only the Toutiao slot, so gdtRatio
     * matters only when gdtId is non-empty.
     */
    fun addFeed(pgtype: String, jrAdID: String, jrRatio: Int, gdtId: String = "", gdtRatio: Int = 0): CustomSlotConfig {
        val config = CustomSlotConfig()
        config.addSlot(pgtype, 2, 1, 1, "TOUTIAO_APP_ID", jrAdID, 1, jrRatio, "toutiaosdk")
        // The GDT slot is only added when an id is given
        if (gdtId.isNotEmpty()) {
            config.addSlot(pgtype, 3, 1, 1, "GDT_APP_ID", gdtId, 1, gdtRatio, "gdtsdk")
        }
        return config
    }

    fun addVideo(pgtype: String, jrAdID: String, jrRatio: Int, gdtId: String, gdtRatio: Int): CustomSlotConfig {
        val config = CustomSlotConfig()
        config.addSlot(pgtype, 2, 2, 0, "TOUTIAO_APP_ID", jrAdID, 1, jrRatio, "toutiaosdk")
        config.addSlot(pgtype, 3, 2, 0, "GDT_APP_ID", gdtId, 1, gdtRatio, "gdtsdk")
        return config
    }

    /**
     * Same slot as addFeed without a GDT id, but with 1000 in place of jrRatio.
     */
    fun addJrFeed(pgtype: String, jrAdID: String): CustomSlotConfig {
        val config = CustomSlotConfig()
        config.addSlot(pgtype, 2, 1, 1, "TOUTIAO_APP_ID", jrAdID, 1, 1000, "toutiaosdk")
        return config
    }

    /**
     * location is ignored, so the slots depend only on pgtype. Any pgtype not listed gets
     * CustomSlotConfig.NONE instead of a built config.
     */
    override fun provide(pgtype: String, location: Int): CustomSlotConfig {
        when (pgtype) {
            //开屏
            "open" -> return addSplash(pgtype, "TOUTIAO_SLOT_OPEN", 80, "GDT_SLOT_OPEN", 20)
            "bigpop" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGPOP", 80, "GDT_SLOT_BIGPOP", 20)
            "bigset" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGSET", 80, "GDT_SLOT_BIGSET", 20)
            "bigkqzlxq" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGKQZLXQ", 80, "GDT_SLOT_BIGKQZLXQ", 20)
            "bigdrawdrtq" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGDRAWDRTQ", 80, "GDT_SLOT_BIGDRAWDRTQ", 20)
            "bigdrawbtshzs2" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGDRAWBTSHZS2", 80, "GDT_SLOT_BIGDRAWBTSHZS2", 20)
            "bigdrawshzs2" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGDRAWSHZS2", 80, "GDT_SLOT_BIGDRAWSHZS2", 20)
            "bigdrawjmxq" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGDRAWJMXQ", 80, "GDT_SLOT_BIGDRAWJMXQ", 20)
            "bighuangli" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGHUANGLI", 80, "GDT_SLOT_BIGHUANGLI", 20)
            "bigyjejym" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGYJEJYM", 80, "GDT_SLOT_BIGYJEJYM", 20)
            "bigrlbottom" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGRLBOTTOM", 80, "GDT_SLOT_BIGRLBOTTOM", 20)
            "bigbtpre15" -> return addFeed(pgtype, "TOUTIAO_SLOT_BIGBTPRE15", 80, "GDT_SLOT_BIGBTPRE15", 20)
            else -> return CustomSlotConfig.NONE
        }
    }
}

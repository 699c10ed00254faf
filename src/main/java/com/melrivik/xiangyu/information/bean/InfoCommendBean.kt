/*
 * Field shapes for recommended items. DataBean is open so the stream's rows can extend it, and
 * ImageBean carries one picture address.
 */
package com.melrivik.xiangyu.information.bean

/** A news item as the detail screen lists it among the recommended ones. */
class InfoCommendBean {
    open class DataBean {
        var title: String? = null
        var source: String? = null
        /** Seconds since 1970. */
        var publish_time: Long = 0
        var article_url: String? = null
        var has_video: Boolean = false
        /** 0 text, 1 big picture, 2 three pictures, 3 text with a picture on the right; 100 an ad slot. */
        var cover_mode: Int = 0
        /**
         * The stream holders read this list by index: 0 is the cover, 1 and 2 are the further
         * pictures.
         */
        var large_image_list: List<ImageBean>? = null
        var adSlot: String? = null
    }

    class ImageBean {
        var url: String? = null
    }
}

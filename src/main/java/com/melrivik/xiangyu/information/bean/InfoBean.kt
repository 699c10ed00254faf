/*
 * One page of a channel's stream. Its rows take every field of InfoCommendBean.DataBean, so the
 * click listener accepts them as that type.
 */
package com.melrivik.xiangyu.information.bean

/** One page of a channel's news stream: ret 0 is success, else message says why. */
class InfoBean {
    var ret: Int = 0
    var message: String? = null
    var data: List<DataBean>? = null

    /** A row of the stream: a news item, or the ad slot (cover_mode 100) or video card (200) that the adapter puts in. */
    class DataBean : InfoCommendBean.DataBean()
}

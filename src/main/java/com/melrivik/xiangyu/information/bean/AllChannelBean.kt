package com.melrivik.xiangyu.information.bean

/** The news feed's full channel list. */
class AllChannelBean {
    var data: DataBeanX = DataBeanX()

    class DataBeanX {
        var data: List<DataBean>? = null
    }

    class DataBean {
        var code: String = ""
        var title: String = ""
    }
}

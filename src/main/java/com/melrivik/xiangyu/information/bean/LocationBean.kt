/*
 * Country and city sit two levels down, under data.data, and both default to empty strings.
 */
package com.melrivik.xiangyu.information.bean

/** The city of the device's network address. */
class LocationBean {
    var data: DataBean = DataBean()

    class DataBean {
        var data: DataBeanX = DataBeanX()
    }

    class DataBeanX {
        var country: String = ""
        var city: String = ""
    }
}

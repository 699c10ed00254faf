/*
 * Every field defaults to an empty string until a push is read into it.
 */
package com.privovan.shunxin.weather.net.bean

/**
 * A push event handed on through AppViewModel.pushData; a pushed message as PushService reads it:
 * its title and text, and the url it opens (an app route such as /main/AirActivity, or a web page).
 */
class PushBean {
    var title: String = ""
    var content: String = ""
    var url: String = ""
}

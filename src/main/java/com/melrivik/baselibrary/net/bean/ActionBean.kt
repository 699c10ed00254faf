package com.melrivik.baselibrary.net.bean

/** What a view model asks its page to show: 0 done, 666 loading, anything else an error with [msg]. */
class ActionBean(var code: Int = 0, var msg: String? = null)

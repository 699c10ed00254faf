// Stand-in for the APK channel reader (not served): this host runs no signed APK, so there is no channel block and the default is the channel.
package com.channel.reader.helper

import android.content.Context

object ChannelReader {
    @JvmStatic
    fun getChannelName(context: Context, defaultChannel: String): String = defaultChannel
}

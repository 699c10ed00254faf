// Stand-in for Walle's channel reader, under the package the app renamed it to (not served): no channel block on this host, so the default.
package app.channel.reader.walle

import android.content.Context
import com.channel.reader.helper.ChannelReader

object WalleChannelReader {
    fun getChannel(context: Context, defaultChannel: String): String = ChannelReader.getChannelName(context, defaultChannel)
}

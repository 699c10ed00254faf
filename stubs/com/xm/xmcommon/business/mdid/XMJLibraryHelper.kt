// Stand-in for the XM device-id native loader (vendor SDK, not served): there is no native library to load on this host.
package com.xm.xmcommon.business.mdid

import android.content.Context

object XMJLibraryHelper {
    @JvmStatic
    fun initEntry(context: Context?) {}
}

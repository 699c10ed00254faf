// Stand-in for the vendor's lifecycle markers (vendor SDK, not served): mark nothing.
package com.fenvenex.xm

object XMMarker {
    @JvmStatic
    fun marker3() {}

    @JvmStatic
    fun marker4() {}

    @JvmStatic
    fun marker5() {}
}

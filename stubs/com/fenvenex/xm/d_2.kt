// Stand-in for the vendor's own ad platform (vendor ad SDK, not served): it has no ads.
package com.fenvenex.xm

class d_2 private constructor() {
    /** The platform's ad source, handed to the mediation; there is none here. */
    fun AD(): Any? = null

    companion object {
        @JvmStatic
        fun a_2() = d_2()
    }
}

package com.privovan.shunxin.information

/** The news stream under the weather pages; the weather tab tells it when its info bar closes. */
class InformationFragment {
    companion object {
        const val EVENT_INFO_CLOSED = "event_info_closed"
    }
}

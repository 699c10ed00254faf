/*
 * Event names sit in nested objects as functions returning literals.
 */
package com.base.common.app.constant

/** Names of the tracker events. */
object ReportConstant {
    object Event {
        fun resumeEvent() = "app_resume"
    }
}

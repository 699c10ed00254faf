/*
 * Compile-time constants, inlined where used, so a change takes effect only where callers are
 * recompiled.
 */
package app.ui.config

/** Event names of the consent dialog, for the tracker. */
object StatEvents {
    const val privacyPolicyClick = "URL_PRIVACY_POLICY"
    const val serviceProtocolClick = "URL_USER_AGREE"
    const val protocolAgreeClick = "protocol_agree"
    const val protocolDisagreeClick = "protocol_disagree"
    const val protocolShow = "protocol_show"
}

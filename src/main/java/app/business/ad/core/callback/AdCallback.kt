/*
 * Declares hooks for an ad being shown, reset and closed.
 */
package app.business.ad.core.callback

interface AdCallback {
    fun onAdShow()
    fun onAdReset()
    fun onAdClosed()
}

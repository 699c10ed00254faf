/*
 * Adds the current epoch milliseconds as the v parameter, so calls in different milliseconds give
 * different URLs.
 */
package app.ui.config

/** The agreement pages the consent texts link to. */
object WebUrls {
    private const val RULES = "https://h5.weather.example/event/onestatic/rule/"

    fun privacyPolicyUrl() = RULES + "privacyPolicy.html?v=" + System.currentTimeMillis()

    fun serviceProtocolUrl() = RULES + "userAgreement.html?v=" + System.currentTimeMillis()
}

/*
 * Holds a server reply as a numeric code, a message and a typed data payload; parse fills them
 * from a JSON string and hands the "data" object to ResponseData.ModelParser, while failure builds
 * a reply with code -1 and no data.
 */
package app.network.response

import org.json.JSONException
import org.json.JSONObject

class ApiResponse<T : ResponseData> {

    companion object ResponseFactory {
        @Throws(JSONException::class)
        fun <T : ResponseData> parse(response: String, clazz: Class<T>): ApiResponse<T> {
            // Malformed JSON throws JSONException here, before any result is built.
            val jsonObject = JSONObject(response)
            val result = ApiResponse<T>()
            // A missing "code" or "message" key falls back to 0 or an empty string, the same as
            // the field defaults.
            result.code = jsonObject.optInt("code")
            result.message = jsonObject.optString("message")
            result.data = ResponseData.ModelParser.parse(jsonObject.optJSONObject("data"), clazz)
            return result
        }

        fun <T : ResponseData> failure(): ApiResponse<T> {
            val result = ApiResponse<T>()
            result.data = null
            result.code = -1
            result.message = "request failed!"
            return result
        }
    }

    @JvmField
    var data: T? = null

    @JvmField
    var code = 0

    @JvmField
    var message: String = ""

}

/*
 * Turns a JSON object into a model by passing its string form to a fresh Gson on each call.
 */
package app.network.response

import com.google.gson.Gson
import org.json.JSONObject

/** The base of the models an ApiResponse carries as its data. */
open class ResponseData {
    object ModelParser {
        /** The model read from [json], or null when there is none. */
        fun <T> parse(json: JSONObject?, clazz: Class<T>): T? = json?.let { Gson().fromJson(it.toString(), clazz) }
    }
}

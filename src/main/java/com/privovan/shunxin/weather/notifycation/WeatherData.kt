/*
 * Wraps one JSON object and reads each field from it afresh on every access, so nothing is copied
 * out or cached. Parceling writes the JSON as text followed by dataStatus, and CREATOR reads them
 * back in that order to rebuild the object.
 */
package com.privovan.shunxin.weather.notifycation

import android.os.Parcel
import android.os.Parcelable
import app.kit.utils.AppContext
import app.weather.common.business.util.WeatherLook
import org.json.JSONObject

/**
 * The weather the notification shows, read from a region's weather JSON as the weather API
 * answers it (regionname, tc, tcr, wt, wtid, aqi, aqiLevel, fct); a missing key reads as "".
 */
class WeatherData(private val json: JSONObject, val dataStatus: String?) : Parcelable {
    val tc get() = json.optString("tc")
    val wt get() = json.optString("wt")
    val wtid get() = json.optString("wtid")
    val tcr get() = json.optString("tcr")
    val aqi get() = json.optString("aqi")
    val aqiLevel get() = json.optString("aqiLevel")
    val fct get() = json.optString("fct")
    val regionname get() = json.optString("regionname")

    /** The weather's icon by its full resource name. */
    val wtPic: String get() = AppContext.getContext().resources.getResourceName(WeatherLook.getWeatherIcon(wtid))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written before dataStatus; createFromParcel reads the two strings in this same order.
        parcel.writeString(json.toString())
        parcel.writeString(dataStatus)
    }

    override fun describeContents() = 0

    /**
     * Named CREATOR so that the compiled class gets the static CREATOR field that Android's
     * Parcelable needs.
     */
    companion object CREATOR : Parcelable.Creator<WeatherData> {
        override fun createFromParcel(parcel: Parcel) = WeatherData(JSONObject(parcel.readString().orEmpty()), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<WeatherData>(size)
    }
}

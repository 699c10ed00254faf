// Stand-in for Tencent MMKV (served, but native code that the JVM host cannot load): the same calls kept on SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64

class MMKV private constructor(private val name: String) {

    private val prefs: SharedPreferences
        get() = (context ?: throw IllegalStateException("You should Call MMKV.initialize() first."))
            .getSharedPreferences(name, Context.MODE_PRIVATE)

    private fun put(block: SharedPreferences.Editor.() -> Unit): Boolean {
        prefs.edit().apply(block).apply()
        return true
    }

    fun encode(key: String, value: String?) = put { putString(key, value) }
    fun encode(key: String, value: Int) = put { putInt(key, value) }
    fun encode(key: String, value: Long) = put { putLong(key, value) }
    fun encode(key: String, value: Float) = put { putFloat(key, value) }
    fun encode(key: String, value: Boolean) = put { putBoolean(key, value) }
    fun encode(key: String, value: Double) = put { putLong(key, value.toRawBits()) }
    fun encode(key: String, value: ByteArray?) = put { putString(key, value?.let { Base64.encodeToString(it, Base64.NO_WRAP) }) }
    fun encode(key: String, value: Parcelable?): Boolean {
        val parcel = Parcel.obtain()
        return try {
            parcel.writeParcelable(value, 0)
            encode(key, parcel.marshall())
        } finally {
            parcel.recycle()
        }
    }

    private fun number(key: String): Number? = prefs.all[key] as? Number

    fun decodeInt(key: String, defaultValue: Int): Int = number(key)?.toInt() ?: defaultValue
    fun decodeLong(key: String, defaultValue: Long): Long = number(key)?.toLong() ?: defaultValue
    fun decodeFloat(key: String, defaultValue: Float): Float = number(key)?.toFloat() ?: defaultValue
    fun decodeBool(key: String, defaultValue: Boolean): Boolean = prefs.all[key] as? Boolean ?: defaultValue
    fun decodeDouble(key: String, defaultValue: Double): Double =
        (prefs.all[key] as? Long)?.let { Double.fromBits(it) } ?: defaultValue
    fun decodeString(key: String, defaultValue: String?): String? = prefs.all[key] as? String ?: defaultValue
    fun decodeBytes(key: String): ByteArray? = decodeString(key, null)?.let { Base64.decode(it, Base64.NO_WRAP) }

    fun <T : Parcelable> decodeParcelable(key: String, clz: Class<T>): T? {
        val bytes = decodeBytes(key) ?: return null
        val parcel = Parcel.obtain()
        return try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            clz.cast(parcel.readParcelable(clz.classLoader))
        } finally {
            parcel.recycle()
        }
    }

    fun removeValueForKey(key: String) {
        put { remove(key) }
    }

    fun clearAll() {
        put { clear() }
    }

    companion object {
        const val SINGLE_PROCESS_MODE = 1
        const val MULTI_PROCESS_MODE = 2
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = MMKV("mmkv.default")

        @JvmStatic
        fun defaultMMKV(mode: Int, cryptKey: String?): MMKV = defaultMMKV()
    }
}

/*
 * Persists key-value data in a multi-process MMKV store. put picks the encoding from the runtime
 * type: primitives, strings and byte arrays are stored natively, Parcelables through MMKV, and
 * anything else as Gson JSON text. Getters return the given default for missing keys. Lists have
 * two formats, putList/getList JSON arrays and putJoinedList/getStringList "#"-joined text, and
 * each reader only understands its own writer's format.
 */
package app.kit.utils

import android.os.Parcelable

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

import com.melrivik.baselibrary.ext.orDefault

object KvStore {
    class JsonObjectListType : TypeToken<ArrayList<JsonObject>>()

    /**
     * This is public and can be set to null; getStore creates it again on next use.
     */
    var mmkv: MMKV? = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "")

    /** For the callers that reach the store as SpUtils.sp. */
    @JvmField
    val sp = this

    private fun getStore(): MMKV {
        if (mmkv == null) {
            mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "")
        }
        return mmkv ?: MMKV::class.java.newInstance()
    }

    /** 保存不支持的对象 */
    fun <T> putObject(key: String, obj: T?) {
        // A null object is ignored, so any value already stored under the key stays unchanged.
        if (obj == null) return
        val json = Gson().toJson(obj)
        put(key, json)
    }

    /** 读取对象 */
    fun <T> getObject(name: String, clazz: Class<T>): T? {
        var result: T? = null
        val json = getString(name)
        // An empty string, whether stored or missing, gives null instead of being passed to Gson.
        if (json.isNotEmpty()) {
            result = Gson().fromJson(getString(name), clazz)
        }
        return result
    }

    fun getLong(key: String, default: Long = 0): Long {
        return getStore().decodeLong(key, default)
    }

    fun <T> putList(name: String, data: ArrayList<T>) {
        val json = Gson().toJson(data)
        put(name, json)
    }

    fun getStringList(key: String): ArrayList<String> {
        val joinTemp = getString(key)
        val list = ArrayList<String>()
        // putJoinedList leaves a trailing "#": the empty pieces are dropped, so "a#b#" reads back as
        // ["a","b"] and a missing key gives []. Items containing "#" are split apart.
        list.addAll(joinTemp.split(Regex("#")).filter { it.isNotEmpty() })
        return list
    }

    fun clearAll() {
        getStore().clearAll()
    }

    /**
     * This reads JSON written by putList. Each element is first parsed as a JsonObject and then
     * converted to clazz, so the stored elements must be JSON objects. A missing or empty value
     * gives an empty list.
     */
    fun <T> getList(key: String, clazz: Class<T>): ArrayList<T> {
        val json = getString(key)
        val list = ArrayList<T>()
        if (json.isEmpty()) return list
        val type = JsonObjectListType().type
        val jsonArray = Gson().fromJson<ArrayList<JsonObject>>(json, type)
        for (jsonElement in jsonArray) {
            list.add(Gson().fromJson(jsonElement, clazz))
        }
        return list
    }

    fun <T : Parcelable> getParcelable(
        key: String,
        clz: Class<T>,
    ): T? {
        return getStore().decodeParcelable(key, clz)
    }

    fun <T : Parcelable> putParcelable(key: String, obj: T?) {
        if (obj == null) return
        getStore().encode(key, obj)
    }

    fun remove(key: String) {
        getStore().removeValueForKey(key)
    }

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return getStore().decodeBool(key, defaultValue)
    }

    fun <T> putJoinedList(name: String, data: ArrayList<T>) {
        val joinTmp = StringBuffer()
        // An empty list writes nothing, so an earlier value under the key stays and getStringList
        // still returns it. Each item is written with its string form, so ["a", 1] becomes "a#1#".
        if (data.size > 0) {
            for (s in data) {
                joinTmp.append(s)
                joinTmp.append("#")
            }
            put(name, joinTmp.toString())
        }
    }

    fun getInt(key: String, defaultValue: Int = -1): Int {
        return getStore().decodeInt(key, defaultValue)
    }

    /**
     * A type not listed here, such as Short, Char or any object, goes to putObject and is stored
     * as JSON text, to be read with getString or getObject. A null value is dropped, so removing a
     * key needs remove.
     */
    fun put(key: String, value: Any?) {
        if (value is String) {
            getStore().encode(key, value)
        } else if (value is Float) {
            getStore().encode(key, value)
        } else if (value is Boolean) {
            getStore().encode(key, value)
        } else if (value is Int) {
            getStore().encode(key, value)
        } else if (value is Long) {
            getStore().encode(key, value)
        } else if (value is Double) {
            getStore().encode(key, value)
        } else if (value is ByteArray) {
            getStore().encode(key, value)
        } else {
            putObject(key, value)
        }
    }

    /** A text kept as a JSON string (quoted and escaped), the form its readers unescape and unquote. */
    fun putString(key: String, value: String?) = putObject(key, value)

    fun putLong(key: String, value: Long) = put(key, value)

    fun <T> saveObject(key: String, obj: T?) = putObject(key, obj)

    fun getDouble(key: String, defaultValue: Double = 0.0): Double {
        return getStore().decodeDouble(key, defaultValue)
    }

    fun getFloat(key: String, defaultValue: Float = 0f): Float {
        return getStore().decodeFloat(key, defaultValue)
    }

    fun getString(key: String, default: String = ""): String {
        return orDefault(getStore().decodeString(key, default), default)
    }
}

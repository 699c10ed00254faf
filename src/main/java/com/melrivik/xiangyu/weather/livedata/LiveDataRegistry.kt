/*
 * Each key maps to one shared instance, created under the object's lock. with<T> only casts, so
 * reading a key as a type other than what was posted fails only where the value is used.
 */
package com.melrivik.xiangyu.weather.livedata

import com.melrivik.baselibrary.livedata.SafeMutableLiveData

/** The app's LiveData bus: one live value per key, made on first use. */
object LiveDataRegistry {
    @JvmField
    val registry = this

    private val channels = HashMap<String, SafeMutableLiveData<Any>>()

    @Synchronized
    fun channel(key: String): SafeMutableLiveData<Any> = channels.getOrPut(key) { SafeMutableLiveData() }

    fun liveDataFor(key: String): SafeMutableLiveData<Any> = channel(key)

    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): SafeMutableLiveData<T> = channel(key) as SafeMutableLiveData<T>
}

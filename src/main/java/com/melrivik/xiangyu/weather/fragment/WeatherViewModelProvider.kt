/*
 * Provides a WeatherViewModel lazily as a Function0. Each invoke passes the stored callbacks,
 * qualifier and parameters into a Koin call chain keyed on WeatherViewModel::class and returns the
 * result as Any.
 */
package com.melrivik.xiangyu.weather.fragment

import android.content.ComponentCallbacks
import com.melrivik.xiangyu.weather.model.WeatherViewModel

class WeatherViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.h.a_2?,
    private val parameters: Function0<*>?
) : Function0<Any> {
    override fun invoke(): Any {
        return org.koin.a.a.a.a_2.a(callbacks).cGe.KW().b(WeatherViewModel::class, qualifier, parameters)
    }
}

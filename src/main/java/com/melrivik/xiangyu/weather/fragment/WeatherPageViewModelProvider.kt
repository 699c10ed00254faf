/*
 * Works as a factory: each invoke resolves a WeatherPageViewModel for the stored callbacks and
 * forwards the stored qualifier and parameters, returning the result typed as Any.
 */
package com.melrivik.xiangyu.weather.fragment

import android.content.ComponentCallbacks

import com.melrivik.xiangyu.weather.model.WeatherPageViewModel

// 通过 Koin 获取 WeatherPageViewModel 实例
internal class WeatherPageViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: org.koin.core.h.a_2?,
    private val parameters: (() -> Any)?
) : () -> Any {
    override fun invoke(): Any =
        org.koin.a.a.a.a_2.a(callbacks).cGe.KW().b(WeatherPageViewModel::class, qualifier, parameters)
}

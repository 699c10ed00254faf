/*
 * Reuses the inherited city selection screen under a router path. After the base view setup, it
 * hides the tips text and recolors the location hint and both symbol labels to #333333.
 */
package com.melrivik.xiangyu

import android.graphics.Color
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.melrivik.baselibrary.ext.setVisible

@Route(path = "/main/CitySelectActivity")
class CitySelectActivity : com.privovan.shunxin.weather.activity.CitySelectActivity() {
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        binding.tvTips.setVisible(false)
        binding.tvLocationHint.setTextColor(Color.parseColor("#333333"))
        binding.tvSymbolL.setTextColor(Color.parseColor("#333333"))
        binding.tvSymbolR.setTextColor(Color.parseColor("#333333"))
    }
}

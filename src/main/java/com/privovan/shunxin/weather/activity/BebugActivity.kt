/*
 * Sets the debug layout as the whole screen and wires its back text to finish the activity.
 */
package com.privovan.shunxin.weather.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovan.shunxin.databinding.ActivityBebugBinding

/** The hidden debug page that six taps on the About page's icon open; back closes it. */
open class BebugActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.tvBack.setOnClickListener { finish() }
    }
}

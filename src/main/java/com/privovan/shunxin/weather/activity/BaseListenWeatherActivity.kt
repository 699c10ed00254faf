/*
 * Inflates the listen layout, sets it as content and only then calls setupFragment. The subclass
 * therefore finds binding assigned and the container attached when it adds its fragment.
 * savedInstanceState is passed on so the subclass can tell a fresh start from a restore.
 */
package com.privovan.shunxin.weather.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privovan.shunxin.databinding.ActivityListenWeatherBinding

/** The listen screen: a container that the subclass fills with the listen fragment in [setupFragment]. */
abstract class BaseListenWeatherActivity : AppCompatActivity() {
    lateinit var binding: ActivityListenWeatherBinding

    abstract fun setupFragment(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityListenWeatherBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupFragment(savedInstanceState)
    }
}

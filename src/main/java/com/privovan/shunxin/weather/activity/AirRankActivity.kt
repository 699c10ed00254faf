/*
 * Shows a national air-quality ranking list built from the shared air-rank data held by the app
 * view model. On start it asks the AirModel for that data only when no rankings are cached, and
 * each delivery is copied into the mutable `data` list behind one lazily created adapter. The
 * first non-empty delivery fills the header with the first and last entries, and each delivery
 * scrolls toward the ranking of the area code passed in the "code" extra. A sort button flips the
 * order by ranking, and tapping a row opens another screen through the router.
 */
package com.privovan.shunxin.weather.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import com.melrivik.baselibrary.ext.listOrEmpty
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.orNew
import com.melrivik.baselibrary.ext.rotate
import com.melrivik.baselibrary.ext.safeGet
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.adapter.BaseAdapter
import com.melrivik.baselibray.adapter.holder.ViewHolder
import app.kit.utils.ImageLoader
import com.privovan.shunxin.weather.ext.appViewModel
import app.core.base.support.ext.serverConfig
import app.weather.common.business.util.WeatherLook
import app.weather.common.business.util.DateUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.melrivik.thirdlibrary.base.AacActivity
import com.melrivik.thirdlibrary.widget.shapview.ShapeView
import com.privovan.shunxin.R
import com.privovan.shunxin.databinding.ActivityAirRankBinding
import com.privovan.shunxin.weather.model.AirModel
import com.privovan.shunxin.weather.net.bean.AirRankBean
import org.koin.android.ext.android.inject

open class AirRankActivity : AacActivity<AirModel>() {

    override val viewModel: AirModel by inject()
    /**
     * The first read inflates the layout and also calls setContentView, so the screen content is
     * set on the first access to binding.
     */
    override val binding: ActivityAirRankBinding by lazy {
        ActivityAirRankBinding.inflate(layoutInflater).also { setContentView(it.root) }
    }

    private var adapter: AirRankAdapter? = null
    /**
     * Contents are changed in place through clear, addAll and sort, and the list is never
     * reassigned; the adapter receives this list when it is first created.
     */
    var data = arrayListOf<AirRankBean.RankingsBean>()
    val rankings get() = data
    /**
     * When true, the next tap sorts by descending ranking.
     */
    private var isSortDesc = true
    /**
     * Holds the current area's ranking only when that ranking exceeds 10; otherwise it stays 0 and
     * the sort button does not scroll.
     */
    private var topCount = 0

    override fun initView(savedInstanceState: Bundle?) {
        safeRun {
            currentAreaCode = intent.getStringExtra("code").orDefault("")
        }
        setupTitleBar()
        binding.lv.adapter = getAdapter()
        binding.sort.setOnClickListener {
            // Clicks are blocked for one second after a tap to absorb repeated taps.
            it.isClickable = false
            if (data.isNotEmpty()) {
                when (isSortDesc) {
                    true -> data.sortByDescending { it.ranking }
                    false -> data.sortBy { it.ranking }
                }
                isSortDesc = !isSortDesc
                binding.imageSort.rotate(180f)
                getAdapter().notifyDataSetChanged()
                when (isSortDesc) {
                    // If rankings run from 1 to n, a descending list puts ranking r at index n -
                    // r. For example, with n = 300 and topCount = 50 the row sits at 250, and
                    // selecting 248 leaves two rows above it. The ascending case puts it at r - 1,
                    // so 47 is selected.
                    false -> if (data.size - topCount > 10) binding.lv.post { binding.lv.setSelection(data.size - topCount - 2) }
                    true -> if (topCount > 10) binding.lv.post { binding.lv.setSelection(topCount - 3) }
                }
            }
            it.postDelayed({ it.isClickable = true }, 1000)
        }
    }

    open fun bindHeader() {
        // The left side of the header shows the first entry and the right side the last. safeGet
        // with orNew supplies a default when an index is missing.
        ImageLoader.setBackground(binding.left, WeatherLook.aqiBackground(data.safeGet(0).orNew().aqiLevel))
        ImageLoader.setBackground(binding.right, WeatherLook.aqiBackground(data.safeGet(data.listOrEmpty().size - 1).orNew().aqiLevel))
        binding.leftName.text = data.safeGet(0).city
        binding.rightName.text = data.safeGet(data.listOrEmpty().size - 1).orNew().city
        binding.leftAqi.text = "AQI ${data.safeGet(0).orNew().aqi}"
        binding.rightAqi.text = "AQI ${data.safeGet(data.listOrEmpty().size - 1).orNew().aqi}"
    }

    /**
     * Ensures the header is bound only once, on the first delivery that has rankings.
     */
    private var headerPending = true
    private var currentAreaCode = ""

    override fun initObserve() {
        super.initObserve()
        if (appViewModel().airRank.value.orNew().rankings.isNullOrEmpty()) {
            viewModel.requestAirRank()
        }
        appViewModel().airRank.safeObserve(this, Observer { bean ->
            data.clear()
            data.addAll(bean.orNew().rankings.listOrEmpty())
            // The publish time is reformatted from "yyyy-MM-dd HH:mm:ss" to "HH:mm", so a time of
            // 08:30:00 shows as "08:30发布".
            binding.title.setRightTvStr("${DateUtils.convertDateFormat(bean.orNew().time, "yyyy-MM-dd HH:mm:ss", "HH:mm")}发布")
            if (data.listOrEmpty().isNotEmpty()) {
                if (headerPending) {
                    bindHeader()
                    headerPending = false
                }
                getAdapter().notifyDataSetChanged()
            }
            // areaCodes is a string, so contains does a substring match against the area code.
            var currentAreaRanks = data.listOrEmpty().filter {
                it.areaCodes.contains(currentAreaCode)
            }
            if (currentAreaRanks.isNotEmpty()) {
                // scroll to the ranking of the current area
                if (currentAreaRanks.safeGet(0).ranking > 10) {
                    // This assumes the delivered list is in ranking order, so ranking - 3 selects
                    // the row two above the current area.
                    binding.lv.post { binding.lv.setSelection(currentAreaRanks.safeGet(0).ranking - 3) }
                    topCount = currentAreaRanks.safeGet(0).ranking
                }
            }
        })
    }

    open fun setupTitleBar() {
        binding.title.setTitle("全国空气质量排名")
        binding.title.setRightTvColor("#999999")
    }

    /**
     * Creates the adapter once and returns that same instance on later calls.
     */
    private fun getAdapter(): AirRankAdapter {
        if (adapter == null) {
            adapter = AirRankAdapter(this)
        }
        return adapter!!
    }

    override fun loadData() {
        super.loadData()
        viewModel.requestAirRank()
    }

    open fun convertItem(holder: ViewHolder, t: AirRankBean.RankingsBean?, position: Int) {
        holder.setText(R.id.rank, t.orNew().ranking.toString())
        holder.setText(R.id.city, t.orNew().city)
        holder.setText(R.id.district, t.orNew().province)
        val shape = holder.getView(R.id.shape_air) as ShapeView
        val rl = holder.getView(R.id.rl) as RelativeLayout
        shape.setText(t.orNew().aqi)
        WeatherLook.setAqiStyle(t.orNew().aqiLevel, shape)
        // Rows at even positions get a grey-blue background and rows at odd positions get white.
        when (position % 2 == 0) {
            true -> rl.setBackgroundColor(Color.parseColor("#FFF4F5F9"))
            false -> rl.setBackgroundColor(Color.parseColor("#ffffff"))
        }
        rl.setOnClickListener {
            it.isClickable = false
            safeRun {
                // the map selection is read but not used
                serverConfig().orNew().map_sdk_switch.listOrEmpty().safeGet(0).map_select
                // The target receives the first comma-separated area code, the city as its name,
                // and location set to false.
                ARouter.getInstance().build("/main/AirActivity")
                    .withString("code", t.orNew().areaCodes.split(",").safeGet(0))
                    .withString("name", t.orNew().city)
                    .withBoolean("location", false).navigation()
            }
            it.postDelayed({ it.isClickable = true }, 1000)
        }
    }

    /**
     * As an inner class it reads the activity's data and passes each row to convertItem, which
     * subclasses can override.
     */
    inner class AirRankAdapter(context: Context) : BaseAdapter<AirRankBean.RankingsBean?>(context, data.listOrEmpty(), R.layout.item_air_rank) {
        override fun convert(holder: ViewHolder, bean: AirRankBean.RankingsBean?, position: Int) {
            convertItem(holder, bean, position)
        }
    }

}

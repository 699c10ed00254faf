package yttt.TtTTY.yryTTY.rryTrr

import android.content.Context
import com.melrivik.baselibrary.widget.smartlayout.adapter.BaseRecyclerViewAdapter
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder

/** The row holder of the recycler adapters: SmartViewHolder under the name these adapters use. */
typealias BaseViewHolder = SmartViewHolder

/** The recycler adapter over a list and a row layout, as the newer adapters build it with their context. */
abstract class BaseRecyclerAdapter<T>(val context: Context?, datas: List<T>?, layoutId: Int) :
    BaseRecyclerViewAdapter<T?>(datas.orEmpty().toMutableList<T?>(), layoutId)

/*
 * Builds a RecyclerView that configures itself from XML attributes: it creates a SmartAdapter over
 * its own lazily made list, chooses a layout manager by type number, adds dividers and, when
 * asked, settles drags with its parent by their main direction. New data goes through updateData,
 * which tells the SmartDataListener and then refills the shared list on the UI thread and notifies
 * the adapter. Row binding is passed on to the same listener, so rows get content only after
 * setSmartListener has been called.
 */
package com.melrivik.baselibrary.widget.smartlayout.recycleview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrivik.baselibrary.R
import com.melrivik.baselibrary.ext.execute
import com.melrivik.baselibrary.widget.smartlayout.listener.SmartDataListener
import com.melrivik.baselibrary.widget.smartlayout.adapter.BaseRecyclerViewAdapter
import com.melrivik.baselibrary.widget.smartlayout.adapter.SmartViewHolder
import com.melrivik.baselibrary.widget.smartlayout.layoutmanager.CenterLayoutManager
import com.melrivik.baselibrary.widget.smartlayout.layoutmanager.FullyStaggeredGridLayoutManager

class SmartRecycleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {
    private var data: MutableList<Any>? = null

    //线性布局类型
    var HORIZONTAL = 1
    /**
     * The when in init compares layoutManagerType with these values, e.g. 3 gives a vertical
     * GridLayoutManager with spanCount columns and 6 gives a CenterLayoutManager.
     */
    var VERTICAL: Int = 0
    var VERTICAL_WATERFALL: Int = 2
    var VERTICAL_GRID: Int = 3
    var HORIZONTAL_GRID: Int = 4
    var HORIZONTAL_WATERFALL: Int = 5
    var CENTER_SCROLL: Int = 6

    /**
     * The default 0 matches VERTICAL, so a view with no LayoutManager attribute gets a vertical
     * LinearLayoutManager.
     */
    private var layoutManagerType: Int = 0
    /**
     * Used only by the grid and waterfall managers, and stays 3 when item_count is absent.
     */
    private var spanCount: Int = 3
    /** The grid's column (or row) count, from the item_count attribute. */
    val itemCount get() = spanCount
    private var itemLayout: Int? = 0
    private var scrollChild: Boolean = false
    /**
     * 0 turns off the touch handling in dispatchTouchEvent; 1 passes mostly vertical drags to the
     * parent, and any other value passes mostly horizontal ones. For CENTER_SCROLL, 1 also makes
     * the manager horizontal.
     */
    private var scrollControl: Int = 0
    /**
     * -1 means no divider, because getResourceId returns that default when the attribute is
     * missing.
     */
    private var verticalDivider: Int = -1
    private var horizontalDivider: Int = -1

    //横向平移距离
    private var horizontalScroll = 0f

    //纵向平移距离
    private var verticalScroll = 0f
    private var smartListener: SmartDataListener? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SmartRecycleView)
        layoutManagerType = array.getInt(R.styleable.SmartRecycleView_LayoutManager, 0)
        itemLayout = array.getResourceId(R.styleable.SmartRecycleView_item_layout, 0)
        scrollChild = array.getBoolean(R.styleable.SmartRecycleView_isScrollChild, false)
        verticalDivider = array.getResourceId(R.styleable.SmartRecycleView_vertical_divider, -1)
        horizontalDivider = array.getResourceId(R.styleable.SmartRecycleView_horizontal_divider, -1)
        spanCount = array.getInteger(R.styleable.SmartRecycleView_item_count, spanCount)
        scrollControl = array.getInteger(R.styleable.SmartRecycleView_ScrollContol, 0)
        array.recycle()
        if (itemLayout != null) {
            // The adapter keeps the same list object that getData returns, so updateData has to
            // change that list in place.
            adapter = SmartAdapter(getData(),itemLayout!!)
        }

        //如果是RecyclerView嵌套类型
        if (scrollChild) {
            // As a list inside another scroller, this view does not take part in nested scrolling,
            // so the outer container scrolls.
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }

        //设置Layout类型
        var manager: LayoutManager? = when (layoutManagerType) {
            VERTICAL -> LinearLayoutManager(context)
            HORIZONTAL -> LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            VERTICAL_WATERFALL -> FullyStaggeredGridLayoutManager(spanCount, FullyStaggeredGridLayoutManager.VERTICAL).also {
                it.gapStrategy = FullyStaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            HORIZONTAL_WATERFALL -> FullyStaggeredGridLayoutManager(
                spanCount,
                FullyStaggeredGridLayoutManager.HORIZONTAL
            ).also {
                it.gapStrategy = FullyStaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            HORIZONTAL_GRID -> GridLayoutManager(context, spanCount, GridLayoutManager.HORIZONTAL, false)
            VERTICAL_GRID -> GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false)
            CENTER_SCROLL -> CenterLayoutManager(context).also { it.orientation = if (scrollControl == 1) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL }
            else -> null
        }
        // A type number outside 0 to 6 gives no manager here, and whatever manager the base
        // constructor set stays.
        if (manager != null) {
            layoutManager = manager
        }
        //最后添加分割线
        if (verticalDivider != -1) {
            val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            decoration.setDrawable(ContextCompat.getDrawable(context, verticalDivider) ?: Drawable::class.java.newInstance())
            addItemDecoration(decoration)
        }
        if (horizontalDivider != -1) {
            val decoration = DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL)
            decoration.setDrawable(ContextCompat.getDrawable(context, horizontalDivider) ?: Drawable::class.java.newInstance())
            addItemDecoration(decoration)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        if (scrollControl != 0) {
            // Parent interception is allowed again at the start of every event, and ACTION_MOVE
            // may then block it.
            parent.requestDisallowInterceptTouchEvent(false)
            val rawY = ev.rawY
            val rawX = ev.rawX
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    horizontalScroll = 0F
                    verticalScroll = 0F
                    lastX = rawX
                    lastY = rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    // Absolute steps add up from ACTION_DOWN, so the direction is judged on the
                    // whole path. With scrollControl 1, moves of dx 2, dy 10 and then dx 3, dy 1
                    // give horizontal 5 and vertical 11, so the parent may intercept.
                    verticalScroll += Math.abs(rawY - lastY)
                    horizontalScroll += Math.abs(rawX - lastX)
                    if (if (scrollControl == 1) (verticalScroll > horizontalScroll) else (horizontalScroll > verticalScroll)) {
                        // 交给父容器处理
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // 设置父容器不处理触摸事件
                        parent.requestDisallowInterceptTouchEvent(true)
                    }
                    lastX = rawX
                    lastY = rawY
                }
            }
        }
        // The event always reaches RecyclerView's own handling, whatever was decided for the
        // parent.
        return super.dispatchTouchEvent(ev)
    }

    private var lastX = 0f
    private var lastY = 0f

    /**
     * Creates the list on first call and then returns the same instance each time, which is the
     * one the adapter was built with.
     */
    fun getData(): MutableList<Any> {
        if (data == null) {
            data = mutableListOf()
        }
        return data!!
    }

    fun setSmartListener(smartListener: SmartDataListener) {
        this.smartListener = smartListener
    }

    /**
     * The listener sees the new items before the list is refilled, since the refill waits for the
     * posted block.
     */
    fun updateData(items: List<Any>) {
        execute {
            smartListener?.onDataChanged(items)
            // The list is refilled and notified together on the UI thread, so no layout pass sees
            // it changed before the notify. Clear and addAll keep the list object the adapter
            // holds; assigning a new list would leave the adapter on the old one.
            post {
                getData().clear()
                getData().addAll(items)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    inner class SmartAdapter(data: MutableList<Any>, layout: Int) : BaseRecyclerViewAdapter<Any>(data, layout) {
        /**
         * As an inner class, the adapter reads the view's current smartListener at each bind, so a
         * listener set after construction still binds rows, and with none set, rows stay unbound.
         */
        public override fun bindItem(holder: SmartViewHolder?, bean: Any, position: Int) {
            smartListener?.onBindItem(holder ?: SmartViewHolder::class.java.newInstance(), bean, position)
        }
    }
}

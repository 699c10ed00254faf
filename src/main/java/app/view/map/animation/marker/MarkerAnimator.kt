/*
 * Moves one map marker smoothly along a polyline over a set duration and reports each interpolated
 * position to an optional listener. setPoints stores the route, measures each segment and their
 * sum, and puts the marker on the first point. resume then starts a coroutine that ticks every
 * intervalMs, turns elapsed time into distance travelled, and places the marker inside the segment
 * holding that distance. The state field gates that loop, and pause and resume shift the start
 * time so that paused time is not counted.
 */
package app.view.map.animation.marker

import kotlinx.coroutines.Job

import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.autonavi.amap.mapcore.DPoint
import com.autonavi.amap.mapcore.IPoint
import com.autonavi.amap.mapcore.MapProjection

import java.util.LinkedList

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 平滑移动
 */
class MarkerAnimator(private val map: AMap) {

    private val scope by lazy(ScopeFactory)

    //动画时间
    private var durationMs = 10000L
    //插值帧间隔 - 50帧/秒
    private val intervalMs = 20L
    //坐标点
    private val points = LinkedList<LatLng>()
    //坐标线路
    private val segmentLengths = LinkedList<Double>()
    /**
     * Held only while setPoints and destroy rewrite points and segmentLengths; the animation loop
     * reads them without it.
     */
    private val lock = Any()
    //动画状态
    private var state = AnimState.prepare
    //开始时间
    private var startTime = System.currentTimeMillis()
    //暂停时间
    private var pauseTime = 0L
    //Icon
    private var icon: BitmapDescriptor? = null
    //索引值
    var curIndex = 0
        private set
    //总长度
    private var totalLength = 0.0
    /**
     * Created by the first setPosition or setPoints call, using the current icon and anchored at
     * its centre.
     */
    var marker: Marker? = null
        private set
    //图标未就绪，待设置
    private var iconPending = false
    //剩余长度
    private var remainingLength = 0.0
    // 添加监听器
    private var listener: PositionListener? = null
    // 定义接口
    interface PositionListener {
        fun onPositionChanged(curLatLng: LatLng?)
    }

    /**
     * Only a moving or paused animation goes back to prepare, so the next resume restarts the
     * route from its first point.
     */
    private fun resetAnimation() {
        try {
            if (state == AnimState.move || state == AnimState.stop) {
                marker?.setAnimation(null)
                state = AnimState.prepare
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Applies an icon that was missing when the marker was created; while the icon is still null,
     * the flag stays set for a later call. Callers must already have a marker.
     */
    private fun applyPendingIcon() {
        if (iconPending) {
            if (icon==null) { iconPending = true; return }
            marker!!.setIcon(icon); iconPending = false
        }
    }

    /**
     * 开始动画
     */
    private fun startAnimation() {
        try {
            if (points.isEmpty()) return
            // An earlier run still waiting on new points gives way to this one.
            scope.coroutineContext.cancelChildren()
            // Elapsed time is measured from here, so every start begins at the first point.
            startTime = System.currentTimeMillis(); state = AnimState.move
            // The loop waits on the IO dispatcher and switches to Main only for marker and
            // listener calls.
            scope.launch(Dispatchers.IO) {
                while (true) {
                    if (curIndex == points.size) {
                        state = AnimState.end
                        break
                    }
                    delay(intervalMs)
                    // A pause (state stop), or new points waiting for resume, moves nothing.
                    if (state != AnimState.move) continue
                    withContext(Dispatchers.Main) {
                        val curTime = (System.currentTimeMillis() - startTime)  // 经过时长
                        interpolatePoint(curTime)?.let {
                            marker?.setGeoPoint(it)          // 计算出Point
                            //回调点位
                            val curPoint = DPoint()
                            // The projected point is converted back for the listener; DPoint y is
                            // latitude and x is longitude.
                            MapProjection.geo2LonLat(it.x, it.y, curPoint)
                            listener?.onPositionChanged(LatLng(curPoint.y,curPoint.x))
                        }
                    }
                    if (curIndex == points.lastIndex)
                        scope.coroutineContext.cancelChildren()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Maps elapsed time to a projected point at constant speed over the whole route. Example:
     * segments of 100 m and 300 m, a duration of 10000 ms and 5000 ms elapsed give 200 m
     * travelled. The first segment leaves 100 m, which falls in the second segment with t =
     * 100/300, a third of the way from points[1] to points[2].
     */
    private fun interpolatePoint(curTime : Long): IPoint {
        // 如果动画 时长已过，直接返回终点
        if (curTime > durationMs) {
            val point = IPoint()
            // With four points this reads points[3] and leaves curIndex at 2, the start of the
            // last segment.
            curIndex = points.size - 1
            val pos = points[curIndex] // 最后一个点
            curIndex = max(curIndex - 1,0) // 当前索引
            remainingLength = 0.0 // 剩余长度归零
            MapProjection.lonlat2Geo(pos.longitude, pos.latitude, point)
            // The listener gets null here and then the final point from the caller.
            listener?.onPositionChanged(null)
            state = AnimState.end
            // Cancels the loop from inside its own withContext block; the loop ends at its next
            // suspension, after the caller has placed the marker.
            scope.coroutineContext.cancelChildren() // 取消动画
            return point
        }
        // This local shadows the property, so only the overtime branch above updates the public
        // curIndex. A distance past the last segment by rounding stays on the last segment.
        var curIndex = segmentLengths.lastIndex
        // 经过长度
        var runRate = (curTime * totalLength / durationMs)
        // E.g. 400 m total at 2500 of 10000 ms gives 100 m travelled and 300 m remaining.
        remainingLength = totalLength - runRate
        var t = 1.0
        for ((index, el) in segmentLengths.withIndex()) {
            if (runRate <= el) {
                // A zero-length segment keeps t at 1.0, and its end equals its start.
                t = if (el > 0) runRate / el else t
                curIndex = index
                break
            }
            runRate -= el
        }
        // 插值计算
        val startLatLng = points[curIndex]
        // The local index is at most points.size - 2, so curIndex + 1 always exists.
        val endLatLng = points[curIndex + 1]
        val startPoint = IPoint()
        val endPoint = IPoint()
        MapProjection.lonlat2Geo(startLatLng.longitude, startLatLng.latitude,startPoint)
        MapProjection.lonlat2Geo(endLatLng.longitude, endLatLng.latitude,endPoint)
        val deltaX = endPoint.x - startPoint.x
        val deltaY = endPoint.y - startPoint.y
        // Interpolation is linear in projected coordinates, and the result is truncated to
        // integers.
        return IPoint(
            (startPoint.x + deltaX * t).toInt(),
            (startPoint.y + deltaY * t).toInt()
        )
    }

    /**
     * 设置Icon
     */
    fun setIcon(pic: BitmapDescriptor?) {
        // The previous descriptor is recycled before it is replaced.
        icon?.recycle(); icon = pic
        marker?.setIcon(pic)
    }

    /**
     * 清空
     */
    fun clear() {
        // Leaves state, totalLength and remainingLength as they were.
        marker?.apply {
            remove()
            marker = null
        }
        points.clear()
        segmentLengths.clear()
    }

    fun setVisible(visible: Boolean) {
        marker?.setVisible(visible)
    }

    fun setDuration(seconds: Float) {
        // E.g. 2.5 becomes 2500 ms. A duration of 0 sends each tick straight to the overtime
        // branch, so the marker jumps to the last point.
        durationMs = (seconds * 1000).toLong()
    }

    fun setListener(listener: PositionListener?) {
        this.listener = listener
    }

    fun resetIndex() {
        curIndex = 0
    }

    fun setPosition(latlng: LatLng) {
        val curMarker = marker
        if (curMarker != null) {
            curMarker.position = latlng
            applyPendingIcon()
        } else {
            // A marker created without an icon is flagged so that a later setPosition or setPoints
            // applies it.
            if (icon==null) iconPending = true
            marker = map.addMarker(
                MarkerOptions().belowMaskLayer(true)
                    .position(latlng)
                    .icon(icon)
                    .anchor(0.5f, 0.5f)
            )
        }
    }

    fun getPosition(): LatLng? {
        return marker?.position
    }

    /**
     * 设置坐标点
     */
    fun setPoints(latLngs: List<LatLng?>?) {
        synchronized(lock) {
            try {
                // A null list or fewer than two non-null entries leaves the current route and state
                // untouched.
                if (latLngs == null || latLngs.count { it != null } < 2) return
                // Pausing stops a running loop from moving the marker while the lists are rebuilt;
                // resetAnimation at the end then moves the state to prepare.
                pause()
                points.clear()
                //转换坐标点
                for (el in latLngs) {
                    if (el != null)
                        points.add(el)
                }
                //使用 AMapUtils 计算总长度
                segmentLengths.clear()
                totalLength = 0.0
                // n points give n - 1 segment lengths, in metres between consecutive points.
                for (i in points.indices) {
                    if (i != points.lastIndex) {
                        val len =
                            AMapUtils.calculateLineDistance(points[i], points[i + 1]).toDouble()
                        segmentLengths.add(len)
                        totalLength += len
                    }
                }
                remainingLength = totalLength
                val firstPoint : LatLng? = points[0]
                val curMarker = marker
                if (curMarker != null) {
                    curMarker.position = firstPoint
                    applyPendingIcon()
                } else {
                    if (icon == null) iconPending = true
                    marker = map.addMarker(
                        MarkerOptions().belowMaskLayer(true)
                            .position(firstPoint)
                            .icon(icon)
                            .anchor(0.5f, 0.5f)
                    )
                }
                resetAnimation()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun resume() {
        if (state == AnimState.stop) {
            // E.g. paused at 4000 ms elapsed for 3000 ms, startTime moves forward by 3000, so
            // elapsed time continues from 4000 and the marker does not jump.
            val pausedMs = System.currentTimeMillis() - pauseTime
            startTime += pausedMs
            state = AnimState.move
        } else if (state == AnimState.prepare || state == AnimState.end) {
            if (points.isEmpty()) return
            // From prepare or end, the route restarts from its first point.
            curIndex = 0
            try {
                startAnimation()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun setRotation(rotate: Float) {
        val curMarker = marker ?: return
        val cameraPosition = map.cameraPosition ?: return
        // E.g. rotate 90 with a camera bearing of 30 gives 300 degrees.
        curMarker.rotateAngle = (360f - rotate + cameraPosition.bearing)
    }

    fun pause() {
        // Only a moving animation pauses; pauseTime is what resume subtracts.
        if (state == AnimState.move) {
            state = AnimState.stop
            pauseTime = System.currentTimeMillis()
        }
    }

    fun destroy() {
        // Cancelling the scope ends any running loop, and coroutines launched on a cancelled scope
        // are cancelled at once.
        try {
            //清理动画
            resetAnimation()
            //协程
            scope.cancel()
            //图标
            icon?.recycle()
            //marker
            marker?.destroy(); marker = null
            //数组
            synchronized(lock) { points.clear();segmentLengths.clear() }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Used as the lazy initializer, so the scope is built on first use, combining Main with
     * a Job.
     */
    object ScopeFactory : () -> CoroutineScope {
        override fun invoke(): CoroutineScope {
            return CoroutineScope(Dispatchers.Main + Job())
        }
    }

    enum class AnimState {
        prepare,
        start,
        move,
        stop,
        end
    }
}

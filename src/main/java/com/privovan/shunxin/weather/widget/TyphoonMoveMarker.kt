/*
 * Moves one map marker along a track of points so that it covers the whole track in a set
 * duration. setPoints measures the track into segment lengths and puts the marker on the first
 * point. start launches a coroutine that, every interval ms, turns elapsed time into a distance
 * and then into a point between two track points, and reports that point to the listener.
 * moveState ties the calls together, and pause and start shift startTime so that the pause is left
 * out. destroy cancels the scope, so no later run can move the marker.
 */
package com.privovan.shunxin.weather.widget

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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TyphoonMoveMarker(private val map: AMap) {

    enum class state {
        prepare,
        start,
        move,
        stop,
        end
    }
    /**
     * Main dispatcher with its own Job, so cancelChildren ends a run but keeps the scope, while
     * scope.cancel in destroy ends the scope for good.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main + Job())
    }

    var marker: Marker? = null
        private set
    /**
     * In ms; setDuration takes seconds.
     */
    private var duration: Long = 10 * 1000 // 移动一段线的总时间
    /**
     * Reset by each new run, and moved later by the paused span on resume.
     */
    private var startTime: Long = System.currentTimeMillis()
    private var pauseTime: Long = 0
    private val interval: Long = 20   // 刷新间隔
    private val points = LinkedList<LatLng>()   // 运动的轨迹点
    private val segmentLengths = LinkedList<Double>() // 分段长度
    private var totalLength: Double = 0.0 // 总线长
    private var remainingLength: Double = 0.0   // 未移动部分的长度
    /**
     * Guards the point and segment lists, in setPoints and destroy only.
     */
    private val lock = Object()
    /**
     * Goes to move in startMoveTask and on resume, to stop in pause, to end once the time runs out
     * or points empty, and back to prepare in stopAnimation.
     */
    private var moveState = state.prepare
    private var icon: BitmapDescriptor? = null
    /**
     * start sets it to 0, and a run past its duration sets it to the second-to-last point; no tick
     * advances it.
     */
    var index: Int = 0
        private set

    val position: LatLng?
        get() = marker?.position

    private var listener: PositionListener? = null

    /**
     * Set when a marker is made while icon is null, and cleared once applyPendingIcon sets an
     * icon.
     */
    private var iconPending: Boolean = false

    /**
     * While icon is still null, the pending flag stays set so that a later call can apply it.
     */
    private fun applyPendingIcon() {
        if (iconPending) {
            if (icon == null) {
                iconPending = true
                return
            }
            // Callers reach this only when marker is non-null.
            marker!!.setIcon(icon)
            iconPending = false
        }
    }

    private fun startMoveTask() {
        try {
            // With no points the call returns, and moveState stays as it was.
            if (points.isEmpty()) {
                return
            }
            // An earlier run still waiting on new points gives way to this one.
            scope.coroutineContext.cancelChildren()
            // Elapsed time for this run counts from here.
            startTime = System.currentTimeMillis()
            moveState = state.move
            // Ticks every interval ms off the main thread and switches to Main only to move the
            // marker and notify the listener. While paused, or while new points wait for start,
            // the ticks move nothing.
            scope.launch(Dispatchers.IO) {
                while (true) {
                    // With index at 0, this holds once clear or destroy has emptied points.
                    if (index == points.size) {
                        moveState = state.end
                        return@launch
                    }
                    // The wait comes before the state check, so a paused run still wakes every
                    // interval ms.
                    delay(interval)
                    if (moveState != state.move) continue
                    withContext(Dispatchers.Main) {
                        val elapsedTime = System.currentTimeMillis() - startTime
                        val position = positionAt(elapsedTime)
                        if (position != null) {
                            // Set in projected coordinates, the same ones positionAt interpolates
                            // in.
                            marker?.geoPoint = position
                            val dpoint = DPoint()
                            // Converts the projected point back for the listener. dpoint.y is
                            // latitude and dpoint.x is longitude.
                            MapProjection.geo2LonLat(position.x, position.y, dpoint)
                            listener?.onPositionChanged(LatLng(dpoint.y, dpoint.x))
                        }
                    }
                    if (index == points.lastIndex) {
                        scope.coroutineContext.cancelChildren()
                    }
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun stopAnimation() {
        try {
            // Only a running or paused marker is reset, so start begins a fresh run rather than
            // resuming.
            if (moveState == state.move || moveState == state.stop) {
                marker?.setAnimation(null)
                moveState = state.prepare
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps elapsed time to a point on the track. Past the duration it snaps to the last point,
     * sets index to the second-to-last point (never below 0), zeroes the remaining length, reports
     * null to the listener and ends the run; start begins a new one.
     */
    private fun positionAt(curTime: Long): IPoint? {
        // 如果超出范围
        if (curTime > duration) {
            val point = IPoint()
            index = points.size - 1
            val last = points[index]
            // With five points, last is points[4] and index ends at 3.
            index = Math.max(--index, 0)
            remainingLength = 0.0
            MapProjection.lonlat2Geo(last.longitude, last.latitude, point)
            listener?.onPositionChanged(null)
            moveState = state.end
            // The run cancels itself; the loop stops at its next suspension point.
            scope.coroutineContext.cancelChildren()
            return point
        }
        // 时间转换为长度
        var len = totalLength * curTime / duration
        remainingLength = totalLength - len
        // A length past the last segment by rounding stays on the last segment.
        var curIndex = segmentLengths.lastIndex
        // 转换为geo point
        var ratio = 1.0
        // Walks the segments and subtracts each full one. With segments 100 and 300, len 250 lands
        // in segment 1 at 150/300, so ratio is 0.5.
        for ((i, segment) in segmentLengths.withIndex()) {
            if (len <= segment) {
                // A zero-length segment keeps ratio 1.0, which puts the marker at that segment's
                // end.
                if (segment > 0) {
                    ratio = len / segment
                }
                curIndex = i
                break
            } else {
                len -= segment
            }
        }
        // curIndex + 1 stays within the points because there is one segment fewer than there are
        // points.
        val startPoint = points[curIndex]
        val endPoint = points[curIndex + 1]
        val startGeo = IPoint()
        val endGeo = IPoint()
        MapProjection.lonlat2Geo(startPoint.longitude, startPoint.latitude, startGeo)
        MapProjection.lonlat2Geo(endPoint.longitude, endPoint.latitude, endGeo)
        // Interpolation is done in projected map coordinates, not in latitude and longitude.
        val dx = (endGeo.x - startGeo.x).toLong()
        val dy = (endGeo.y - startGeo.y).toLong()
        // With start x 1000, dx 300 and ratio 0.5, x becomes 1150; toInt drops any fraction.
        return IPoint((startGeo.x + dx * ratio).toInt(), (startGeo.y + dy * ratio).toInt())
    }

    fun setListener(listener: PositionListener?) {
        this.listener = listener
    }

    fun setIcon(pic: BitmapDescriptor?) {
        // The previous descriptor is recycled before it is replaced.
        icon?.recycle()
        icon = pic
        // Without a marker, the icon waits for setPosition or setPoints to create one.
        marker?.setIcon(pic)
    }

    /**
     * Keeps icon, moveState and index; the next setPoints or setPosition makes a new marker.
     */
    fun clear() {
        if (marker != null) {
            marker!!.remove()
            marker = null
        }
        points.clear()
        segmentLengths.clear()
    }

    fun setVisible(visible: Boolean) {
        marker?.isVisible = visible
    }

    /**
     * 设置移动的总时间
     */
    fun setDuration(seconds: Float) {
        // Converts seconds to ms, so 2.5 becomes 2500.
        duration = (seconds * 1000).toLong()
    }

    fun resetIndex() {
        index = 0
    }

    /**
     * Moves or creates the marker only; the track, moveState and a running move are left alone.
     */
    fun setPosition(latlng: LatLng) {

        if (marker != null) {
            marker!!.setPosition(latlng)
            applyPendingIcon()
        } else {
            // The marker is created even when icon is null, and the flag records that an icon
            // still has to be set.
            if (icon == null) {
                iconPending = true
            }
            marker = map?.addMarker(
                MarkerOptions().belowMaskLayer(true).position(latlng).icon(icon).anchor(0.5f, 0.5f)
            )
        }
    }

    fun setPoints(track: List<LatLng?>?) {
        synchronized(lock) {
            try {
                // At least two points are needed to form one segment; null entries do not count.
                if (track == null || track.count { it != null } < 2) {
                    return@synchronized
                }
                // Turns a running move into stop first, and stopAnimation below then returns it to
                // prepare.
                pause()

                points.clear()
                for (point in track) {
                    if (point != null) {
                        points.add(point)
                    }
                }
                segmentLengths.clear()
                var index = 0
                totalLength = 0.0
                // Because index is post-incremented, each pass measures points[index-1] to
                // points[index]. n points give n-1 segment lengths, and the last pass is skipped.
                points.forEach { point ->
                    if (index++ == points.lastIndex) {
                        return@forEach
                    }
                    val distance = AMapUtils.calculateLineDistance(points[index - 1], points[index])
                    segmentLengths.add(distance.toDouble())
                    totalLength += distance
                }
                // Nothing has been covered yet on the new track.
                remainingLength = totalLength

                // The marker always starts at the first track point.
                val latlng = points[0]
                if (marker != null) {
                    marker!!.setPosition(latlng)
                    applyPendingIcon()
                } else {
                    if (icon == null) {
                        iconPending = true
                    }
                    marker = map?.addMarker(
                        MarkerOptions().belowMaskLayer(true).position(latlng).icon(icon).anchor(0.5f, 0.5f)
                    )
                }
                // The next start then launches a fresh run from the first point instead of
                // resuming the old timing.
                stopAnimation()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun start() {
        // Only a paused run resumes, keeping its index, track and coroutine.
        if (moveState == state.stop) {
            // Resuming shifts startTime by the paused span so that elapsed time leaves out the
            // pause. A 3000 ms pause moves startTime 3000 ms later.
            startTime += System.currentTimeMillis() - pauseTime
            moveState = state.move
        } else if (moveState == state.prepare || moveState == state.end) {
            if (points.isEmpty()) {
                return
            }
            index = 0
            try {
                startMoveTask()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    fun setRotation(rotate: Float) {
        // With rotate 90 and bearing 30, the angle is 300.
        if (marker != null && map != null && map.cameraPosition != null) {
            // The camera bearing is added so the heading stays fixed relative to the map as it
            // rotates.
            marker!!.setRotateAngle(360 - rotate + map.cameraPosition.bearing)
        }
    }

    fun pause() {
        // Only a marker in the move state can be paused.
        if (moveState == state.move) {
            moveState = state.stop
            // start subtracts the span from this moment.
            pauseTime = System.currentTimeMillis()
        }
    }

    /**
     * Cancels the scope before destroying the marker; a cancelled scope cannot launch a new run,
     * so no later start moves the marker again.
     */
    fun destroy() {
        try {
            stopAnimation()
            scope.cancel()
            icon?.recycle()
            if (marker != null) {
                marker!!.destroy()
                marker = null
            }
            // Uses the same lock as setPoints so the lists are not cleared while they are being
            // rebuilt.
            synchronized(lock) {
                points.clear()
                segmentLengths.clear()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Gets a LatLng on each tick that moves the marker, and null once a run passes its duration.
     */
    interface PositionListener {
        fun onPositionChanged(curLatLng: LatLng?)
    }

}

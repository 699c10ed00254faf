/*
 * One shared instance, created with the class. report passes the position straight to the event
 * tracker as the count for info_stream_position.
 */
package com.melrivik.xiangyu.information.utils;

import com.melrivik.xiangyu.weather.ext.EventTracker;

/** Reports how far down the stream the user has seen (the last row fully shown). */
public class PositionReporter {
    private static final PositionReporter instance = new PositionReporter();

    public static PositionReporter getInstance() {
        return instance;
    }

    public void report(int position) {
        EventTracker.INSTANCE.reportCount("info_stream_position", position);
    }
}

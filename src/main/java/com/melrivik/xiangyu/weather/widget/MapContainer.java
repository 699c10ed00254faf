/*
 * A RelativeLayout that, while a touch is inside it, stops an outer ScrollView from taking the
 * gesture, so its children receive moves that would otherwise scroll the page. setScrollView must
 * be called before the first touch arrives, since every intercepted event uses that reference.
 */
package com.melrivik.xiangyu.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class MapContainer extends RelativeLayout {

    private ScrollView scrollView;

    public MapContainer(Context context) {
        super(context);
    }

    public MapContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A child by its id; a subclass may keep the ones it found. */
    public View getCachedView(int id) {
        return findViewById(id);
    }

    /** Forgets the children a subclass keeps: this class keeps none. */
    public void clearCache() {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Only ACTION_UP lets the ScrollView intercept again. Every other action, including the
        // initial down and each move, blocks it.
        if (ev.getAction() == MotionEvent.ACTION_UP){
            scrollView.requestDisallowInterceptTouchEvent(false);
        }else {
            scrollView.requestDisallowInterceptTouchEvent(true);
        }

        // Never intercepts, so each event still goes to the children first.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event that no child handled, so the parent does not receive it.
        return true;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }
}

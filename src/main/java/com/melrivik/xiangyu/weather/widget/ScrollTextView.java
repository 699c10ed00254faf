/*
 * A LinearLayout that inflates a layout holding two banner rows, each with text, a warning icon
 * and a background shape, for showing weather warnings. The constructor looks up these views and
 * creates a Handler and a ScrollRunnable bound to this view. setList keeps its own copy of the
 * warnings, and getList hands back that same list.
 */
package com.melrivik.xiangyu.weather.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivik.baselibray.wegdit.shapview.ShapeView;
import com.melrivik.xiangyu.R;
import com.privovan.shunxin.weather.net.bean.WeatherBean;

import java.util.ArrayList;
import java.util.List;

public class ScrollTextView extends LinearLayout {


    LinearLayout bannerLayout1;

    LinearLayout bannerLayout2;

    TextView bannerText1;

    ImageView warnIcon1;

    TextView bannerText2;

    ImageView warnIcon2;

    ShapeView bgShape1;

    ShapeView bgShape2;

    Handler handler;

    Runnable scrollRunnable;

    boolean paused = false;//控制 自动向上滚动的布尔值

    WeatherBean.Warns currentWarn;

    ShapeView.Listener animationListener;

    int animDuration;

    int animOffset;

    int animStep;

    int animIndex;

    int position = 0;

    int offsetY = 100;//滚动偏移

    private boolean bannerSwitched = false;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Any failure while inflating or looking up views is swallowed, so the fields stay null
        // and the view shows nothing.
        try {
            View ret = LayoutInflater.from(context).inflate(R.layout.widget_weather_warns, this);
            bannerLayout1 = ret.findViewById(R.id.ll_banner1);
            bannerLayout2 = ret.findViewById(R.id.ll_banner2);
            bannerText1 = ret.findViewById(R.id.banner_tv1);
            warnIcon1 = ret.findViewById(R.id.icon_warms);
            warnIcon2 = ret.findViewById(R.id.icon_warms2);
            bannerText2 = ret.findViewById(R.id.banner_tv2);
            bgShape1 = ret.findViewById(R.id.bg_color);
            bgShape2 = ret.findViewById(R.id.bg_color2);
            handler = new Handler();
            scrollRunnable = new ScrollRunnable(this);
        } catch (Exception e) {

        }
    }


    /**
     * 预警消息列表
     */
    List<WeatherBean.Warns> list = new ArrayList<>();

    public List<WeatherBean.Warns> getList() {
        // Returns the internal list itself, so changes made by the caller affect this view.
        return list;
    }

    public void setList(List<WeatherBean.Warns> list) {
        // Clearing and refilling keeps the same list object, so a list obtained earlier through
        // getList stays current.
        this.list.clear();
        this.list.addAll(list);
        // With two or more warnings, the first is appended again at the end, so the last entry
        // equals the first. For example, [A, B] becomes [A, B, A]. A single warning is stored
        // alone, and an empty input leaves the list empty.
        if (this.list.size() > 1) {
            this.list.add(this.list.get(0));
        }
    }
}

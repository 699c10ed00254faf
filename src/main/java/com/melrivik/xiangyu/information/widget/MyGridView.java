/*
 * A GridView that measures its height with an AT_MOST limit of Integer.MAX_VALUE >> 2, whatever
 * limit the parent gives, so every row gets laid out. This lets it sit inside a scrolling parent.
 */
package com.melrivik.xiangyu.information.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

    public MyGridView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
    }


    /** 
     * 以不限高度测量，使所有项完整展开
     * MeasureSpec.AT_MOST 当前子控件尺寸任其发展,最大值为(Integer.MAX_VALUE >> 2)
     */  
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,  
                MeasureSpec.AT_MOST);  
        super.onMeasure(widthMeasureSpec, expandSpec);
    }  
}

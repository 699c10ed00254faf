/*
 * A TextView whose two-argument constructor, the one used when inflating from XML, loads a
 * typeface from the asset path given in the lunar_font attribute. The other constructors skip
 * this.
 */
package com.melrivik.xiangyu.weather.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melrivik.xiangyu.R;

public class LunarTextView extends AppCompatTextView {
    public LunarTextView(Context context) {
        super(context, null);
    }

    public LunarTextView(Context context, AttributeSet attrs) {
        // Passes the platform textViewStyle as the default style, as the plain two-argument
        // TextView constructor would.
        super(context, attrs, android.R.attr.textViewStyle);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.LunarTextView);
        try {
            String fontName = obtainStyledAttributes.getString(R.styleable.LunarTextView_lunar_font);
            // No font is loaded when the attribute is empty or the layout editor is rendering, and
            // the default typeface stays.
            if (TextUtils.isEmpty(fontName) || isInEditMode()) {
            } else {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
            }
        } catch (Exception unused) {
        }
        // Because every exception in the block is caught, the TypedArray is recycled even when the
        // font fails to load.
        obtainStyledAttributes.recycle();
    }

    public LunarTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

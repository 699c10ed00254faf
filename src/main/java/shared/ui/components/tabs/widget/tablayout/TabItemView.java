/*
 * Defines a View that only carries text, icon and layout attributes read from XML into final
 * fields when it is constructed. Other code reads these public fields to build the real tab.
 */
package shared.ui.components.tabs.widget.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.privovan.shunxin.R;

public final class TabItemView extends View {

    public final CharSequence text;

    public final Drawable icon;

    public final int resId;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.TabItem);
        text = a.getText(R.styleable.TabItem_android_text);
        icon = a.getDrawable(R.styleable.TabItem_android_icon);
        // resId is 0 when no layout attribute is given, and text and icon are null when their
        // attributes are absent.
        resId = a.getResourceId(R.styleable.TabItem_android_layout, 0);

        // The TypedArray is recycled only after all three reads, because it cannot be used once
        // recycled.
        a.recycle();
    }
}

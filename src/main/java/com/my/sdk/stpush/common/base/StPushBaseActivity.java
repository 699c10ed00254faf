/*
 * Template activity with an optional title bar. onCreate sets the content view unless
 * getLayoutResId returns 0 or -1, then runs initBaseViews, bindViews, initData and setListeners in
 * that order. initBaseViews looks up the title-bar views, hides several of them and routes their
 * clicks to hook methods that subclasses override. The setters below show, hide or fill those
 * views, each skipping a view the layout lacks. getResources forces a fixed locale for strings
 * looked up through the activity.
 */
package com.my.sdk.stpush.common.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.my.sdk.core_framework.utils.ContextUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.R;

import java.util.Locale;

public abstract class StPushBaseActivity extends FragmentActivity {

    public static final String className = StPushBaseActivity.class.getSimpleName();
    public Context activityContext;
    public View titleBarView;
    public ImageView closeButton;
    public TextView titleView;
    public TextView rightTextView;
    public ImageView leftIcon;
    public TextView centerTextView;
    public View headerView;
    public View dividerView;
    public View bottomDivider;
    public ImageView rightIcon;
    public TextView tipTextView;
    /**
     * Set in onDestroy and cleared in onCreate and onResume; isActivityDead combines it with
     * ContextUtils.
     */
    private boolean destroyFlag = false;

    /**
     * Called at the end of initBaseViews, which runs before bindViews, so fields a subclass
     * assigns in bindViews are still unset here.
     */
    public void onViewsReady() {

    }

    /**
     * Returning 0 or -1 skips setContentView, so the lookups in initBaseViews find nothing and
     * those fields stay null.
     */
    public abstract int getLayoutResId();

    @NonNull
    public final <E extends View> E requireView(@IdRes int id) {
        return findViewById(id);
    }

    @NonNull
    public final <E extends View> E findChildView(@NonNull View root, @IdRes int id) {
        return root.findViewById(id);
    }

    @NonNull
    public final <E extends View> E findChildViewOf(@NonNull View root, @IdRes int id) {
        return root.findViewById(id);
    }

    @Override
    public void onBackPressed() {
        finishIf(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyFlag = false;
        activityContext = this;
        int layoutResId = getLayoutResId();
        if (layoutResId != -1 && layoutResId != 0) {
            // getLayoutResId is called a second time here, so an override should return the same
            // id on each call.
            setContentView(getLayoutResId());
        }
        initBaseViews();
        bindViews(savedInstanceState);
        initData(savedInstanceState);
        setListeners();
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so isActivityDead already reports true while the framework
        // tears the activity down.
        destroyFlag = true;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Clearing here lets a resumed instance report itself alive again to isActivityDead.
        destroyFlag = false;
        super.onResume();
    }

    public void showTitle(String str) {
        if (!EmptyUtils.isEmpty(titleView)) {
            // Reveals the title that initBaseViews hid; a null string still makes it visible, with
            // empty text.
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(str);
        }
    }

    public void setTitleRes(int stringRes) {
        if (!EmptyUtils.isEmpty(titleView)) {
            titleView.setVisibility(View.VISIBLE);
            // The string comes through the overridden getResources, so it uses the forced locale.
            titleView.setText(getResources().getString(stringRes));
        }
    }

    public void setTitleColor(@ColorInt int color) {
        if (!EmptyUtils.isEmpty(titleView)) {
            titleView.setTextColor(color);
        }
    }

    @Override
    public Resources getResources() {
        // Forces Locale.TAIWAN onto the shared Resources on every call, so strings looked up
        // through it ignore the system locale; the rest of the configuration, such as the font
        // scale, stays as it is. If updating fails, the unmodified resources are returned.
        try {
            Resources res = super.getResources();
            // A copy is changed so the Configuration object held by the resources is not edited in
            // place before updateConfiguration applies it.
            Configuration config = new Configuration(res.getConfiguration());
            config.locale = Locale.TAIWAN;
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getResources();
    }

    public void setLeftIconRes(int resId) {
        if (!EmptyUtils.isEmpty(leftIcon)) {
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setImageResource(resId);
        }
    }

    public void showRightIcon(int resId) {
        // Showing the right icon also reveals both dividers; showRightIconRes behaves the same
        // way.
        if (!EmptyUtils.isEmpty(dividerView)) {
            dividerView.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(bottomDivider)) {
            bottomDivider.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(rightIcon)) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(resId);
        }
    }

    public void initBaseViews() {
        // A layout that contains none of these ids leaves all eleven fields null, and every setter
        // that uses them then does nothing.
        titleBarView = requireView(R.id.g0);
        closeButton = requireView(R.id.C);
        titleView = requireView(R.id.X);
        rightTextView = requireView(R.id.Y);
        leftIcon = requireView(R.id.D);
        centerTextView = requireView(R.id.W);
        headerView = requireView(R.id.F);
        dividerView = requireView(R.id.A);
        bottomDivider = requireView(R.id.U);
        rightIcon = requireView(R.id.E);
        tipTextView = requireView(R.id.Z);
        // Five of the found views start hidden and are revealed by the setters; the header, close
        // button, center text, bottom divider and tip keep their layout visibility.
        if (!EmptyUtils.isEmpty(titleView)) {
            titleView.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isEmpty(rightTextView)) {
            rightTextView.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isEmpty(rightIcon)) {
            rightIcon.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isEmpty(leftIcon)) {
            leftIcon.setVisibility(View.GONE);
        }
        if (!EmptyUtils.isEmpty(dividerView)) {
            dividerView.setVisibility(View.GONE);
        }
        // ========= 默认Listener =========
        if (!EmptyUtils.isEmpty(closeButton)) {
            // Clicks are routed to overridable hooks, so a subclass changes behavior by overriding
            // onCloseClicked, onCenterClick, onRightIconClick or onRightTextClick rather than
            // setting its own listener.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked();
                }
            });
        }
        if (!EmptyUtils.isEmpty(centerTextView)) {
            centerTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCenterClick();
                }
            });
        }
        if (!EmptyUtils.isEmpty(rightIcon)) {
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightIconClick();
                }
            });
        }
        if (!EmptyUtils.isEmpty(rightTextView)) {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightTextClick();
                }
            });
        }
        if (!EmptyUtils.isEmpty(tipTextView)) {
            tipTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightTextClick();
                }
            });
        }
        // Runs last, after the default visibilities and listeners are in place.
        onViewsReady();
    }

    /**
     * 关闭默认处理
     */
    public void onCloseClicked() {
        // Finishes only while the close button is visible, so after setHeaderVisible(false) or
        // setHeaderInvisible(false) a call does nothing.
        finishIf(!EmptyUtils.isEmpty(closeButton) && closeButton.getVisibility() == View.VISIBLE);
    }

    /**
     * 居中文案点击处理
     */
    public void onCenterClick() {

    }

    /**
     * 右侧Icon监听
     */
    public void onRightIconClick() {
        // No-OP
    }

    /**
     * 右上角文字监听
     */
    public void onRightTextClick() {
        // No-OP
    }

    /**
     * 进行视图绑定
     *
     * @param savedInstanceState Activity保存状态
     */
    public abstract void bindViews(Bundle savedInstanceState);

    /**
     * 进行数据绑定
     *
     * @param savedInstanceState Activity保存状态
     */
    public abstract void initData(Bundle savedInstanceState);


    /**
     * 进行事件接口绑定
     */
    public abstract void setListeners();

    public void setTitleBarColor(int color) {
        if (!EmptyUtils.isEmpty(titleBarView)) {
            titleBarView.setBackgroundColor(color);
        }
    }

    @SuppressLint("NewApi")
    public void resetTitleBarBackground() {
        if (!EmptyUtils.isEmpty(titleBarView)) {
            // Transparent lets whatever lies behind the title bar show through, undoing
            // setTitleBarColor.
            titleBarView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setRightText(int stringRes) {
        if (!EmptyUtils.isEmpty(dividerView)) {
            dividerView.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(rightTextView)) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText(getResources().getString(stringRes));
        }
    }

    public void setRightTextColor(int color) {
        if (!EmptyUtils.isEmpty(rightTextView)) {
            rightTextView.setTextColor(color);
        }
    }

    public void showTip(String value) {
        if (!EmptyUtils.isEmpty(dividerView)) {
            dividerView.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(bottomDivider)) {
            bottomDivider.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(rightIcon)) {
            rightIcon.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(tipTextView)) {
            // Example: "0" or an empty value hides the tip, while "3" shows it as text; the
            // dividers and right icon are made visible either way.
            if (StringUtils.isEmpty(value) || StringUtils.equalsIgnoreCase(value, "0")) {
                tipTextView.setVisibility(View.GONE);
            } else {
                tipTextView.setVisibility(View.VISIBLE);
                tipTextView.setText(value);
            }
        }
    }

    public void showRightIconRes(int resId) {
        if (!EmptyUtils.isEmpty(dividerView)) {
            dividerView.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(bottomDivider)) {
            bottomDivider.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(rightIcon)) {
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setImageResource(resId);
        }
    }

    public View getDivider() {
        return dividerView;
    }

    public void finishIf(boolean check) {
        // Skipping when already finishing avoids a second finish call, for example a close click
        // followed by back.
        if (isFinishing()) return;
        if (check) {
            finish();
        }
    }

    public void setHeaderVisible(boolean check) {
        if (!EmptyUtils.isEmpty(headerView)) {
            // false uses GONE, so the header and close button give up their space;
            // setHeaderInvisible uses INVISIBLE and keeps it.
            headerView.setVisibility(check ? View.VISIBLE : View.GONE);
        }
        if (!EmptyUtils.isEmpty(closeButton)) {
            closeButton.setVisibility(check ? View.VISIBLE : View.GONE);
        }
    }


    public void setHeaderInvisible(boolean check) {
        if (!EmptyUtils.isEmpty(headerView)) {
            headerView.setVisibility(check ? View.VISIBLE : View.INVISIBLE);
        }
        if (!EmptyUtils.isEmpty(closeButton)) {
            closeButton.setVisibility(check ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setRightIconSelected(boolean check) {
        if (!EmptyUtils.isEmpty(dividerView)) {
            dividerView.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(bottomDivider)) {
            bottomDivider.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(rightIcon)) {
            rightIcon.setVisibility(View.VISIBLE);
            // The selected state lets a state-list drawable on the icon switch its image.
            rightIcon.setSelected(check);
        }
    }

    public void setRightAreaVisible(boolean check) {
        // Unlike the show methods, false hides both dividers and the icon together with GONE.
        if (!EmptyUtils.isEmpty(dividerView)) {
            dividerView.setVisibility(check ? View.VISIBLE : View.GONE);
        }
        if (!EmptyUtils.isEmpty(bottomDivider)) {
            bottomDivider.setVisibility(check ? View.VISIBLE : View.GONE);
        }
        if (!EmptyUtils.isEmpty(rightIcon)) {
            rightIcon.setVisibility(check ? View.VISIBLE : View.GONE);
        }
    }

    public void setCenterText(String title) {
        if (!EmptyUtils.isEmpty(headerView)) {
            // Reveals the header but leaves the close button's visibility as it is.
            headerView.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(centerTextView)) {
            centerTextView.setText(title);
        }
    }

    public void setCenterTextRes(int titleRes) {
        if (!EmptyUtils.isEmpty(headerView)) {
            headerView.setVisibility(View.VISIBLE);
        }
        // Unlike setCenterText, the resource variant also reveals the close button.
        if (!EmptyUtils.isEmpty(closeButton)) {
            closeButton.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(centerTextView)) {
            centerTextView.setText(getResources().getString(titleRes));
        }
    }

    public static void setTextOrHint(EditText editText, String text, @StringRes int hintRes) {
        if (EmptyUtils.isEmpty(editText)) return;
        // Empty text clears any previous value so the hint, resolved through the EditText's
        // context, becomes visible.
        if (StringUtils.isEmpty(text)) {
            editText.setText("");
            editText.setHint(editText.getContext().getString(hintRes));
        } else {
            editText.setText(text);
        }
    }

    public static void setTextSafely(TextView textView, String text) {
        if (EmptyUtils.isEmpty(textView)) return;
        textView.setText(text);
    }

    public void setSpannableTextSafely(TextView textView, SpannableString spannableString) {
        if (EmptyUtils.isEmpty(textView) || EmptyUtils.isEmpty(spannableString)) return;
        textView.setText(spannableString);
    }

    public static void setSpannedTextSafely(TextView textView, Spanned spanned) {
        if (EmptyUtils.isEmpty(textView) || EmptyUtils.isEmpty(spanned)) return;
        textView.setText(spanned);
    }

    public static void setTextResSafely(TextView textView, @StringRes int stringRes) {
        // setText(int) resolves the string through the TextView's own context.
        if (EmptyUtils.isEmpty(textView)) return;
        textView.setText(stringRes);
    }

    public void setTextResIfPresent(TextView textView, @StringRes int stringRes) {
        if (EmptyUtils.isEmpty(textView)) return;
        textView.setText(stringRes);
    }


    public static void setBackgroundResSafely(View view, @DrawableRes int resId) {
        if (EmptyUtils.isEmpty(view)) return;
        // 0 and -1 are treated as no resource and leave the background unchanged.
        if (resId == 0 || resId == -1) return;
        view.setBackgroundResource(resId);
    }

    public void setCloseIconRes(int resource) {
        if (!EmptyUtils.isEmpty(headerView)) {
            headerView.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(closeButton)) {
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setImageResource(resource);
        }
    }

    public boolean isActivityDead() {
        // True once onDestroy has run or when ContextUtils reports the activity destroyed;
        // onResume clears only the flag.
        return destroyFlag || ContextUtils.isDestroyed(this);
    }

    public void setTitleBold(boolean isBold) {
        if (!EmptyUtils.isEmpty(titleView)) {
            TextPaint paint = titleView.getPaint();
            if (!EmptyUtils.isEmpty(paint)) {
                // Fake bold thickens strokes in the paint, so it works even for a font without a
                // bold face.
                paint.setFakeBoldText(isBold);
            }
        }
    }

    public void setRightTextString(String s) {
        if (!EmptyUtils.isEmpty(dividerView)) {
            dividerView.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtils.isEmpty(rightTextView)) {
            rightTextView.setVisibility(View.VISIBLE);
            // String counterpart of setRightText: it reveals the divider and right text but not
            // the bottom divider.
            rightTextView.setText(s);
        }
    }

    public void setCenterTextColor(@ColorInt int color) {
        if (!EmptyUtils.isEmpty(centerTextView)) {
            centerTextView.setTextColor(color);
        }
    }
}

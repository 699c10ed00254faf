/*
 * Converts between dp, sp and px and reads the screen size in px from the display metrics of
 * AppContext's context, except pxToDp, which takes its own context. Each conversion adds 0.5
 * before truncating to Int, which rounds positive results to the nearest pixel.
 */
package app.kit.utils

import android.content.Context
import android.util.DisplayMetrics

object DisplayUtils {

    /**
     * dp转为px
     */
    fun dpToPx(dipValue: Float): Int {
        val displayMetrics = AppContext.getContext().resources.displayMetrics
        // For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28 px. -10dp at
        // density 2 gives -19.5, which truncates toward zero to -19.
        return  (dipValue * displayMetrics.density + 0.5f).toInt()
    }

    /**
     * sp值转为px
     */
    fun spToPx(spValue: Float): Int {
        // scaledDensity includes the user's font size setting, so sp results grow with it, unlike
        // dp.
        val fontScale = AppContext.getContext().getResources().getDisplayMetrics().scaledDensity
        return (spValue * fontScale + 0.5f).toInt()
    }

    /**
     * px值转换成dp
     */
    fun pxToDp(context: Context, pxValue: Float): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        return (pxValue / scale + 0.5f).toInt()
    }

    /**
     * @return dp换算成px的系数
     */
    fun getDensity(): Float {
        val displayMetrics: DisplayMetrics = AppContext.getContext().getResources().getDisplayMetrics()
        return displayMetrics.density
    }

    /**
     * @return 获取屏幕高度, px
     */
    fun getScreenHeight(): Int {
        val displayMetrics = AppContext.getContext().getResources().getDisplayMetrics()
        // This follows the current orientation, so height and width swap when the device rotates.
        return displayMetrics.heightPixels
    }

    /**
     * @return 获取屏幕的宽度, px
     */
    fun getScreenWidth(): Int {
        val displayMetrics: DisplayMetrics = AppContext.getContext().getResources().getDisplayMetrics()
        return displayMetrics.widthPixels
    }

    /**
     * px转sp
     */
    fun pxToSp(pxValue: Float): Int {
        val fontScale = AppContext.getContext().getResources().getDisplayMetrics().scaledDensity
        return (pxValue / fontScale + 0.5f).toInt()
    }

}

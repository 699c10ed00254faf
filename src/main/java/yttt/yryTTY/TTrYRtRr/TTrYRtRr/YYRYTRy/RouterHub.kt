/*
 * Returns ARouter's shared instance, which needs ARouter.init to have run first.
 */
package yttt.yryTTY.TTrYRtRr.TTrYRtRr.YYRYTRy

import com.alibaba.android.arouter.launcher.ARouter

/** The app's router. */
object RouterHub {
    fun router(): ARouter = ARouter.getInstance()
}

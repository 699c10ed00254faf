/*
 * Holds one process-wide Application and hands it out as a Context: init sets it, and otherwise
 * the first getContext call fetches it from ApplicationHolder.
 */
package app.kit.utils

import android.app.Application
import android.content.Context

class AppContext {

    companion object {

        private var application: Application? = null

        fun getContext(): Context {
            if (application == null) {
                application = ApplicationHolder.getApplication()
            }
            return application ?: Application()
        }

        fun init(context: Application) {
            application = context
        }

        val context: Context
            @JvmName("context") get() = getContext()

        val instance
            get() = this

        /**
         * The cast holds because getContext only ever returns an Application.
         */
        fun getApplication(): Application = getContext() as Application
    }

}

/*
 * Reads the package name from the app context and the version name of that package, which may be
 * null; versionName() is an alias.
 */
package com.melrivik.baselibrary.utils

import app.kit.utils.AppContext

/** The installed package's name and version. */
object AppInfo {
    fun getAppPackageName(): String = AppContext.getContext().packageName

    fun getVersionName(): String? =
        AppContext.getContext().packageManager.getPackageInfo(getAppPackageName(), 0).versionName

    fun versionName(): String? = getVersionName()
}

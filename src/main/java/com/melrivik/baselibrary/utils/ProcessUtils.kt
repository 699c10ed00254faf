/*
 * Compares this process's name with the package name.
 */
package com.melrivik.baselibrary.utils

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process

/** The main process carries the package's name; push and other services run in others. */
fun Application.isMainProcess(): Boolean {
    val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val name = manager.runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
    // A null name, when the process list is missing or lacks this pid, counts as the main process.
    return name == null || name == packageName
}

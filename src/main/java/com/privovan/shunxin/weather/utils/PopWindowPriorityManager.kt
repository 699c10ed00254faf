/*
 * Shows at most one pop-up task at a time. enqueue runs a task right away when none is current,
 * and otherwise parks it in a map keyed by priority. showNext, called when the current task is
 * done, clears it and runs the pending task with the smallest key. Both work through one shared,
 * lazily built scope on the unconfined dispatcher, so the work runs on the calling thread before
 * launch returns.
 */
package com.privovan.shunxin.weather.utils

import androidx.annotation.Keep
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * 弹窗展示优先级管理器
 * 有且只有一个窗口展示，后面的窗口入队缓存
 */
object PopWindowPriorityManager {

    private val scopeLazy = lazy(ScopeProvider)

    /**
     * Shown entries are set to null instead of being removed, and a second task with the same
     * priority replaces the earlier pending one.
     */
    private var pendingQueue : HashMap<Int, Function?> = HashMap()

    @Keep
    data class Function(var function: () -> Any = EmptyAction, var key : Int){
        private object EmptyAction : () -> Any {
            override fun invoke() = Unit
        }
    }
    private var currentFunction : Function ? = null


    /**
     * 清空执行队列,用于，取消执行一些正在排队的任务
     */
    fun clear(){
        pendingQueue.clear()
        // Only the running launches are cancelled; the scope takes later tasks.
        getScope().coroutineContext.cancelChildren()
    }
    /**
     * 直接调用将任务如队列
     * @param priority 任务的优先级Int，作为队列的键
     * @param function 任务的执行函数
     */
    fun enqueue(priority: Int, function: () -> Any) {
        getScope().launch {
            if (currentFunction == null) {
                currentFunction = Function(function, priority)
                function.invoke()
            } else {
                pendingQueue[priority] = Function(function, priority)
            }
        }
    }

    /**
     * 展示下一个任务
     * 一般调用该方法用以压入和执行下一个任务请求
     */
    fun showNext() {
        if (currentFunction == null) return
        getScope().launch {
            // This also drops any pending task that has the same key as the finished task.
            pendingQueue[(currentFunction ?: Function::class.java.newInstance()).key] = null
            currentFunction = null
            // 按键从小到大依次查找第一个待展示的任务
            for (i in pendingQueue.keys.sorted()) {
                if (pendingQueue[i] == null) continue
                currentFunction = pendingQueue[i] ?: Function::class.java.newInstance()
                (currentFunction ?: Function::class.java.newInstance()).function.invoke()
                break
            }
        }
    }

    fun getScope() = scopeLazy.value

    private object ScopeProvider : () -> CoroutineScope {
        override fun invoke() = CoroutineScope(Dispatchers.Unconfined + SupervisorJob())
    }
}

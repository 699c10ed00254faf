/*
 * A MutableLiveData whose observe variants first detach everything the owner already registered,
 * plus the given observer, then subscribe again, so repeated calls leave the owner with just this
 * one observer.
 */
package com.melrivik.baselibrary.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SafeMutableLiveData<T> : MutableLiveData<T>() {
    /**
     * 先移除该owner的所有观察者及此observer，再重新观察
     */
    fun reobserve(owner: LifecycleOwner, observer: Observer<T>) {
        super.removeObservers(owner)
        // Also drops the observer if it is bound to another owner, since LiveData throws when one
        // observer is added under two lifecycles.
        super.removeObserver(observer)
        super.observe(owner, observer)
    }

    /**
     * These three aliases all delegate unchanged to reobserve.
     */
    fun safeObserve(owner: LifecycleOwner, observer: Observer<T>) = reobserve(owner, observer)

    /** Observes with [owner], dropping the owner's earlier observers first. */
    fun observeWith(owner: LifecycleOwner, observer: Observer<T>) = reobserve(owner, observer)

    fun observeSafely(owner: LifecycleOwner, observer: Observer<T>) = reobserve(owner, observer)
}

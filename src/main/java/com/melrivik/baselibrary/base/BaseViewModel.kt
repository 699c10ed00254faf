/*
 * Gives every subclass view model one LiveData of ActionBean, created with the model, which its
 * page observes.
 */
package com.melrivik.baselibrary.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melrivik.baselibrary.net.bean.ActionBean

open class BaseViewModel : ViewModel() {
    /** The page's loading state; see [ActionBean]. */
    val actionLiveData = MutableLiveData<ActionBean>()
}

package com.melrivik.thirdlibrary.base

import androidx.lifecycle.ViewModel

/**
 * Base of the ViewBinding screens' view models.
 */
open class BaseViewModel : ViewModel()

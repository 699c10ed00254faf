package com.melrivik.baselibrary.widget.smartlayout.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Linear layout manager of SmartRecycleView's CENTER_SCROLL type.
 */
class CenterLayoutManager(context: Context) : LinearLayoutManager(context)

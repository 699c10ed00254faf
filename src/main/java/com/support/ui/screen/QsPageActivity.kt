package com.support.ui.screen

import com.melrivik.baselibrary.base.BaseActivity

/** Base of the quick-settings pages: a return to the foreground through one of them skips the splash logic. */
abstract class QsPageActivity : BaseActivity()

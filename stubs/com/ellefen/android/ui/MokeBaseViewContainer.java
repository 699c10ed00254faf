// Stand-in for the vendor lock screen's root view base (vendor ad SDK, not served): a frame that takes the lock-screen activity's lifecycle.
package com.ellefen.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ellefen.android.locker.callback.LockCleanCallback;

public abstract class MokeBaseViewContainer extends FrameLayout implements LockCleanCallback {
    public MokeBaseViewContainer(Context context) {
        super(context);
    }

    public MokeBaseViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MokeBaseViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

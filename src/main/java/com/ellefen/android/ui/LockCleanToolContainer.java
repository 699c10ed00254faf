package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import com.ellefen.android.locker.callback.LockCleanCallback;
import com.ellefen.android.core.common.cache.AdCacheUtils;
import com.ellefen.android.utils.IntentRouter;
import com.fenvenex.shadow.base.ShadowFactory;
import com.fenvenex.shadow.base.ShadowHelper;
import com.fenvenex.shadow.mediation.AdMediation;
import com.fenvenex.shadow.mediation.model.AdMaterial;
import com.fenvenex.shadow.mediation.model.AdRequestConfig;

public class LockCleanToolContainer extends MokeBaseViewContainer implements LockCleanCallback {
    private Activity mActivity;
    private LockCleanToolMainView mainView;

    public LockCleanToolContainer(Context context) {
        super(context);
        initView(context);
    }

    public LockCleanToolContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockCleanToolContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        mActivity = (Activity) context;
        mainView = new LockCleanToolMainView(mActivity);
        mainView.setListener(this);
        addView(mainView);
    }

    @Override
    public void onDismiss() {
        IntentRouter.onLockerExit(ShadowFactory.getInstance().getContext());
        mActivity.finish();
    }

    @Override
    public void refreshTime() {
        mainView.cleanItemView.timeView.updateTime();
    }

    /**
     * Refreshes the ad (at most once per throttle window) and starts the shimmer animation.
     */
    @Override
    public void onResume(boolean alive) {
        Log.d("locker", "LockCleanToolMainView::onResume()");
        LockCleanItemView itemView = mainView.cleanItemView;
        long currentTimeMillis = System.currentTimeMillis();
        if (!alive && currentTimeMillis - itemView.lastCheckTime >= 1000L) {
            itemView.lastCheckTime = currentTimeMillis;
            long refreshTime = System.currentTimeMillis();
            if (refreshTime - itemView.lastRefreshTime < 2000L) {
                Log.d("locker", "invalid refresh");
            } else {
                AdCacheUtils.clear();
                itemView.adHolder.adRef = null;
                LockCleanItemView.clearAd(itemView.adHolder);
                itemView.lastRefreshTime = refreshTime;
                Log.d("locker", "tryRefreshAd()");
                AdRequestConfig config = new AdRequestConfig();
                config.slotType = "poplocker";
                ShadowHelper helper = ShadowFactory.getInstance();
                Context context = helper.getContext();
                config.width = helper.getScreenWidth(context) - helper.dp2px(context, 24.0F) * 2;
                AdMediation.INSTANCE.loadAd("poplocker", true, config,
                        new LockCleanItemView.AdLoadCallback(itemView.adHolder));
            }
        } else {
            itemView.lastCheckTime = currentTimeMillis;
        }
        ((AnimationDrawable) mainView.shimmerView.getDrawable()).start();
    }

    @Override
    public void onPause() {
        Log.d("locker", "LockCleanToolMainView::onPause()");
        LockCleanItemView.AdHolder adHolder = mainView.cleanItemView.adHolder;
        AdMaterial adMaterial;
        if (adHolder.adRef == null) {
            adMaterial = null;
        } else {
            adMaterial = adHolder.adRef.get();
        }
        if (adMaterial != null) {
            adMaterial.pauseVideo();
            adMaterial.onPause();
        }
        ((AnimationDrawable) mainView.shimmerView.getDrawable()).stop();
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
    }
}

package com.ellefen.android.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ellefen.android.utils.IntentRouter;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.ShadowFactory;
import com.fenvenex.shadow.base.ShadowHelper;
import com.fenvenex.shadow.mediation.listener.AdLoadListener;
import com.fenvenex.shadow.mediation.listener.AdShowListener;
import com.fenvenex.shadow.mediation.display.DisplayOptions;
import com.fenvenex.shadow.mediation.model.AdError;
import com.fenvenex.shadow.mediation.model.AdMaterial;

import java.lang.ref.WeakReference;

public class LockCleanItemView extends LinearLayout {
    LockTimeView timeView;
    private FrameLayout adContainer;
    AdHolder adHolder;
    private Activity mActivity;
    long lastCheckTime;
    long lastRefreshTime;

    public LockCleanItemView(Context context) {
        super(context);
        initView(context);
    }

    public LockCleanItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LockCleanItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mActivity = (Activity) context;
        inflate(context, R.layout.look_screen_clean_tool_item, this);
        timeView = findViewById(R.id.moke_time_view);
        adContainer = findViewById(R.id.moke_adv_container);
        adHolder = new AdHolder(mActivity, adContainer);
    }

    static class AdHolder {
        private WeakReference<FrameLayout> containerRef;
        WeakReference<AdMaterial> adRef;
        WeakReference<Activity> activityRef;

        public AdHolder(Activity act, FrameLayout container) {
            activityRef = new WeakReference<>(act);
            containerRef = new WeakReference<>(container);
        }

        public FrameLayout getContainer() {
            return containerRef == null ? null : containerRef.get();
        }
    }

    static void clearAd(AdHolder adHolder) {
        FrameLayout container = adHolder.getContainer();
        if (container == null) {
            return;
        }
        container.setVisibility(GONE);
        container.removeAllViews();
    }

    static final class AdLoadCallback implements AdLoadListener {
        private AdHolder adHolder;

        public AdLoadCallback(AdHolder adHolder) {
            this.adHolder = adHolder;
        }

        @Override
        public void onError(AdError error) {
            clearAd(adHolder);
        }

        @Override
        public boolean onLoad(Object any) {
            final AdMaterial adMaterial = (AdMaterial) any;
            ShadowHelper helper = ShadowFactory.getInstance();
            if (adHolder == null || !helper.isActivityAlive(adHolder.activityRef == null ? null : adHolder.activityRef.get())) {
                return false;
            }
            FrameLayout container = adHolder.getContainer();
            if (container == null) {
                return false;
            }
            adHolder.adRef = new WeakReference<>(adMaterial);
            container.setVisibility(VISIBLE);
            container.removeAllViews();
            Context context = container.getContext();
            MokeScreenMaterialView materialView = new MokeScreenMaterialView(context);
            container.addView(materialView.getRoot());
            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.context = context;
            displayOptions.types = new int[]{8, 1, 64};
            displayOptions.cornerRadii = new float[]{5, 5, 5, 5};
            if (TextUtils.isEmpty(adMaterial.getIconUrl()) && materialView.getIconView() != null) {
                materialView.getIconView().setVisibility(GONE);
            }
            adMaterial.render(materialView, displayOptions, new AdShowListener() {
                @Override
                public void onAdClose() {
                    IntentRouter.onLockerExit(ShadowFactory.getInstance().getContext());
                }

                @Override
                public void onAdShow() {
                }
            });
            return true;
        }
    }
}

/*
 * Shows a paged, pull-to-refresh list of information items for one category, fetched by a signed
 * network request and cached per category so it can be shown when offline. Every load goes through
 * loadData. When the device is connected, it goes through requestWithToken, which uses a stored
 * access token or first obtains one in requestToken, and then calls requestInfoList. Without a
 * connection it calls loadLocalCache instead. The reply callbacks and the cache path share the
 * loadType, loadingState and hasMoreData fields, which decide whether the header or footer is
 * finished and whether another load may start. The first lazy load waits until the view is built
 * and the fragment is visible, and updateRefreshTips shows a banner that a delayed handler message
 * slides away.
 */
package com.melrivik.xiangyu.information;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.applog.c.a_2;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.melrivik.network.api.client.ApiClient;
import com.melrivik.baselibrary.net.callback.ApiCallback;
import com.melrivik.baselibrary.net.bean.None;
import app.kit.utils.KvStore;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.information.config.CityConfig;
import com.melrivik.xiangyu.information.config.InfoConfig;
import com.melrivik.xiangyu.information.adapter.InfoStreamAdapter;
import com.melrivik.xiangyu.information.bean.InfoBean;
import com.melrivik.xiangyu.information.bean.RegistBean;
import com.melrivik.xiangyu.information.bean.SignatureBean;
import app.kit.utils.DisplayUtils;
import com.melrivik.xiangyu.information.utils.DeviceInfoUtils;
import com.melrivik.xiangyu.information.utils.NetworkUtils;
import com.melrivik.xiangyu.information.utils.PositionReporter;
import com.melrivik.xiangyu.information.utils.SignatureUtils;
import com.melrivik.xiangyu.information.utils.TipsAnimator;
import com.melrivik.xiangyu.information.refresh.InfoRefreshFooter;
import com.melrivik.xiangyu.information.refresh.InfoRefreshHeader;
import com.melrivik.xiangyu.weather.livedata.LiveDataRegistry;
import com.prefaceio.tracker.TrackMethodHook;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xm.xmcommon.XMParam;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own refresh and load-more listener, so a pull-down maps to loadData(0) and a pull-up
 * to loadData(1).
 */
public class InformationFragment extends Fragment implements OnRefreshListener, OnLoadMoreListener {
    /** Posted when the weather tab's info bar closes, so the stream is left. */
    public static final String EVENT_INFO_CLOSED = "event_info_closed";

    SmartRefreshLayout refreshLayout;
    RecyclerView recommendsRecyclerView;

    /**
     * Holds only the latest non-empty page from the list request; each successful reply replaces
     * it, and it is passed to the adapter with cover true on a refresh and false on load-more.
     */
    private List<InfoBean.DataBean> dataList = new ArrayList<InfoBean.DataBean>();
    /**
     * Filled by loadLocalCache, and assigned only when a stored string exists for the category and
     * parses; otherwise it keeps its previous value.
     */
    private List<InfoBean.DataBean> cachedData;
    private InfoStreamAdapter streamAdapter;
    private LinearLayout noNetLayout;
    private LinearLayout loadingLayout;
    private RelativeLayout noMoreDataView;
    private LottieAnimationView loadingAnimation;
    private TextView reloadButton;
    private InfoRefreshHeader refreshHeader;
    private InfoRefreshFooter refreshFooter;
    private TextView refreshTipsView;

    /**
     * Used both as the request's category parameter and as the KvStore key of this category's
     * cached list; set by newInstance and restored from the arguments in onCreate.
     */
    private String category;

    // 分页加载信息
    private int page = 1;
    /**
     * Written by loadData and read later inside the asynchronous callbacks, so a newer loadData
     * call made before a reply arrives changes how that reply is handled.
     */
    private int loadType = 0;
    /**
     * Starts true so the first lazy load from loadIfReady can run.
     */
    private boolean hasMoreData = true;
    private boolean initialFlag = true;
    // 0 初始态 1滚动及滑动state标记
    int loadingState = 0;

    private static String tabEntityKey = "News_Tab_Entity";
    /**
     * Passed to the adapter with every setData call; loadData sets it true only for the "lazyLoad"
     * trigger that loadIfReady uses.
     */
    private Boolean isLazyLoad = true;

    // 当天累计刷新的资讯条数
    private int dailyCount = 0;

    // 浏览时长统计
    int lastPosition = 0;
    int currentLastPosition = 0;
    int itemCount = 0;
    LinearLayoutManager layoutManager;
    long startTime = 0;
    /**
     * Milliseconds since the last fully visible item last changed; the scroll listener stores it
     * per position.
     */
    long browseDuration;
    /**
     * Static, so every instance of this fragment shares it and each instance's scroll listener
     * overwrites it.
     */
    public static int lastCompletelyVisiblePosition;

    // 获取token重试次数
    private int tokenRetryCount = 0;

    // onPause 时的时间
    private long pauseTime = 0;

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs the fragment. Its only handled message, 123, is posted by updateRefreshTips.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The context check skips the animation once the fragment is detached and getContext
            // returns null.
            if (msg.what == 123 && refreshTipsView != null && getContext() != null) {
                // 提示条上移隐藏
                ObjectAnimator animator = ObjectAnimator.ofFloat(refreshTipsView, "translationY",
                        new float[]{0.0F, -DisplayUtils.INSTANCE.dpToPx(30.0F)});
                animator.setDuration(200L);
                animator.start();
                animator.addListener(new TipsAnimator.HideOnEnd(refreshTipsView));
            }
        }
    };

    public static InformationFragment newInstance(String category) {
        InformationFragment fragment = new InformationFragment();
        // category is also kept in the arguments, so a fragment that the system re-creates with
        // its empty constructor reads it back in onCreate.
        fragment.category = category;
        Bundle args = new Bundle();
        args.putString("category", category);
        fragment.setArguments(args);
        // Also writes the static CityConfig.category, so that field holds the category of the most
        // recently created fragment, whichever one is on screen.
        CityConfig.category = category;
        return fragment;
    }

    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For an instance the system re-creates, these arguments are the only source of category.
        if (getArguments() != null) {
            category = getArguments().getString("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflate is kept and reused. Later calls detach the same view from its old
        // parent and return it, so the listeners, adapter and scroll state from the first call
        // survive and no load is started from this branch.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_information, container, false);
            recommendsRecyclerView = rootView.findViewById(R.id.news_recommends_recycle_view);
            refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
            noNetLayout = rootView.findViewById(R.id.ll_no_net);
            reloadButton = rootView.findViewById(R.id.reload);
            loadingLayout = rootView.findViewById(R.id.comm_loading_rlyt);
            refreshTipsView = rootView.findViewById(R.id.news_recommends_refresh_tips);
            noMoreDataView = rootView.findViewById(R.id.no_more_data_view);
            loadingAnimation = rootView.findViewById(R.id.lottli_anim_loading);
            // Plays until a reply, a token failure or the cache fallback cancels it.
            loadingAnimation.playAnimation();

            // 开始时间记录
            startTime = System.currentTimeMillis();
            // One half of the loadIfReady condition; the other half comes from setUserVisibleHint,
            // which may run before or after this.
            isViewReady = true;

            refreshHeader = new InfoRefreshHeader(getActivity());
            refreshLayout.setRefreshHeader(refreshHeader, 0, 0);
            refreshFooter = new InfoRefreshFooter(getActivity());
            refreshLayout.setRefreshFooter(refreshFooter, 0, 0);
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);

            streamAdapter = new InfoStreamAdapter(getActivity());
            recommendsRecyclerView.setNestedScrollingEnabled(false);
            recommendsRecyclerView.setAdapter(streamAdapter);
            layoutManager = new LinearLayoutManager(getActivity());
            recommendsRecyclerView.setLayoutManager(layoutManager);
            recommendsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Both position fields get the same index, which is -1
                    // (RecyclerView.NO_POSITION) when no item is completely visible.
                    currentLastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    lastCompletelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    itemCount = layoutManager.getItemCount();

                    // 滑动统计item停留时长
                    if (lastPosition != currentLastPosition) {
                        lastPosition = currentLastPosition;

                        // 停留时长 = 现在 - 开始时间
                        browseDuration = System.currentTimeMillis() - startTime;
                        // 记录最后一个高亮时的时间点
                        startTime += browseDuration;

                        // 以最后一个position为key
                        KvStore.sp.put("oldPositionEnd" + lastPosition, browseDuration);

                    }
                    // 滑动加载更多数据
                    if (lastCompletelyVisiblePosition == (itemCount - 3) && dy > 0) {
                        // loadingState blocks a second scroll load until a request callback or the
                        // offline cache path sets it back to 0.
                        if (loadingState == 0) {
                            loadingState = 1;
                            // Uses loadType 1, so the reply reaches the adapter with cover false
                            // and finishes the footer rather than the header.
                            loadData(1, "onScrolled");
                            // 曝光位置上报
                            PositionReporter.getInstance().report(lastCompletelyVisiblePosition);
                        }
                    }
                }
            });
            // reload
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both click hooks run before the reload. A reload is a refresh (loadType 0)
                    // and takes the same network-or-cache path as any other load.
                    a_2.onClick(v);
                    TrackMethodHook.onClick(v);
                    loadData(0, "reload");
                }
            });

            // Covers a fragment that became visible before its view existed. If it is not visible
            // yet, setUserVisibleHint starts the load later.
            loadIfReady();
        } else {
            // A view can have only one parent, so the cached view must leave its old container
            // before it is returned; otherwise the new container's addView throws
            // IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Offline fallback. It reads this category's stored string, unescapes its Java escapes, drops
     * its first and last characters, and parses the rest as a list; a non-empty result is shown as
     * a covering load. loadingState is reset first, so scroll loading is unblocked even when
     * nothing is cached.
     */
    private void loadLocalCache() {
        loadingState = 0;
        boolean loadSuccess = false;
        try {
            String cachedDataString = KvStore.sp.getString(category, "");
            if (cachedDataString != null && cachedDataString.length() > 0) {
                String decodeData = StringEscapeUtils.unescapeJava(cachedDataString);
                decodeData = decodeData.substring(1, decodeData.length() - 1);
                cachedData = new Gson().fromJson(decodeData, new TypeToken<List<InfoBean.DataBean>>() {
                }.getType());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // A cached list counts as success, yet the banner still shows the network-error text,
        // because updateNetworkState passes -1.
        if (cachedData != null && cachedData.size() > 0) {
            loadSuccess = true;
            streamAdapter.setData(cachedData, true, isLazyLoad, category);
        }

        // 更新网络状态
        updateNetworkState(loadSuccess);
    }

    // 更新网络状态
    private void updateNetworkState(boolean loadSuccess) {
        if (loadSuccess) {
            noNetLayout.setVisibility(View.GONE);
            // 更新刷新提示 (-1:提示网络异常, 0:没有更多数据, 其他:更新____条资讯)
            updateRefreshTips(-1);
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }

        // 清除网络请求状态
        loadingLayout.setVisibility(View.GONE);
        loadingAnimation.cancelAnimation();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 刷新新闻列表
     */
    private void requestInfoList(String accessToken) {
        // Each list request gets a fresh timestamp, nonce and signature. If signature creation
        // throws or returns null, the method returns without sending anything.
        SignatureBean signatureBean = null;
        try {
            signatureBean = SignatureUtils.createSignature();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (signatureBean == null) {
            return;
        }

        String timeStamp = signatureBean.timestamp;
        String nonce = signatureBean.nonce;
        String signature = signatureBean.signature;
        String deviceId = XMParam.getDeviceId();

        String oaid = XMParam.getOAID();
        // Sends the OAID, or the device id when the OAID is null or empty.
        String extend = oaid;
        if (TextUtils.isEmpty(oaid)) {
            extend = deviceId;
        }

        String dm = DeviceInfoUtils.getDeviceModel();
        String resolution = DeviceInfoUtils.getResolution(getActivity());
        String dpi = DeviceInfoUtils.getDpi(getActivity());
        String sv = "1";
        String os = "Android";
        String appVersion = DeviceInfoUtils.getAppVersion();
        String location = "";
        // Only the news_local category sends a location, taken from the shared
        // CityConfig.cityName; every other category sends an empty string.
        if (!TextUtils.isEmpty(category) && category.equals("news_local")) {
            // 本地频道附带位置参数
            location = CityConfig.cityName;
        }

        String networkType = NetworkUtils.getNetworkType(getContext());
        Log.w("feed", "ac:" + networkType);

        // Arguments follow the api.request parameter order, which differs from the order the
        // locals were built in; resolution, for example, goes after appVersion.
        ApiClient.api.request(timeStamp, signature, nonce, InfoConfig.appId, deviceId, extend,
                accessToken, dm, dpi, sv, os, appVersion, resolution, category, location, networkType
                , new ApiCallback() {
                    @Override
                    public void onSuccess(@NotNull Object response) {
                        InfoBean result = (InfoBean) response;
                        super.onSuccess(result);

                        // Cleared before the null checks, so even an unusable reply lets the
                        // scroll listener start another load.
                        loadingState = 0;
                        if (streamAdapter == null || result == null) {
                            return;
                        }

                        // Only ret 0 is treated as success. Any other ret skips the list handling
                        // and goes to the common tail below.
                        if (result.getRet() == 0) {
                            List<InfoBean.DataBean> dataBeans = result.getData();
                            // An empty page returns early and skips the cache write and the common
                            // tail; on a refresh it also clears hasMoreData.
                            if (dataBeans == null || dataBeans.size() == 0) {
                                if (loadType == 0) {
                                    hasMoreData = false;
                                    refreshLayout.finishRefresh();
                                    loadingLayout.setVisibility(View.GONE);
                                    loadingAnimation.cancelAnimation();

                                    // 网络获取数据为空时，直接更新提示,不读取缓存
                                    updateRefreshTips(0);
                                } else {
                                    // 没有更多数据了
                                    updateRefreshTips(0);
                                    refreshLayout.finishLoadMore();
                                }
                                return;
                            }
                            // The new page replaces dataList, so the cache write below stores only
                            // this latest page.
                            dataList = dataBeans;
                            boolean cover = false;
                            if (loadType == 0) {
                                // 刷新，覆盖原有数据
                                cover = true;
                                // 提示更新资讯条数
                                updateRefreshTips(dataList.size());

                                streamAdapter.setData(dataList, cover, isLazyLoad, category);
                            } else {
                                // 上拉加载更多
                                streamAdapter.setData(dataList, cover, isLazyLoad, category);
                            }


                            // 刷新完成后保存数据至本地
                            String jsonString = new Gson().toJson(dataList);
                            // Written for load-more pages as well, so the cache for this category
                            // holds the most recent non-empty page received with ret 0.
                            KvStore.sp.putString(category, jsonString);

                            // 第一次取值不计数，从第二次开始均计数。
                            dailyCount = dataList.size();
                            // Running total for the day: this page's size plus the stored allNum.
                            // For example, 10 new items with allNum 25 give 35. Only the day of
                            // the month (Calendar.DATE) is stored and compared.
                            Calendar calendar = Calendar.getInstance();
                            // 当前日期
                            int curDate = calendar.get(Calendar.DATE);
                            // 读取之前存储的日期
                            int olderDate = KvStore.sp.getInt("curData", 0);

                            int allNum = KvStore.sp.getInt("allNum", 0);
                            dailyCount += allNum;

                            // 第一次进来，将当前日期写入。
                            if (olderDate == 0) {
                                KvStore.sp.put("curData", curDate);
                            } else {
                                // 否则比较日期是否相同。
                                if (curDate != olderDate) {
                                    // 已经是新的一天，将计数器置为0并重新开始计数。
                                    KvStore.sp.put("curData", curDate);
                                    KvStore.sp.put("allNum", 0);
                                } else {
                                    // 不是新的一天，累计加上新刷新的。
                                    KvStore.sp.put("allNum", dailyCount);
                                }
                            }
                        } else if (!TextUtils.isEmpty(result.getMessage())) {
                            // 获取资讯失败后重新获取token
                            if (result.getMessage().trim().contains("token")) {
                                // tokenRetryCount is only ever incremented, so one fragment
                                // instance starts at most three token requests from failed list
                                // replies.
                                if (tokenRetryCount < 3) {
                                    requestToken();
                                }
                                tokenRetryCount++;
                            }
                        }
                        // Reached by a non-empty ret-0 page and by any reply with a non-zero ret.
                        noMoreDataView.setVisibility(View.GONE);

                        if (streamAdapter != null) {
                            if (streamAdapter.getItemCount() >= 0) {
                                loadingAnimation.cancelAnimation();// 停止播放动画
                                loadingLayout.setVisibility(View.GONE);
                            } else {
                                loadingLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        // A refresh, even a successful one, sets hasMoreData to false, so later
                        // calls to loadIfReady do not load again. Only a pull-to-refresh in onRefresh sets
                        // it back to true.
                        if (loadType == 0) {
                            hasMoreData = false;
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }

                        noNetLayout.setVisibility(View.GONE); // 隐藏断网提示
                        // page counts the replies that reach this point since onRefresh last reset
                        // it to 1.
                        page++;
                    }

                    @Override
                    public void onFailure(int errCode, @NotNull String msg) {
                        // A transport failure ends the load the way the success tail does: it
                        // unblocks scroll loading, hides the loading and no-network views, clears
                        // hasMoreData on a refresh, and finishes both refresh directions.
                        super.onFailure(errCode, msg);
                        Log.w("feed--->", "msg：" + msg);
                        loadingState = 0;
                        noMoreDataView.setVisibility(View.GONE);

                        if (streamAdapter != null) {
                            if (streamAdapter.getItemCount() >= 0) {
                                loadingAnimation.cancelAnimation();// 停止播放动画
                                loadingLayout.setVisibility(View.GONE);
                            } else {
                                loadingLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        if (loadType == 0) {
                            hasMoreData = false;
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }

                        noNetLayout.setVisibility(View.GONE); // 隐藏断网提示

                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                    }
                });
    }

    /**
     * 修改刷新刷新提示信息
     *
     * @param count 更新的资讯条数，0 为没有更多数据，-1 为网络异常
     */
    private void updateRefreshTips(int count) {
        // Text and colours depend on count. A positive count fills the comm_refresh_tips format, 0
        // and -1 use fixed messages, and any other negative value leaves the text empty.
        if (refreshTipsView == null) {
            return;
        }
        String tips = "";
        if (count > 0) {
            // For example, count 12 is passed to the format resource as the string "12".
            tips = String.format(refreshTipsView.getResources().getString(R.string.comm_refresh_tips), count + "");
            refreshTipsView.setTextColor(Color.parseColor("#2287F5"));
            refreshTipsView.setBackgroundColor(Color.parseColor("#D2E7FD"));
        } else if (count == 0) {
            refreshTipsView.setTextColor(Color.parseColor("#2287F5"));
            refreshTipsView.setBackgroundColor(Color.parseColor("#D2E7FD"));
            tips = "没有更多数据了哦";
        } else if (count == -1) {
            refreshTipsView.setTextColor(Color.parseColor("#FF4B4B"));
            refreshTipsView.setBackgroundColor(Color.parseColor("#FFDBDB"));
            tips = "网络异常，请检查网络后重试!";
        }
        refreshTipsView.setText(tips);
        // The show animation runs only when the banner is not already visible, which avoids
        // replaying it on back-to-back updates.
        if (refreshTipsView.getVisibility() != View.VISIBLE) {
            TipsAnimator.showTips(refreshTipsView, getContext());
            refreshTipsView.setVisibility(View.VISIBLE);
        }
        // Removing the pending hide message before posting a new one keeps the banner up until 2
        // seconds after the latest call, not the first.
        mHandler.removeMessages(123);
        mHandler.sendEmptyMessageDelayed(123, 2 * 1000);
    }

    /**
     * 刷新（loadType：0） + 上拉加载（loadType：1）
     *  加载触发条件
     *  1，首次加载
     *  2，下拉刷新
     *  3，上拉加载、滑动加载
     *  4，点击重新加载
     * @param loadType 0 刷新，1 加载更多
     * @param loadPoint 触发来源
     */
    final void loadData(int loadType, String loadPoint) {
        // loadType and isLazyLoad are stored before the asynchronous request because the callbacks
        // read them later.
        this.loadType = loadType;
        isLazyLoad = "lazyLoad".equals(loadPoint);
        // When offline, loadLocalCache runs even for a load-more, so a pull-up without a network
        // connection shows the cached list again as a covering load.
        if (NetworkUtils.isNetworkConnected(getContext())) {
            noNetLayout.setVisibility(View.GONE);
            requestWithToken();
        } else {
            loadLocalCache();
        }
    }

    private boolean isViewReady;
    private boolean isUserVisible;

    /**
     * 加载数据时机：
     * 1.当前的view必须准备好
     * 2.用户可见
     */
    private void loadIfReady() {
        // isViewReady is set by the first onCreateView and isUserVisible by setUserVisibleHint, so
        // whichever of the two comes second starts the lazy load.
        if (isViewReady && isUserVisible && hasMoreData) {
            loadData(0, "lazyLoad");
        }
    }

    /**
     * Becoming hidden only clears the flag; a load already in flight continues and its callbacks
     * still update the views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUserVisible = true;
            loadIfReady();
        } else {
            isUserVisible = false;
        }
    }

    /**
     * 读取本地token，没有则先获取token，再进行资讯获取
     */
    private void requestWithToken() {
        // Any stored non-empty token is used as it is. A rejected token is detected only from the
        // list reply's message, which then calls requestToken.
        String token = KvStore.sp.getString(CityConfig.tokenKey, "");
        if (token == null || token.length() == 0) {
            requestToken();
        } else {
            requestInfoList(token);
        }
    }

    /**
     * 获取token
     */
    private void requestToken() {
        // Registers with its own signed request, sending the uuid and the OAID, or the uuid when
        // the OAID is empty. On ret 0 with data, it stores the access token under
        // CityConfig.tokenKey and requests the list with it straight away. A non-zero ret is only
        // logged, and a null reply does nothing.
        SignatureBean signatureBean = null;
        try {
            signatureBean = SignatureUtils.createRegisterSignature(getContext());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (signatureBean == null) {
            return;
        }

        String timeStamp = signatureBean.timestamp;
        String nonce = signatureBean.nonce;
        String uuid = signatureBean.uuid;
        String oaid = signatureBean.oaid;
        String extend = oaid;
        if (TextUtils.isEmpty(oaid)) {
            extend = uuid;
        }
        String signature = signatureBean.signature;

        ApiClient.api.register(timeStamp, signature, nonce, InfoConfig.appId, uuid, extend, new ApiCallback() {
            @Override
            public void onSuccess(@NotNull Object response) {
                RegistBean result = (RegistBean) response;
                super.onSuccess(result);

                if (result != null) {
                    if (result.getRet() == 0) {
                        if (result.getData() != null) {
                            // 保存token
                            String token = result.getData().getAccess_token();
                            KvStore.sp.put(CityConfig.tokenKey, token);
                            // 获取token成功后，立即请求资讯列表
                            requestInfoList(token);
                        }

                    } else {
                        Log.w("feed", result.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int errCode, @NotNull String msg) {
                super.onFailure(errCode, msg);
                // No token, no list: the load ends as a failed list request ends it.
                loadingState = 0;
                loadingLayout.setVisibility(View.GONE);
                loadingAnimation.cancelAnimation();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * Unlike the scroll-triggered load, this does not set loadingState.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // 上拉加载更多
        loadData(1, "onLoadMore");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 下拉刷新
        page = 1;
        hasMoreData = true;
        loadData(0, "onRefresh");
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stays 0 until the first pause, which lets onResume skip the duration check on the first
        // resume.
        pauseTime = System.currentTimeMillis();
        Log.w("feed", "onPause---" + pauseTime);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pauseTime != 0) {
            // 计算从后台切换回首页的时间
            Long leadTime = System.currentTimeMillis() - pauseTime;
            Log.w("feed", "onResume--leadTime--" + leadTime);
            // 60 × 60 × 1000 = 3,600,000 ms, one hour. A pause at least that long posts an empty
            // None value on the ScreenBean channel.
            if (leadTime >= 60 * 60 * 1000)  {
                Log.w("feed", "leadTime >= 60 * 60 * 1000--" + leadTime);
                // 超过一小时，发送 ScreenBean 事件
                LiveDataRegistry.registry.channel("ScreenBean").postValue(new None());
            }
        }
    }
}

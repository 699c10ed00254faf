/*
 * Exercises the news stream on the main screen's first city page against a local weather server
 * started for each test from the stub data folder. The tests cover channel tabs, refresh and load
 * more, the item detail page, channel reordering, the offline fallback and token handling when the
 * server goes down. Each test saves one region, builds MainActivity and, through streamShown,
 * scrolls the page until the pager's visible InformationFragment lists titles. Helpers read state
 * from views and the adapter's list, and every asynchronous step is polled with AppState.await
 * rather than timed. Tear-down stops the server, clears the API host and empties the LiveData bus.
 */
package com.melrivik.xiangyu.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.kit.utils.KvStore;
import com.google.android.material.tabs.TabLayout;
import com.melrivik.xiangyu.InfoDetailsActivity;
import com.melrivik.xiangyu.R;
import com.melrivik.xiangyu.information.adapter.InfoStreamAdapter;
import com.melrivik.xiangyu.information.bean.InfoBean;
import com.melrivik.xiangyu.information.config.CityConfig;
import com.melrivik.xiangyu.information.widget.DragGridView;
import com.melrivik.xiangyu.weather.AppState;
import com.melrivik.xiangyu.weather.MainActivity;
import com.melrivik.xiangyu.weather.app.WeatherApp;
import com.melrivik.xiangyu.weather.config.AppSettings;
import com.melrivik.xiangyu.weather.config.EnvSetting;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.privovan.shunxin.weather.fragment.WeatherPageFragment;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import weatherserver.WeatherServer;

/** The news stream under a city's weather page: channel tabs, each channel's items from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewsStreamTest {
    /**
     * One server per test, because one test stops it and starts a new one on the same port.
     */
    private WeatherServer server;

    @Before
    public void setUp() throws IOException {
        // Serves the stub data folder directly with port 0, and the address is read back through
        // url().
        server = WeatherServer.start(new File("stubs/weatherserver/data"), 0);
        System.setProperty(EnvSetting.API_HOST, server.url());
        AppState.fresh();
        WeatherBean bean = new WeatherBean();
        // The saved region gives the main screen its first city page; streamShown waits for page 0
        // and for a non-empty CityConfig.cityName.
        bean.setRegioncode("110108");
        bean.setRegionname("海淀区");
        RegionRepository.INSTANCE.saveRegion(bean);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EnvSetting.API_HOST);
        AppState.clearBus();
    }

    @Test
    public void pageShowsTheFirstChannelAndRefreshAndLoadMoreBringMoreCountedForTheDay() {
        // Day of the month from the default calendar, 1 to 31.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DATE);
        // Stores a day that never equals today, so the kept count counts as another day's: the 5th
        // gives 6, the 28th gives 1 and the 31st gives 4.
        KvStore.INSTANCE.put("curData", today % 28 + 1);
        WeatherPageFragment page = streamShown();
        // The top bar lives in the activity, not the page, and shows once the stream is on screen.
        assertEquals(View.VISIBLE, page.requireActivity().findViewById(R.id.rl_info_top_bar).getVisibility());
        assertEquals(List.of("推荐", "北京", "娱乐", "体育"), tabTitles(page));
        InformationFragment stream = shownStream(page);
        List<String> first = titles(stream);
        assertEquals("冷空气周末南下，多地气温将下降6到8℃", first.get(0));
        assertEquals(6, first.size());
        // The tip reports the six items of the first page.
        assertEquals("为您更新了6条资讯", ((TextView) stream.getView().findViewById(R.id.news_recommends_refresh_tips)).getText().toString());

        // Refresh replaces the page, so the wait is on the first title changing, which only
        // happens once the new items are bound.
        pull(stream, true);
        AppState.await(() -> !titles(stream).get(0).equals(first.get(0)));
        assertEquals("降温又降雨，暖气何时开？供暖时间表出炉", titles(stream).get(0));

        pull(stream, false);
        // Load more appends to the list: 6 shown plus 6 more gives 12.
        AppState.await(() -> titles(stream).size() == 12);
        // After the loads the stored day is today again and the stored count is 12.
        assertEquals(today, KvStore.INSTANCE.getInt("curData", 0));
        assertEquals(12, KvStore.INSTANCE.getInt("allNum", 0));
    }

    @Test
    public void pickingAChannelLoadsThatChannel() {
        WeatherPageFragment page = streamShown();
        ((TabLayout) page.getView().findViewById(R.id.weather_news_indicator)).getTabAt(2).select();
        // The stream is looked up again on every poll, because selecting a tab moves the pager to
        // another fragment that may not exist or have items yet.
        AppState.await(() -> {
            InformationFragment stream = shownStream(page);
            return stream != null && !titles(stream).isEmpty() && titles(stream).get(0).equals("年度口碑电影盘点，哪部是你的心头好");
        });
    }

    @Test
    public void aTapOpensTheItemsDetailWithTheOtherItemsRecommended() {
        InformationFragment stream = shownStream(streamShown());
        RecyclerView list = stream.getView().findViewById(R.id.news_recommends_recycle_view);
        // The click goes to the first row's ll_item view and starts the detail activity with the
        // item's title and url as extras.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_item).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("冷空气周末南下，多地气温将下降6到8℃", opened.getStringExtra("title"));

        // Built from the recorded intent so the detail page receives the same extras.
        InfoDetailsActivity detail = Robolectric.buildActivity(InfoDetailsActivity.class, opened).setup().get();
        // The detail page loads the url it was given in its WebView.
        assertEquals(opened.getStringExtra("url"), shadowOf((android.webkit.WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
        RecyclerView recommended = detail.findViewById(R.id.rv_recommend);
        // Pins the recommend adapter's row count and the view type it reports for position 2.
        assertEquals(6, recommended.getAdapter().getItemCount());
        assertEquals(100, recommended.getAdapter().getItemViewType(2));
    }

    @Test
    public void channelsDraggedIntoANewOrderStayInItAfterARestart() {
        WeatherPageFragment page = streamShown();
        // Opens the channel editor dialog, which is then taken as the latest dialog Robolectric
        // recorded.
        page.getView().findViewById(R.id.iv_channel).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        DragGridView grid = editor.findViewById(R.id.gv_my_channel);
        // Four children, one per channel in the tab row.
        AppState.await(() -> grid.getChildCount() == 4);
        View held = grid.getChildAt(3);
        long start = SystemClock.uptimeMillis();
        // Coordinates are one pixel inside the cell's top-left corner; getLeft and getTop are
        // relative to the grid, which is the event's frame.
        grid.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, held.getLeft() + 1, held.getTop() + 1, 0));
        // A second of looper time with the finger down lets the grid's long-press detection fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The press is cancelled, and the drag below only starts once the cell is visible again.
        grid.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, held.getLeft() + 1, held.getTop() + 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        AppState.await(() -> grid.getChildAt(3).getVisibility() == View.VISIBLE);
        // Moves the fourth channel onto the second slot, so the second and third shift one place
        // right, giving the order checked after dismissal.
        drag(grid, grid.getChildAt(3), grid.getChildAt(1));
        editor.dismiss();
        AppState.await(() -> tabTitles(page).equals(List.of("推荐", "体育", "北京", "娱乐")));

        // Simulates a restart: fresh state and both change flags cleared, so the new tabs must
        // come from the order that was saved.
        AppState.fresh();
        AppSettings.INSTANCE.setChannelChanged(false);
        AppSettings.INSTANCE.setAllChannelsChanged(false);
        assertEquals(List.of("推荐", "体育", "北京", "娱乐"), tabTitles(streamShown()));
    }

    @Test
    public void offlineTheLastPageKeptIsShown() {
        InformationFragment stream = shownStream(streamShown());
        // Loads a second page first, so there is a later page kept than the first one.
        pull(stream, false);
        AppState.await(() -> titles(stream).size() == 12);

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app counts as offline.
        shadowOf(network).setActiveNetworkInfo(null);
        pull(stream, true);
        // The refresh shows the six items of the last page kept, not all twelve; its first title
        // is the one the refresh test saw first after refreshing.
        AppState.await(() -> titles(stream).size() == 6);
        assertEquals("降温又降雨，暖气何时开？供暖时间表出炉", titles(stream).get(0));
        assertEquals("网络异常，请检查网络后重试!", ((TextView) stream.getView().findViewById(R.id.news_recommends_refresh_tips)).getText().toString());
    }

    @Test
    public void aServerThatForgotTheTokenIsRegisteredWithAgainAndOneThatIsDownEndsTheLoad() throws IOException {
        InformationFragment stream = shownStream(streamShown());
        List<String> shown = titles(stream);
        int port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        // With the server stopped, the refresh must end without changing the list.
        server.stop();
        pull(stream, true);
        AppState.await(() -> refreshLayout(stream).getState() == RefreshState.None);
        assertEquals(shown, titles(stream));
        // The token is taken out for one more refresh while the server is still down, and that
        // load must also end.
        String token = KvStore.INSTANCE.getString(CityConfig.tokenKey, "");
        KvStore.INSTANCE.remove(CityConfig.tokenKey);
        pull(stream, true);
        AppState.await(() -> refreshLayout(stream).getState() == RefreshState.None);
        // Puts the earlier token back before the server starts again.
        KvStore.INSTANCE.put(CityConfig.tokenKey, token);

        // The same port as before, so the API host property stays valid.
        server = WeatherServer.start(new File("stubs/weatherserver/data"), port);
        pull(stream, true);
        // The load from the restarted server brings back the first page, and a non-empty token is
        // stored afterwards.
        AppState.await(() -> titles(stream).get(0).equals("冷空气周末南下，多地气温将下降6到8℃"));
        assertNotEquals("", KvStore.INSTANCE.getString(CityConfig.tokenKey, ""));
    }

    /** A located city's page, scrolled down to where its news stream starts. */
    private static WeatherPageFragment streamShown() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The page exists, has a view, the control config has arrived and the city is known, which
        // is when the stream can appear.
        AppState.await(() -> {
            WeatherPageFragment page = main.getWeatherFragment().findPageAt(0);
            return page != null && page.getView() != null && WeatherApp.Companion.appModel().getControlData().getValue() != null
                    && !CityConfig.cityName.isEmpty();
        });
        WeatherPageFragment page = main.getWeatherFragment().findPageAt(0);
        // Scrolls twice. The first scroll makes the stream container visible and lets it grow, the
        // wait holds until the content extends below the viewport, and the second scroll reaches
        // the stream.
        View content = page.getBinding().scrollview.getChildAt(0);
        page.getBinding().scrollview.scrollTo(0, content.getHeight());
        AppState.await(() -> page.getView().findViewById(R.id.ll_info_stream).getVisibility() == View.VISIBLE);
        AppState.await(() -> content.getHeight() > page.getBinding().scrollview.getScrollY() + page.getBinding().scrollview.getHeight());
        page.getBinding().scrollview.scrollTo(0, content.getHeight());
        AppState.await(() -> shownStream(page) != null && !titles(shownStream(page)).isEmpty());
        return page;
    }

    private static List<String> tabTitles(WeatherPageFragment page) {
        TabLayout tabs = page.getView().findViewById(R.id.weather_news_indicator);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    /** The stream of the channel the pager shows. */
    private static InformationFragment shownStream(WeatherPageFragment page) {
        // The pager keeps neighbouring channels alive, so a fragment counts only if it carries the
        // user-visible hint and its view is a direct child of this pager.
        ViewPager pager = page.getView().findViewById(R.id.weather_news_viewpager);
        for (androidx.fragment.app.Fragment fragment : page.getChildFragmentManager().getFragments()) {
            if (fragment instanceof InformationFragment && fragment.getUserVisibleHint() && fragment.getView() != null
                    && fragment.getView().getParent() == pager) {
                return (InformationFragment) fragment;
            }
        }
        // Null while no channel fragment qualifies yet; callers poll until it does.
        return null;
    }

    /** The news titles the stream lists, without its video card and ad slots. */
    private static List<String> titles(InformationFragment stream) {
        RecyclerView list = stream.getView().findViewById(R.id.news_recommends_recycle_view);
        List<String> titles = new ArrayList<>();
        // Reads the adapter's mList directly and skips entries with a null title.
        for (InfoBean.DataBean bean : ((InfoStreamAdapter) list.getAdapter()).mList) {
            if (bean.getTitle() != null) titles.add(bean.getTitle());
        }
        return titles;
    }

    private static SmartRefreshLayout refreshLayout(InformationFragment stream) {
        return stream.getView().findViewById(R.id.smart_refresh_layout);
    }

    /** Pulls the stream down to refresh it, or up to load more, once the last pull has settled. */
    private static void pull(InformationFragment stream, boolean refresh) {
        SmartRefreshLayout layout = refreshLayout(stream);
        // Waits for the layout to be idle, so a new pull is never issued while the last one is
        // still running.
        AppState.await(() -> layout.getState() == RefreshState.None);
        if (refresh) layout.autoRefresh(); else layout.autoLoadMore();
    }

    /** Presses [from] long, then moves the finger onto [to] and lifts it. */
    private static void drag(View grid, View from, View to) {
        long start = SystemClock.uptimeMillis();
        // The centre of each view in the grid's coordinates.
        float x = from.getLeft() + from.getWidth() / 2f, y = from.getTop() + from.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holds the press for a second of looper time so it becomes a long press before the move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        float toX = to.getLeft() + to.getWidth() / 2f, toY = to.getTop() + to.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, toX, toY, 0));
        // Lets the grid settle on the new slot before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        grid.dispatchTouchEvent(MotionEvent.obtain(start, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

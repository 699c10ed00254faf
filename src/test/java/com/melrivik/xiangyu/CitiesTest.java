/*
 * Drives the city screens end to end against a StandInServer, through the weather tab's city list,
 * province/city/district drill-down, hot cities and search. Each test resets app state, saves
 * regions straight into RegionRepository, builds the first activity, then follows the app's own
 * startActivity calls with next() and returns results with giveBack(). Both helpers wait for
 * posted work, so a test's order of steps matches what a user does. Screens are searched by shown
 * text through find()/withText(), which climb from a matching label to a clickable ancestor before
 * clicking.
 */
package com.melrivik.xiangyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.kit.utils.KvStore;
import com.melrivik.xiangyu.weather.AppState;
import com.melrivik.xiangyu.weather.MainActivity;
import com.melrivik.xiangyu.weather.StandInServer;
import com.melrivik.xiangyu.weather.config.AppSettings;
import com.melrivik.xiangyu.weather.config.EnvSetting;
import com.melrivik.xiangyu.weather.db.entity.CityEntity;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.privovan.shunxin.weather.net.bean.ControlBean;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The city screens: the list from the weather tab, adding by hot city, province and search, the rules. */
@RunWith(RobolectricTestRunner.class)
public class CitiesTest {
    /**
     * One server serves the whole class; each test only points the app's API host at it.
     */
    @ClassRule public static final StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        System.setProperty(EnvSetting.API_HOST, server.url());
        // Runs before every test, so each one starts from an empty city list unless it saves
        // regions itself.
        AppState.fresh();
    }

    @After
    public void tearDown() {
        // Paired with fresh() in setUp, so one test's app state does not reach the next.
        AppState.clearBus();
    }

    @Test
    public void addCityAreaOpensTheListAndTheCityTappedIsShown() {
        save("110108", "海淀区");
        save("310115", "浦东新区");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity list = openList(main);
        // The list is opened on the first city, index 0.
        assertEquals(0, list.getIntent().getIntExtra("position", -1));
        assertTrue(main.getWeatherFragment().getEditMode());

        click(list, "浦东新区");
        giveBack(main, list);
        assertFalse(main.getWeatherFragment().getEditMode());
        // 浦东新区 was saved second, so picking it must move the pager to index 1.
        assertEquals(1, main.getWeatherFragment().getBinding().vp.getCurrentItem());
        assertEquals("浦东新区", ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void aLocatedFirstCityHidesTheLocateRow() {
        WeatherBean located = new WeatherBean();
        located.setRegioncode("110108");
        located.setRegionname("海淀区");
        // The located flag on the first saved region is what this test expects to hide the locate
        // row.
        located.setLocation(true);
        RegionRepository.INSTANCE.saveRegion(located);
        save("310115", "浦东新区");
        Activity list = Robolectric.buildActivity(CityListManageActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Rows bind asynchronously, so the test waits until both saved cities are laid out before
        // checking the row.
        AppState.await(() -> rows.getChildCount() == 2);
        assertEquals(View.GONE, list.findViewById(R.id.rl_location).getVisibility());
    }

    @Test
    public void editModeDeletesACityAndItsPageGoes() {
        save("110108", "海淀区");
        save("310115", "浦东新区");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity list = openList(main);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        AppState.await(() -> rows.getChildCount() == 2);

        list.findViewById(R.id.edit_city).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.edit_ok).getVisibility());
        // The delete button only shows once edit mode is on, so the test waits for it on the
        // second row before clicking.
        AppState.await(() -> rows.getChildAt(1).findViewById(R.id.btn_delete).isShown());
        rows.getChildAt(1).findViewById(R.id.btn_delete).performClick();
        // The repository drops the city at once, while the list removes its row later; hence the
        // await below.
        assertEquals(1, RegionRepository.INSTANCE.getWeatherList().size());
        AppState.await(() -> rows.getChildCount() == 1);

        list.findViewById(R.id.edit_ok).performClick();
        // giveBack asserts the activity is finishing, so the list is finished here before its
        // result is handed back.
        list.finish();
        giveBack(main, list);
        assertEquals(1, main.getWeatherFragment().getBinding().vp.getAdapter().getCount());
    }

    @Test
    public void provinceCityAndDistrictAddACityAsTheLastPage() {
        save("110108", "海淀区");
        Activity select = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        click(select, "浙江省");
        Activity cities = next(select);
        // The city level is opened with floor "2".
        assertEquals("2", cities.getIntent().getStringExtra("floor"));
        click(cities, "杭州市");
        Activity districts = next(cities);
        click(districts, "西湖区");

        // A district cell that showed the added 西湖区, reused for another district, is unmarked.
        ListAdapter grid = ((GridView) districts.findViewById(R.id.gv)).getAdapter();
        // Finds the adapter position of 西湖区, because the district grid's order is not fixed by the
        // test.
        int added = 0;
        while (!"西湖区".equals(((CityEntity) grid.getItem(added)).getRegionName())) added++;
        View cell = grid.getView(added, null, districts.findViewById(R.id.gv));
        TextView name = cell.findViewById(R.id.name);
        int marked = name.getCurrentTextColor();
        // Passing the marked cell as convertView rebinds it to a different position (0, or 1 when
        // 西湖区 is at 0), so a changed text colour proves the adapter resets the mark when it reuses
        // a cell.
        grid.getView(added == 0 ? 1 : 0, cell, districts.findViewById(R.id.gv));
        assertNotEquals(marked, name.getCurrentTextColor());

        // The district's city is appended after the already saved 海淀区, at index 1.
        assertEquals("330106", RegionRepository.INSTANCE.getWeatherList().get(1).getRegioncode());
        giveBack(cities, districts);
        giveBack(select, cities);
        // The select screen ends with result code 200 and the new city's position, 1, once both
        // child results have come back.
        assertEquals(200, shadowOf(select).getResultCode());
        assertEquals(1, shadowOf(select).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void hotCitiesMarkASavedCityAndATapAddsOne() {
        ControlBean control = new ControlBean();
        control.setHot_city(Arrays.asList(hot("北京", "110000"), hot("上海", "310000")));
        // The hot-city list is read from the ControlBean stored under AppSettings.CONTROL, so it
        // is put there before the screen is built.
        KvStore.INSTANCE.putObject(AppSettings.CONTROL, control);
        save("110000", "北京");
        Activity select = Robolectric.buildActivity(CitySelectActivity.class).setup().get();
        // 北京's code 110000 matches a saved region, so its cell is selected while 上海's is not.
        assertTrue(find(select, "北京").isSelected());
        assertFalse(find(select, "上海").isSelected());

        click(select, "上海");
        assertEquals("310000", RegionRepository.INSTANCE.getWeatherList().get(1).getRegioncode());
        assertTrue(select.isFinishing());
    }

    @Test
    public void searchAddsARegionByNameAndANameNotFoundShowsTheEmptyText() {
        Activity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et)).setText("纽约");
        // No region matches this name, so the empty text must appear; the await allows for an
        // asynchronous search.
        AppState.await(() -> search.findViewById(R.id.tv_empty).isShown());

        ((EditText) search.findViewById(R.id.et)).setText("南山");
        click(search, "南山区");
        assertFalse(search.findViewById(R.id.tv_empty).isShown());
        // The state was reset, so the searched region is the first saved city, index 0, and the
        // result position is 0 as well.
        assertEquals("440305", RegionRepository.INSTANCE.getWeatherList().get(0).getRegioncode());
        assertEquals(0, shadowOf(search).getResultIntent().getIntExtra("position", -1));
    }

    @Test
    public void aSavedCityAndATenthAreRefusedWithTheirMessages() {
        save("440305", "南山区");
        Activity search = Robolectric.buildActivity(CitySearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et)).setText("南山");
        click(search, "南山区");
        // A region that is already saved is refused with this toast and not saved twice.
        assertEquals("当前城市已添加", ShadowToast.getTextOfLatestToast());

        // Saves codes 110101 to 110108, which with 南山区 makes nine cities.
        for (int i = 1; i < 9; i++) save("11010" + i, "区" + i);
        ((EditText) search.findViewById(R.id.et)).setText("西湖");
        click(search, "西湖区");
        assertEquals("最多只能添加9个城市", ShadowToast.getTextOfLatestToast());
        // The tenth city is refused: the count stays at nine and the search screen stays open.
        assertEquals(9, RegionRepository.INSTANCE.getWeatherList().size());
        assertFalse(search.isFinishing());
    }

    /**
     * Saves a region with only a code and a name.
     */
    private static void save(String code, String name) {
        WeatherBean bean = new WeatherBean();
        bean.setRegioncode(code);
        bean.setRegionname(name);
        RegionRepository.INSTANCE.saveRegion(bean);
    }

    private static ControlBean.HotCityBean hot(String title, String code) {
        ControlBean.HotCityBean bean = new ControlBean.HotCityBean();
        bean.setTitle(title);
        bean.setCode(code);
        return bean;
    }

    /** The weather tab's add-city area, and the city list it opened. */
    private static Activity openList(MainActivity main) {
        main.findViewById(R.id.ad_city).performClick();
        Activity list = next(main);
        assertEquals(CityListManageActivity.class, list.getClass());
        return list;
    }

    /** Builds the activity that [from] started. */
    private static Activity next(Activity from) {
        // The start may be posted rather than immediate, so the test waits for it before taking
        // the intent.
        AppState.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The activity class is taken from the intent's component and built with that same
            // intent, so extras such as position and floor arrive.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands [done]'s result back to the activity that started it. */
    private static void giveBack(Activity to, Activity done) {
        assertTrue(done.isFinishing());
        // The finished activity's own intent is passed as the request, together with its result
        // code and data.
        shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        // Drains the looper so the receiver's result handling has run before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, String text) {
        find(activity, text).performClick();
    }

    /** The shown view with [text], once the screen shows it. */
    private static View find(Activity activity, String text) {
        AtomicReference<View> found = new AtomicReference<>();
        // The search is repeated on every poll, so a view that appears later is found as soon as
        // it is shown.
        AppState.await(() -> {
            found.set(withText(activity.getWindow().getDecorView(), text));
            return found.get() != null;
        });
        return found.get();
    }

    private static View withText(View view, String text) {
        // Hidden subtrees are skipped, so a label on a screen that is not shown cannot match.
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = withText(group.getChildAt(i), text);
                if (child != null) return child;
            }
        }
        return null;
    }
}

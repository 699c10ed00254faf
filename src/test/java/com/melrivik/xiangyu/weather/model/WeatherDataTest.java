/*
 * Runs AppViewModel's data calls against the server rule. The calls cover weather for saved
 * regions, failure statuses, air quality and air ranking, city search in the database, and naming
 * a GPS fix. setUp points API_HOST at the server, initialises AppContext and MMKV, builds a model,
 * registers it as the app-wide model in WeatherApp, and then calls initDomains. Results arrive
 * asynchronously, so each test polls with await, which idles the main looper and sleeps until its
 * condition holds or ten seconds pass.
 */
package com.melrivik.xiangyu.weather.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.kit.utils.AppContext;
import com.melrivik.xiangyu.weather.StandInServer;
import com.melrivik.xiangyu.weather.app.WeatherApp;
import com.melrivik.xiangyu.weather.config.EnvSetting;
import com.melrivik.xiangyu.weather.config.StatusCodes.StatusCode;
import com.melrivik.xiangyu.weather.db.AppDatabase;
import com.melrivik.xiangyu.weather.db.entity.CityEntity;
import com.melrivik.xiangyu.weather.helper.RegionRepository;
import com.melrivik.xiangyu.weather.livedata.LiveDataRegistry;
import com.privovan.shunxin.weather.model.AirModel;
import com.privovan.shunxin.weather.net.bean.AirRankBean;
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean;
import com.privovan.shunxin.weather.net.bean.Location;
import com.privovan.shunxin.weather.net.bean.WeatherBean;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;

import weatherserver.WeatherServer;

/** The weather data jobs through the app-wide AppViewModel, against the stand-in server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WeatherDataTest {
    @ClassRule public static final StandInServer server = new StandInServer();
    private AppViewModel model;

    @Before
    public void setUp() {
        // Must precede initDomains, which uses the host. The failure test changes the host and
        // calls initDomains again to take up the new address.
        System.setProperty(EnvSetting.API_HOST, server.url());
        Application app = RuntimeEnvironment.getApplication();
        // AppContext and MMKV are initialised before the model is constructed.
        AppContext.Companion.init(app);
        MMKV.initialize(app);
        model = new AppViewModel(app);
        // Registered as the app-wide model, so code that reaches the model through WeatherApp uses
        // this instance. For example, AirModel's rank request is read back from model.getAirRank.
        WeatherApp.Companion.appModel(model);
        model.initDomains();
    }

    @Test
    public void loadsTheSavedRegionsWeather() {
        // Saved in this order, so the first region is at index 0 and the second at index 1.
        saveRegion("110108", "海淀区");
        saveRegion("310115", "浦东新区");
        List<WeatherBean> saved = RegionRepository.INSTANCE.getWeatherList();

        // loadWeather(bean, position) fills the repository entry at that index. Waiting for tc
        // before the second call makes position 1 the last load, which the current-weather checks
        // rely on.
        model.loadWeather(saved.get(0), 0);
        await(() -> !RegionRepository.INSTANCE.regionAt(0).getTc().isEmpty());
        model.loadWeather(saved.get(1), 1);
        await(() -> !RegionRepository.INSTANCE.regionAt(1).getTc().isEmpty());

        WeatherBean first = RegionRepository.INSTANCE.regionAt(0);
        WeatherBean second = RegionRepository.INSTANCE.regionAt(1);
        assertEquals("110108", first.getRegioncode());
        // The counts of 16 daily and 24 hourly entries come from the data served for this region.
        assertEquals(16, first.getYbds().size());
        assertEquals(24, first.getYbhs().size());
        assertEquals("浦东新区", second.getRegionname());
        assertFalse(second.getWt().isEmpty());
        // currentWeatherData holds the most recent load: position 1, code 310115.
        CurrentWeatherBean current = model.getCurrentWeatherData().getValue();
        assertEquals(1, current.getPosition());
        assertEquals("310115", current.getWeather().getRegioncode());
        assertEquals(StatusCode.SUCCESS, (int) model.getWeatherStatusData().getValue());
    }

    @Test
    public void failedLoadsSetTheirStatus() throws IOException {
        WeatherBean unknown = new WeatherBean();
        unknown.setRegioncode("999999");
        // An unknown code ends in ERROR. The current weather still points at the same bean
        // instance, and nothing is saved to the repository.
        model.loadWeather(unknown, 0);
        await(() -> model.getWeatherStatusData().getValue() != StatusCode.LOADING);
        assertEquals(StatusCode.ERROR, (int) model.getWeatherStatusData().getValue());
        assertSame(unknown, model.getCurrentWeatherData().getValue().getWeather());
        assertTrue(RegionRepository.INSTANCE.getWeatherList().isEmpty());

        // A bean with no region code gives NO_REGION right away, so no await is needed.
        model.loadWeather(new WeatherBean(), 0);
        assertEquals(StatusCode.NO_REGION, (int) model.getWeatherStatusData().getValue());

        // Starting and immediately stopping a server yields an address with nothing listening.
        // After initDomains switches to it, even a known code ends in ERROR. The property stays at
        // that address until the next setUp.
        WeatherServer stopped = WeatherServer.start(new File("stubs/weatherserver/data"), 0);
        stopped.stop();
        System.setProperty(EnvSetting.API_HOST, stopped.url());
        model.initDomains();
        WeatherBean known = new WeatherBean();
        known.setRegioncode("110108");
        model.loadWeather(known, 0);
        await(() -> model.getWeatherStatusData().getValue() != StatusCode.LOADING);
        assertEquals(StatusCode.ERROR, (int) model.getWeatherStatusData().getValue());
    }

    @Test
    public void airAndAirRankingComeFromTheServer() {
        AirModel air = new AirModel();
        // Air quality is loaded for 310115 with false as the first argument. The ranking is read
        // from the app model. The expected values are an aqi of "42", a first ranking area of
        // "440106", and ranking 3 for the third entry.
        air.loadAir(false, "310115");
        air.requestAirRank();
        await(() -> air.getAirLiveData().getValue() != null && model.getAirRank().getValue() != null);
        assertEquals("42", air.getAirLiveData().getValue().getAqi());
        List<AirRankBean.RankingsBean> rankings = model.getAirRank().getValue().getRankings();
        assertEquals("440106", rankings.get(0).getAreaCodes());
        assertEquals(3, rankings.get(2).getRanking());
    }

    @Test
    public void citySearchFindsARegionByName() {
        // The % wildcards match any city name that contains the text. The empty observer makes the
        // LiveData active, and its value is read only after that.
        LiveData<List<CityEntity>> found = AppDatabase.Companion.getHolder().cityDao().queryCity("%海淀%");
        found.observeForever(list -> { });
        await(() -> found.getValue() != null);
        assertEquals(1, found.getValue().size());
        assertEquals("110108", found.getValue().get(0).getCode());
    }

    @Test
    public void locationIsNamedByTheNearestRegion() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.22);
        fix.setLongitude(121.55);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        // With permission granted and a fix simulated, refreshLocation publishes a Location under
        // "key_main_location". The test expects state 1 and the city and district of the nearest
        // region.
        model.refreshLocation();
        LiveData<Location> located = LiveDataRegistry.INSTANCE.with("key_main_location");
        await(() -> located.getValue() != null);
        assertEquals(1, located.getValue().getState());
        assertEquals("上海市", located.getValue().getCity());
        assertEquals("浦东新区", located.getValue().getDistrict());
    }

    private static void saveRegion(String code, String name) {
        // Only the code and name are set; the weather fields stay empty until loadWeather fills
        // them.
        WeatherBean bean = new WeatherBean();
        bean.setRegioncode(code);
        bean.setRegionname(name);
        RegionRepository.INSTANCE.saveRegion(bean);
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    private static void await(BooleanSupplier done) {
        // A wall-clock deadline of 10,000 ms. Each round idles the main looper to run posted
        // callbacks, then sleeps 10 ms so work on other threads can progress. Timing out throws
        // AssertionError, and an interrupt is rethrown wrapped in RuntimeException.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

/*
 * Holds the weather app's shared screen state and runs its network work: weather for each city
 * page, the device location, the remote control config, the news channel order and the chain of
 * startup popups. Requests run in viewModelScope on the main dispatcher and answer through
 * RequestCallback, so their results can be set directly on the SafeMutableLiveData fields that
 * pages observe. A city's weather goes from requestWeather, through an optional push-tag update
 * and location report, to loadWeather, which drops answers for a city no longer at its page
 * position. The control config is fetched again only once the last successful fetch is older than
 * the polling interval. checkAppUpdate either shows the update window or moves on to
 * showPopupQueue, and a popup that is blocked stores a retry in pendingActions for dismissPopup to
 * run later.
 */
package com.melrivik.xiangyu.weather.model

import android.app.Application
import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.feature.main.common.config.AdSlotIds
import com.google.gson.Gson
import com.liulishuo.filedownloader.FileDownloader
import com.melrivik.baselibrary.ext.getOrNew
import com.melrivik.baselibrary.ext.orDefault
import com.melrivik.baselibrary.ext.orEmptyList
import com.melrivik.baselibrary.ext.orNew
import com.melrivik.baselibrary.ext.parseInt
import com.melrivik.baselibrary.ext.safeRun
import com.melrivik.baselibrary.ext.toSafeLong
import com.melrivik.baselibrary.net.bean.BaseResponse
import com.melrivik.baselibrary.net.callback.RequestCallback
import com.melrivik.thirdlibrary.utils.ActivityManageTools
import app.kit.utils.AppContext
import com.melrivik.baselibrary.utils.AppInfo
import com.melrivik.baselibrary.utils.InstallTime
import com.melrivik.baselibrary.utils.PermissionUtils
import app.kit.utils.KvStore
import com.melrivik.xiangyu.calendar.db.CalendarDatabase
import com.melrivik.xiangyu.information.bean.AllChannelBean
import com.melrivik.xiangyu.information.bean.TabBean
import com.melrivik.xiangyu.information.config.InfoConfig
import com.melrivik.xiangyu.weather.activity.HotSplashActivity
import com.melrivik.xiangyu.weather.activity.SplashActivity
import com.melrivik.xiangyu.weather.ad.AdUtils
import com.melrivik.xiangyu.weather.app.WeatherApp
import com.melrivik.xiangyu.weather.config.AppSettings
import com.melrivik.xiangyu.weather.config.EnvSetting
import com.melrivik.xiangyu.weather.config.StatusCodes.StatusCode
import com.melrivik.xiangyu.weather.db.AppDatabase
import com.melrivik.xiangyu.weather.db.entity.CityEntity
import com.melrivik.xiangyu.weather.ext.controlConfig
import com.melrivik.xiangyu.weather.ext.isFirstLaunch
import com.melrivik.xiangyu.weather.ext.launchCount
import com.melrivik.xiangyu.weather.ext.showWindow
import com.melrivik.xiangyu.weather.helper.LocationStatus
import com.melrivik.xiangyu.weather.helper.RegionRepository
import app.weather.common.business.util.DateUtils
import com.melrivik.xiangyu.weather.helper.cache.RegionCache
import com.melrivik.baselibrary.livedata.SafeMutableLiveData
import com.melrivik.xiangyu.weather.livedata.LiveDataRegistry
import com.melrivik.xiangyu.weather.net.WeatherApi
import com.privovan.shunxin.weather.net.bean.AdPopBean
import com.privovan.shunxin.weather.net.bean.AirRankBean
import com.privovan.shunxin.weather.net.bean.ControlBean
import com.privovan.shunxin.weather.net.bean.CurrentWeatherBean
import com.privovan.shunxin.weather.net.bean.FortyWeatherBean
import com.privovan.shunxin.weather.net.bean.LastPushTimeBean
import com.privovan.shunxin.weather.net.bean.Location
import com.privovan.shunxin.weather.net.bean.PushBean
import com.privovan.shunxin.weather.net.bean.PushCityBean
import com.privovan.shunxin.weather.net.bean.WeatherBean
import com.privovan.shunxin.weather.notifycation.KeepLiveNotificationCreator
import com.melrivik.xiangyu.weather.window.AppLocationAuthWindow
import com.melrivik.xiangyu.weather.window.AppUpdatewindow
import com.my.sdk.stpush.STPushManager
import com.my.sdk.stpush.open.Tag
import com.xm.xmcommon.XMParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.necer.calendar.MonthCalendar
import org.joda.time.LocalDate
import org.json.JSONObject
import java.util.HashMap

@Suppress("UNCHECKED_CAST")
open class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Page index of the main screen; showPopupQueue shows no ad popup while it is 1.
     */
    var currentTab = 0
    var pendingRegion = ""
    var airRankData = SafeMutableLiveData<AirRankBean>()
    /**
     * Push client id; requestWeather updates push tags only once it is non-empty, and sends it
     * with the location report.
     */
    var pushClientId = SafeMutableLiveData<String>()
    /**
     * The city that push messages are bound to, replaced by requestWeather when the located city
     * differs from the stored one.
     */
    var pushCity = PushCityBean()
    var pushData = SafeMutableLiveData<PushBean>()
    var localChannelData = SafeMutableLiveData<String>()
    var currentWeatherData = SafeMutableLiveData<CurrentWeatherBean>()
    var controlData = SafeMutableLiveData<ControlBean>()
    /**
     * Holds one of the StatusCode values: LOADING on each request, then SUCCESS, EXPIRED, ERROR,
     * SERVER_ERROR or NO_REGION.
     */
    var weatherStatusData = SafeMutableLiveData<Int>()
    var cachedWeathers: List<CityEntity>? = null
    var cachedCities: List<CityEntity>? = null
    var calendarLayout: MonthCalendar? = null
    var calendarDatabase: CalendarDatabase? = null
    var dateData = SafeMutableLiveData<LocalDate>()
    /**
     * Set by the first successful control fetch, so the info-stream keys and channel orders are
     * taken only once per ViewModel.
     */
    private var controlLoaded = false

    /**
     * Filled lazily by getDomain through initDomains, keyed by "control", "native" and "jrtt".
     */
    private var domainMap = HashMap<String, String>()
    /**
     * Time of the last successful control fetch; 0 makes the first requestControl call always
     * fetch, since now - 0 is above any interval.
     */
    private var lastRequestTime = 0L
    /**
     * 30 minutes, which is 1,800,000 ms, until a control answer sets its own polling_time.
     */
    private var pollingInterval = 30 * 60000L

    /**
     * Wraps a deferred action for pendingActions; the default is a no-op lambda.
     */
    data class Function(var function: () -> Any = {})

    /**
     * Does the actual weather call for one page. On success it merges the request's identity
     * fields into the answer, stores it, posts it and rates how fresh it is. On failure it posts
     * the request bean back so the page keeps what it had.
     */
    private fun loadWeather(bean: WeatherBean, position: Int, func: (Boolean) -> Unit) {
        // An empty region code cannot be requested, so the page is marked NO_REGION and func is
        // never called.
        if (bean.regioncode.isNotEmpty()) {
            launchRequest({
                WeatherApi.weather(bean.regioncode)
            }, object : RequestCallback<WeatherBean>() {
                override fun onSuccess(result: WeatherBean?) {
                    super.onSuccess(result)
                    // Drop the answer when the city at this position has changed meanwhile
                    if (RegionRepository.cityWeathers.getOrNew(position).regioncode.isNotEmpty()) {
                        if (bean.regioncode != RegionRepository.cityWeathers.getOrNew(position).regioncode) {
                            return
                        }
                    }
                    val currentTimeMillis = System.currentTimeMillis()
                    // Marked as refreshed before anything is stored, and only when the answer is
                    // kept.
                    RegionCache.markRefreshed(bean.regioncode)

                    val currentWeather = result.orNew()
                    // The server answer does not carry the request's identity, so isLocation,
                    // region code, name and location are copied from the bean that was asked for.
                    currentWeather.isLocation = bean.isLocation
                    currentWeather.refreshTime = currentTimeMillis
                    currentWeather.regioncode = bean.regioncode
                    currentWeather.regionname = bean.regionname
                    currentWeather.location = bean.location
                    RegionRepository.saveWeather(currentWeather, position, bean.isLocation)

                    val current = CurrentWeatherBean()
                    current.position = position
                    current.weather = currentWeather
                    // Set through the outer ViewModel because the anonymous callback has no field
                    // of that name; this runs on the main thread, as launchRequest launches on
                    // Dispatchers.Main.
                    this@AppViewModel.currentWeatherData.value = current
                    // func hears of success before weatherStatusData changes, so a caller reading
                    // the status inside func still sees LOADING.
                    func(true)
                    // The located region's weather is what the weather notification shows, named by
                    // its district as the page's title names it.
                    if (bean.isLocation) {
                        val place = bean.location?.district.orEmpty().ifEmpty { bean.regionname }
                        KeepLiveNotificationCreator.onWeatherDataReceived(JSONObject(Gson().toJson(currentWeather)).put("regionname", place))
                    }

                    // Server time is in seconds, hence the *1000. For example, a server time 5,400
                    // s behind the clock gives a gap of 5,400,000 ms, which is above 3,600,000, so
                    // the status is EXPIRED. A zero time leaves the gap from the previous answer
                    // in place.
                    if (result.orNew().time.toSafeLong(0L) != 0L) {
                        lastWeatherTime =
                            Math.abs(result.orNew().time.toSafeLong(0L) * 1000 - currentTimeMillis)
                    }
                    if (lastWeatherTime > 3600000) {
                        weatherStatusData.value = StatusCode.EXPIRED
                    } else {
                        weatherStatusData.value = StatusCode.SUCCESS
                    }
                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)
                    val current = CurrentWeatherBean()
                    current.position = position
                    current.weather = bean
                    this@AppViewModel.currentWeatherData.value = current
                    if (code == 500) {
                        // Set only when it is not already SERVER_ERROR, so repeated 500s do not
                        // notify observers again with the same value.
                        if (weatherStatusData.value.orNew() != StatusCode.SERVER_ERROR) {
                            weatherStatusData.value = StatusCode.SERVER_ERROR
                        }
                    } else {
                        // Covers every other code, including -1, which the launchers pass when the
                        // request throws.
                        weatherStatusData.value = StatusCode.ERROR
                    }
                    func(false)
                }
            })
        } else {
            weatherStatusData.value = StatusCode.NO_REGION
        }
    }

    /**
     * Treats only code 200 as success and hands data to onSuccess; any other code goes to onFail
     * with the server message. A thrown exception becomes onFail(-1, message), so callers always
     * receive exactly one callback.
     */
    private fun <M> launchRequest(
        func: suspend () -> BaseResponse<M>,
        callback: RequestCallback<M>
    ) {
        // Launched on Main so that callbacks may assign LiveData values directly; func itself is a
        // suspend call and does not block that thread.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val response = func()
                if (response.code == 200) {
                    callback.onSuccess(response.data)
                } else {
                    callback.onFail(response.code, response.msg.orEmpty())
                }
            } catch (e: Exception) {
                callback.onFail(-1, e.message.orEmpty())
            }
        }
    }

    /**
     * For APIs returning the bean itself, with no response code to check: any returned value, null
     * included, is passed to onSuccess, and only an exception leads to onFail(-1, ...).
     */
    private fun <M> launchRequestDirect(
        func: suspend () -> M,
        callback: RequestCallback<M>
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                callback.onSuccess(func())
            } catch (e: Exception) {
                callback.onFail(-1, e.message.orEmpty())
            }
        }
    }

    /** Runs a request of the newer code: whatever [func] returns goes to [callback]. */
    fun <M> request(func: suspend () -> M, callback: RequestCallback<M>) = launchRequestDirect(func, callback)

    /**
     * Requests the location permission for the app and, once it is granted, locates the device and
     * posts the result under key. The callback, when given, is first called with (true, false,
     * true).
     */
    private fun location(
        key: String = "key_main_location",
        callback: ((Boolean, Boolean, Boolean) -> Unit)? = null
    ) {
        // Without the permission, a caller that waits for the answer is told so; a plain refresh
        // asks the system for it.
        val denied = callback?.let { LocationPermissionDeniedAction(LocationPermissionHandler(key, it), true) }
        // The grant block is the only path to locate, which relies on the permission being held.
        PermissionUtils.request(AppContext.getContext(), AppSettings.LOCATION_PERMISSIONS, denied) {
            callback?.let {
                it(true, false, true)
            }
            locate(key)
        }
    }

    /**
     * Posts the device's location under [key], named by the nearest region of the region table.
     * Without a last known fix it waits for the next one.
     */
    @SuppressLint("MissingPermission")
    private fun locate(key: String) {
        // Prefers the newest last-known fix across GPS and network, compared by fix time, so no
        // live update is needed when either provider has one.
        val manager = getApplication<Application>().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (fix != null) {
            postLocation(key, fix)
        } else {
            // GPS when enabled, else network; the single update is delivered on the main looper,
            // so postLocation is entered from there.
            val provider = if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) LocationManager.GPS_PROVIDER
            else LocationManager.NETWORK_PROVIDER
            manager.requestSingleUpdate(provider, { postLocation(key, it) }, Looper.getMainLooper())
        }
    }

    private fun postLocation(key: String, fix: android.location.Location) {
        // Runs on IO because the nearest-region query reads the database; the value is then posted
        // with postValue, since this is off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val region = AppDatabase.holder.cityDao().nearest(fix.latitude, fix.longitude)
            val location = Location().apply {
                latitude = fix.latitude
                longitude = fix.longitude
                // state is 1 only when a region row was found; otherwise it is 0, and province,
                // city and district stay empty while the coordinates are still posted.
                state = if (region != null) 1 else 0
                province = region?.province.orEmpty()
                city = region?.city.orEmpty()
                district = region?.regionName.orEmpty()
            }
            // LocationStatus is updated before observers of the key hear of the new location.
            LocationStatus.updateLocation(location)
            LiveDataRegistry.with<Location>(key).postValue(location)
        }
    }

    /**
     * Tells [callback] whether the location permission is granted; with it, the device is located
     * too.
     */
    fun checkLocationAuth(callback: (Boolean, Boolean, Boolean) -> Unit) = location(callback = callback)

    /** Locates the device again; the result comes under "key_main_location". */
    fun refreshLocation() = location()

    /**
     * Public entry that goes through requestWeather with a no-op callback, so a located city still
     * reports its location first; the three-argument loadWeather is the private worker.
     */
    fun loadWeather(bean: WeatherBean, position: Int) = requestWeather(bean, position)

    /** Applies a control config: the update prompt and the popups after it, unless [listEmpty]. */
    fun handleControl(context: Context, bean: ControlBean?, listEmpty: Boolean) = checkAppUpdate(context, bean, listEmpty)

    /**
     * Forwards to showLocationAuth, where the two flags are passed along unchanged.
     */
    fun showLocationAuthWindow(context: Context, openWindow: Boolean, openSettings: Boolean) =
        showLocationAuth(context, openWindow, openSettings)

    /** Fetches the news feed's channel list. */
    fun requestAllChannel() {
        // Runs on viewModelScope's default main dispatcher; the handling of the answer belongs to
        // the callback created with this ViewModel.
        viewModelScope.launch { requestWithError({ WeatherApi.allChannel() }, AllChannelCallback(this@AppViewModel)) }
    }

    /** Fetches the city of the device's network address for the local news channel. */
    fun requestLocationCity() {
        viewModelScope.launch { requestWithError({ WeatherApi.locationCity() }, LocationCityCallback()) }
    }

    var hasAgreedProtocol = false
    var cpsClosed = false
    var refreshAction = SafeMutableLiveData<Int>()
    /**
     * currentWeather, currentWeather(), weatherLiveData() and currentLiveData() all return the
     * same currentWeatherData object, so observing any of them sees the same posts.
     */
    val currentWeather get() = currentWeatherData
    fun currentWeather() = currentWeatherData
    fun weatherLiveData() = currentWeatherData
    fun currentLiveData() = currentWeatherData
    /** The 40-day summary (rain and temperature descriptions) of the city shown. */
    var fortyWeatherData = SafeMutableLiveData<FortyWeatherBean>()
    /**
     * Another name for fortyWeatherData; both refer to the same object.
     */
    fun fortyLiveData() = fortyWeatherData
    /** The ad config of the city pages; a city change resets it. */
    var adConfig = SafeMutableLiveData<AdSlotIds.AdConfig>()
    /** The ad SDKs here answer "no ad", so no ad slot is enabled or shown. */
    fun isAdEnabled() = false
    /**
     * Same object as airRankData.
     */
    val airRank get() = airRankData

    /** The map screens open now, by class name, as they report themselves. */
    val mapScreens = HashSet<String>()
    /**
     * HashSet keeps a class name once however often it reports, so one unregister removes it; both
     * calls return whether the set changed.
     */
    fun reportActivity(name: String) = mapScreens.add(name)
    fun unregisterActivity(name: String) = mapScreens.remove(name)

    /** Whether an ad popup is on screen. */
    fun isAdVisible() = adPopShown

    /**
     * A key with no stored action does nothing. The action is removed before it runs, so one that
     * stores itself again under the key stays for the next dismiss.
     */
    private fun invokePendingAction(key: String) {
        pendingActions.remove(key)?.function?.invoke()
    }

    /**
     * Picks the test or production hosts for "control" and "native" by EnvSetting.isTest(); "jrtt"
     * is the same in both. Calling it again overwrites the same keys.
     */
    fun initDomains() {
        domainMap.apply {
            if (EnvSetting.isTest()) {
                put("control", "http://test-polling.service.example")
                put("native", "http://test-native.service.example")
            } else {
                put("control", "https://polling.service.example")
                put("native", "https://native.service.example")
            }
            put("jrtt", "https://open.snssdk.com")
        }
    }

    // Gap between the weather time reported by the server and the local refresh time
    private var lastWeatherTime = 0L

    /**
     * Not read or written elsewhere in this class; callers keep the location permission result
     * here.
     */
    var locationAuthorized = false

    var updateChecked = false

    // Actions waiting until the popup currently on screen is dismissed
    private var pendingActions = HashMap<String, Function>()

    var adPopShown = false
    var popupPending = false

    /**
     * Kept so that showPopupQueue, checkAppUpdate and showLocationAuth can ask whether the update
     * window is on screen.
     */
    var updateWindow: AppUpdatewindow? = null
    /**
     * Created once by showLocationAuth and reused through show() afterwards.
     */
    var locationAuthWindow: AppLocationAuthWindow? = null

    /**
     * An ad pop for which ok() is already true ends the queue. While the location or update
     * window's ok() is true, the queue re-runs later under adPopKey. The ad is not shown over
     * either splash screen or while currentTab is 1.
     */
    private fun showPopupQueue() {
        // An ad popup already showing ends the queue without storing a retry.
        if (AdUtils.adPop?.isShow() == true) {
            return
        }
        if (locationAuthWindow?.isShow() == true) {
            // Stored under adPopKey, so the next dismissPopup call, for either popup, runs the
            // queue again; a later store under that key replaces an earlier one.
            pendingActions[adPopKey] = Function {
                showPopupQueue()
            }
            return
        }
        if (updateWindow?.isShow() == true) {
            pendingActions[adPopKey] = Function {
                showPopupQueue()
            }
            return
        }
        // Every gate of shouldShowAdPop must pass, and the top activity is checked three times, at
        // each condition, in case it changes between calls.
        safeRun {
            if (shouldShowAdPop()) {
                if (ActivityManageTools.topActivity()?.javaClass != HotSplashActivity::class.java
                    && ActivityManageTools.topActivity()?.javaClass != SplashActivity::class.java
                    && ActivityManageTools.topActivity()?.localClassName != "com.ellefen.android.ui.MokeScreenActivity"
                    && currentTab != 1
                ) {
                    ActivityManageTools.topActivity()?.let { AdUtils.showPopAd(it) }
                }
            }
        }
    }

    /**
     * When listEmpty is true or bean is null, nothing runs, not even the popup queue.
     */
    fun checkAppUpdate(context: Context, bean: ControlBean?, listEmpty: Boolean) {
        // Both cases end the chain here, so no update prompt and no popup queue run for this call.
        if (listEmpty || bean == null) {
            return
        }

        // A non-empty update2v is the version offered; without one the chain goes straight to the
        // popup queue.
        val version = bean.android_software_update.orNew().update2v
        if (version.isNotEmpty()) {
            // Update type 3 skips the prompt altogether and moves on to the popups.
            if (bean.android_software_update.orNew().update_type.parseInt() == 3) {
                showPopupQueue()
                return
            }
            safeRun {
                // Type 2 prompts whenever the offered version is higher, without the remind-days
                // wait used below.
                if (bean.android_software_update.orNew().update_type.parseInt() == 2) {
                    // Versions are compared as integers after dropping the dots, for example
                    // "2.1.0" gives 210 against "2.0.5" giving 205, so the prompt shows.
                    // Integer.parseInt throws on any non-digit left over, such as a suffix.
                    if (Integer.parseInt(version.replace(".", ""))
                        > Integer.parseInt(AppInfo.versionName().orNew().replace(".", ""))
                    ) {
                        // An update window already on screen is not stacked with a second one.
                        if (updateWindow?.isShow() == true) {
                            return@safeRun
                        }
                        // The downloader is set up just before the window that can start a
                        // download is shown.
                        FileDownloader.setup(AppContext.getContext())
                        // The window is kept in updateWindow, and the popup queue is not run here;
                        // while the window is up, showPopupQueue stores a retry instead.
                        updateWindow = context.showWindow(
                            AppUpdatewindow(context, bean)
                        ) as AppUpdatewindow?
                        return@safeRun
                    }
                }

                var currentTimeMillis = System.currentTimeMillis()
                // Waits remind_days days since the stored last check: with remind_days read as 3,
                // that is 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms. This method only reads the
                // stored time and never writes it.
                if (currentTimeMillis - KvStore.getLong(
                        AppSettings.LAST_UPDATE_CHECK
                    ) > bean.android_software_update.orNew().remind_days.parseInt(1) * 24L * 60 * 60 * 1000
                ) {
                    if (Integer.parseInt(version.replace(".", ""))
                        > Integer.parseInt(AppInfo.versionName().orNew().replace(".", ""))
                    ) {
                        if (updateWindow?.isShow() == true) {
                            return@safeRun
                        }
                        FileDownloader.setup(AppContext.getContext())
                        updateWindow = context.showWindow(
                            AppUpdatewindow(context, bean)
                        ) as AppUpdatewindow?
                    } else {
                        // Not newer than the installed version, so no prompt and the popups may go
                        // ahead.
                        showPopupQueue()
                    }
                } else {
                    showPopupQueue()
                }
            }
        } else {
            showPopupQueue()
        }
    }

    /**
     * force fetches the config without running the popup queue on the skip or failure paths; a
     * plain call runs the queue when it skips or fails.
     */
    fun requestControl(force: Boolean = false) {
        val now = System.currentTimeMillis()
        // Only a successful fetch moves lastRequestTime, so after a failure the next call fetches
        // again right away.
        if (now - lastRequestTime < pollingInterval) {
            if (!force) {
                showPopupQueue()
            }
            return
        } else {
            launchRequestDirect({
                WeatherApi.control()
            }, object : RequestCallback<ControlBean>() {
                override fun onSuccess(result: ControlBean?) {
                    super.onSuccess(result)
                    controlData.value = result
                    lastRequestTime = System.currentTimeMillis()
                    // polling_time is in seconds: "600" gives 600,000 ms. A value of 0 would stop
                    // the interval from holding anything back, so it falls back to 1,800,000 ms.
                    pollingInterval = result.orNew().polling_time.toSafeLong(1800L) * 1000
                    if (pollingInterval == 0L) {
                        pollingInterval = 1800000L
                    }
                    KvStore.putObject(AppSettings.CONTROL, result.orNew())
                    // The audit flag is stored only when it is off; this method never writes any
                    // other value under that key.
                    if (result.orNew().app_audit.orNew().onoff.toString() == "false") {
                        KvStore.put(AppSettings.APP_AUDIT, "false")
                    }
                    // One-time setup from the first non-null answer. The channel order is saved
                    // before the local order, because saveLocalChannelOrder acts only when a flag
                    // that saveChannelOrder may set is on, and it reads controlData set just
                    // above.
                    if (result != null && !controlLoaded) {
                        controlLoaded = true
                        val infoStream = result.info_stream
                        if (infoStream != null && infoStream.isNotEmpty()) {
                            // appid and appkey are copied separately, and only when non-empty, so
                            // one blank field keeps the earlier value of that field.
                            if (!TextUtils.isEmpty(infoStream.getOrNew(0).appid)) {
                                InfoConfig.appId = infoStream.getOrNew(0).appid
                            }
                            if (!TextUtils.isEmpty(infoStream.getOrNew(0).appkey)) {
                                InfoConfig.appKey = infoStream.getOrNew(0).appkey
                            }
                        }
                        saveChannelOrder(result)
                        saveLocalChannelOrder()
                    }
                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)
                    if (!force) {
                        showPopupQueue()
                    }
                }
            })
        }
    }


    /**
     * Fire-and-forget: the upload's result is not read.
     */
    fun reportLog(type: String, log: String) {
        viewModelScope.launch {
            WeatherApi.uploadLog(type, log)
        }
    }

    /**
     * The two flags are not read here; they are only passed on when the call is deferred.
     */
    fun showLocationAuth(
        context: Context,
        requestAgain: Boolean,
        fromStartup: Boolean
    ) {
        // While the update window shows, the call is stored under locationPopKey so dismissPopup
        // can repeat it with the same arguments.
        if (updateWindow?.isShow() == true) {
            pendingActions[locationPopKey] = Function { showLocationAuth(context, requestAgain, fromStartup) }
            return
        }
        if (locationAuthWindow == null) {
            // The window's action refreshes the location, which posts under "key_main_location".
            locationAuthWindow = context.showWindow(
                AppLocationAuthWindow(context) { refreshLocation() }) as AppLocationAuthWindow?
        } else {
            locationAuthWindow?.show()
        }
    }

    /**
     * A location-popup dismiss runs the stored location action when there is one; every other
     * case, including a location dismiss with nothing stored for it, runs the action stored under
     * adPopKey.
     */
    fun dismissPopup(key: String) {
        var target = adPopKey
        if (key == locationPopKey) {
            if (pendingActions[key] != null) {
                target = key
            }
        }
        invokePendingAction(target)
    }

    /**
     * Fills the map on the first lookup of a missing key; any other unknown key still returns null
     * after that.
     */
    fun getDomain(domain: String): String? {
        if (domainMap[domain].isNullOrEmpty()) {
            initDomains()
        }
        // A host setting points the app's own APIs and the news feed at another server, e.g. the stand-in.
        if (domain == "control" || domain == "native" || domain == "jrtt") EnvSetting.apiHost()?.let { return it }
        return domainMap[domain]
    }

    /**
     * Marks the page LOADING and then loads its weather. For the located city it first rebinds
     * push tags when needed and reports the location, loading the weather whether that report
     * succeeds or fails.
     */
    fun requestWeather(
        weatherData: WeatherBean,
        position: Int,
        func: (Boolean) -> Unit = {}
    ) {
        weatherStatusData.value = StatusCode.LOADING
        if (weatherData.isLocation) {
            // Push tags are touched only with a region code and a push client id to bind them to.
            if (weatherData.regioncode.orDefault("").isNotEmpty() && WeatherApp.getAppModel().pushClientId.value.orNew().isNotEmpty()) {
                val current = weatherData
                    ?: if (RegionRepository.cityWeathers.isNotEmpty()) RegionRepository.cityWeathers.getOrNew(0) else null
                val city = KvStore.getObject(AppSettings.PUSH_CITY, PushCityBean::class.java).orNew()
                // Nothing is rebound when the stored push city was chosen by hand and is not the
                // located one, or when its code already equals the located region.
                if (current == null || !(city.isLocation || !city.isChoose) || (!city.code.isEmpty() && city.code == current.regioncode)) {
                } else {
                    val lastPush =
                        KvStore.getObject(AppSettings.LAST_PUSH, LastPushTimeBean::class.java)
                    WeatherApp.getAppModel().pushCity = PushCityBean().apply {
                        code = current.regioncode
                        this.city = current.regionname
                        isLocation = current.isLocation
                        // Push times come from the stored push city, or from the last push record
                        // when no push city code is stored yet.
                        dayTime =
                            city.dayTime.orDefault(if (city.code.isEmpty()) lastPush.orNew().dayTime else "")
                        nightTime =
                            city.nightTime.orDefault(if (city.code.isEmpty()) lastPush.orNew().nightTime else "")
                    }
                    // Tags are day time, night time, app version and region code, computed the
                    // same way as the pushCity fields above.
                    STPushManager.getInstance().setTag(
                        AppContext.getContext(),
                        Tag(city.dayTime.orDefault(if (city.code.isEmpty()) lastPush.orNew().dayTime else "")),
                        Tag(city.nightTime.orDefault(if (city.code.isEmpty()) lastPush.orNew().nightTime else "")),
                        Tag(XMParam.getAppVer()),
                        Tag(current.regioncode)
                    )
                }
            }
            launchRequest({
                // The report carries the push client id, which may be empty here, since the tag
                // check above is separate from this request.
                WeatherApi.reportLocation(weatherData.regioncode, pushClientId.value.orNew())
            }, object : RequestCallback<Any>() {
                override fun onSuccess(result: Any?) {
                    super.onSuccess(result)
                    loadWeather(weatherData, position, func)
                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)
                    loadWeather(weatherData, position, func)
                }
            })
        } else {
            loadWeather(
                weatherData,
                position,
                func
            )
        }
    }

    /**
     * Rewrites the local channel order only after a change was flagged and once a control config
     * is present. Each column of the first info stream becomes a TabBean with that code, stored as
     * JSON. With no info stream, an empty string is stored.
     */
    internal fun saveLocalChannelOrder() {
        if (!AppSettings.allChannelsChanged && !AppSettings.channelChanged) {
            return
        }
        val control = controlData.value
        if (control == null) {
            return
        }
        val tabList = ArrayList<TabBean>()
        val infoStream = control.info_stream
        if (infoStream != null) {
            val columns = infoStream[0].column
            // When the first stream has no columns, nothing is written and the previous order
            // stays.
            if (columns != null) {
                for (i in columns.indices) {
                    val tab = TabBean()
                    tab.code = columns.orEmptyList()[i]
                    tabList.add(tab)
                }
                val tabs = Gson().toJson(tabList)
                KvStore.putObject(
                    "sp_info_local_order_channel",
                    tabs
                )
            }
        } else {
            KvStore.putObject(
                "sp_info_local_order_channel",
                ""
            )
        }
    }

    /**
     * Keeps the stored control config in step with the first info stream's column list. Any
     * difference, meaning no stored copy, missing columns, a different size or a different column
     * at the same index, stores the new config and sets channelChanged. For example, stored [a, b,
     * c] against new [a, c, b] differs at index 1.
     */
    private fun saveChannelOrder(bean: ControlBean?) {
        var stored: ControlBean? = null
        // A read that throws counts as nothing stored.
        try {
            stored =
                KvStore.getObject(
                    "sp_info_order_channel",
                    ControlBean::class.java
                )
        } catch (e: Exception) {
        }
        if (stored == null || stored.info_stream == null) {
            AppSettings.channelChanged = true
            KvStore.putObject(
                "sp_info_order_channel",
                bean.orNew()
            )
        } else {
            if (bean.orNew() == null) {
                return
            }
            if (bean.orNew().info_stream == null) {
                AppSettings.channelChanged = true
                KvStore.putObject(
                    "sp_info_order_channel",
                    bean.orNew()
                )
            }
            val newColumns = bean.orNew().info_stream.getOrNew(0).column
            val storedColumns = stored.info_stream.getOrNew(0).column
            if (newColumns == null || storedColumns == null) {
                AppSettings.channelChanged = true
                KvStore.putObject(
                    "sp_info_order_channel",
                    bean.orNew()
                )
            } else if (newColumns.size != storedColumns.size) {
                AppSettings.channelChanged = true
                KvStore.putObject(
                    "sp_info_order_channel",
                    bean.orNew()
                )
            } else {
                // The loop stops at the first mismatch, so the config is stored once.
                for (i in newColumns.indices) {
                    if (!newColumns[i].equals(storedColumns[i])) {
                        AppSettings.channelChanged = true
                        KvStore.putObject(
                            "sp_info_order_channel",
                            bean.orNew()
                        )
                        break
                    }
                }
            }
        }
    }

    /**
     * Does the same for the full channel list, comparing channel codes by index. A missing stored
     * copy, a different size or any changed code stores the new data and sets allChannelsChanged.
     * Equal lists leave both the store and the flag as they are.
     */
    internal fun saveAllChannels(bean: AllChannelBean?) {
        var stored: AllChannelBean.DataBeanX? = null
        try {
            stored = KvStore.getObject(
                "sp_info_all_channel",
                AllChannelBean.DataBeanX::class.java
            )
        } catch (e: Exception) {
        }
        if (stored == null) {
            AppSettings.allChannelsChanged = true
            KvStore.putObject(
                "sp_info_all_channel",
                bean.orNew().data
            )
        } else {
            if (bean.orNew() == null) {
                return
            }
            if (bean.orNew().data != null && bean.orNew().data.data != null) {
                val newColumn = bean.orNew().data.data
                val oldColumn = stored.data
                // Only oldColumn can be null here; with no stored list, nothing is written and no
                // flag is set.
                if (newColumn == null || oldColumn == null) {
                    return
                }
                if (newColumn.size != oldColumn.size) {
                    AppSettings.allChannelsChanged = true
                    KvStore.putObject(
                        "sp_info_all_channel",
                        bean.orNew().data
                    )
                } else {
                    for (i in newColumn.indices) {
                        if (!newColumn[i].code.equals(oldColumn[i].code)) {
                            AppSettings.allChannelsChanged = true
                            KvStore.putObject(
                                "sp_info_all_channel",
                                bean.orNew().data
                            )
                            break
                        }
                    }
                }
            } else {
                AppSettings.allChannelsChanged = true
                KvStore.putObject(
                    "sp_info_all_channel",
                    bean.orNew().data
                )
            }
        }
    }

    /**
     * Gates the ad popup in order. It needs a launch after the first, enough days since the first
     * open and enough launches. It also needs fewer shows than the daily limit, and either no show
     * yet or a gap longer than open_inerval seconds. The counts are only read here.
     */
    private fun shouldShowAdPop(): Boolean {
        val popAd = controlConfig().adv_pop.getOrNew(0)
        val firstStart = isFirstLaunch()
        return if (!firstStart) {
            val firstOpenInterval =
                DateUtils.daysBetween(
                    InstallTime.firstOpenTime(),
                    System.currentTimeMillis()
                )
            // days since the first open must reach first_open_interval.
            if (firstOpenInterval >= popAd.first_open_interval.orNew().parseInt(1)) {
                val openTimes = launchCount()
                if (openTimes >= popAd.launch_times.orNew().parseInt()) {
                    val adPopBean = KvStore.getObject(
                        AppSettings.AD_POP,
                        AdPopBean::class.java
                    ).orNew()
                    // Limited per day and spaced by the configured interval
                    adPopBean.showMainPopTimes < popAd.everyday_show_times.parseInt(1)
                            && (adPopBean.showMainPopShowTime == 0L || Math.abs(adPopBean.showMainPopShowTime - System.currentTimeMillis()) > popAd.open_inerval.toSafeLong(
                        10 * 60 * 60L
                    ) * 1000)
                } else {
                    false
                }
            } else {
                false
            }
        } else {
            false
        }
    }

    companion object {
        /**
         * Keys for pendingActions; callers get them from the getters below to pass to
         * dismissPopup.
         */
        private var adPopKey = "key_ad_pop"
        private var locationPopKey = "key_location_pop"

        fun getAdPopKey(): String {
            return adPopKey
        }

        fun getLocationPopKey(): String {
            return locationPopKey
        }
    }
}

/*
 * Holds the device's current province, city, district, street, point-of-interest name, coordinates
 * and the source of that location, and keeps them in shared-preferences storage so they survive
 * restarts. The constructor loads the last saved snapshot, and startLoadLocation refreshes it from
 * the location SDK through LocationHelper, or from a server lookup when the SDK is not needed or
 * fails. Both update paths normalise province and city names, overwrite every field, then write
 * the whole snapshot back as one JSON string. Server responses are also stored separately with a
 * start time, so later server requests are skipped until their cache period passes.
 */
package com.xm.xmcommon.business.location;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMApiConstant;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class XMLocationManager {
    /**
     * Lazily created single instance; getInstance builds it under a class lock after an unlocked
     * null check.
     */
    private static XMLocationManager mInstance = null;

    /**
     * JSON keys of the cached snapshot; saveLocationInfoToCache and readLocationInfoFromCache must
     * use the same names or cached values are lost on reload.
     */
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";
    private static final String KEY_DISTRICT = "district";
    private static final String KEY_STREET = "street";
    private static final String KEY_POI_NAME = "poi_name";
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_COORD_TIME= "coordtime";
    private static final String KEY_LOCATION_STYLE = "location_style";
    /**
     * Values of mLocationStyle: "1" after an SDK fix, "2" after a server lookup;
     * isLocationByServer compares against the latter.
     */
    private static final String LOCATION_BY_SDK = "1";
    private static final String LOCATION_BY_SERVER = "2";

    /**
     * Snapshot fields; all are null until a cache read or an update fills them, and each SDK or
     * server update replaces every one.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;
    private String mStreet;
    private String mPoiName;
    private String mLongitude;
    private String mLatitude;
    private String mLocationStyle;
    /**
     * Milliseconds since the epoch, as text, when an SDK fix was applied; empty after a server
     * update.
     */
    private String mCoordTime;

    /**
     * Restores the last saved snapshot so the getters return data before any new lookup finishes.
     */
    private XMLocationManager(){
        readLocationInfoFromCache();
    }

    public static XMLocationManager getInstance(){
        if(mInstance == null){
            synchronized (XMLocationManager.class){
                if(mInstance == null){
                    mInstance = new XMLocationManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Uses the SDK when LocationHelper reports it is needed; on SDK failure, or when it is not
     * needed, falls back to the server lookup, which may itself return early while its cached
     * result is fresh.
     */
    public void startLoadLocation(){
        if(LocationHelper.getInstance().needSdkLocation()){
            LocationHelper.getInstance().startSdkLocation(new XMSdkLocationCallback() {
                @Override
                public void onSuccess(XMSdkLocationInfo info) {
                    updateLocationInfoBySdk(info);
                }

                @Override
                public void onFail() {
                    getServerLocation();
                }
            });
        }else{
            getServerLocation();
        }
    }

    /**
     * Skips the request while the last stored server result is still within its cache period.
     */
    private void getServerLocation(){
        if(!checkLocalLocationOutOfCacheTime()){
            return;
        }

        Map<String, String> paramMap = new HashMap<>();
        // Sends only the app's common parameters, posted through the builder with its
        // encryptJavaBase64 option.
        paramMap.putAll(XMParam.getAppCommonParamMap());

        XMRequestParams xmRequestParams = new XMRequestParams.Builder()
                .setUrl(XMApiConstant.getIpLocationUrl())
                .setParamMap(paramMap)
                .post()
                .encryptJavaBase64()
                .build();

        XMHttpRequestManager.request(xmRequestParams, new XMRequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if(!TextUtils.isEmpty(result)){
                        Gson gson = new Gson();
                        XMServerLocationInfo info = gson.fromJson(result,XMServerLocationInfo.class);
                        // Only a status of 1 with a non-null position is accepted; any other
                        // response leaves both the stored server result and the snapshot
                        // untouched.
                        if(info.getStatus() == 1){
                            XMServerLocationInfo.Position position = info.getPosition();
                            if(position != null){
                                // Stamps the receipt time before storing so
                                // checkLocalLocationOutOfCacheTime can later measure how old this
                                // result is.
                                info.setStartTime(System.currentTimeMillis());
                                XMCommonSpManager.getInstance().putString("key_server_location_info",
                                        gson.toJson(info));
                                updateLocationInfoByServer(position);
                            }
                        }
                    }
                }catch (Exception e){
                    // Any parse or access error is printed and otherwise ignored, leaving the
                    // previous state in place.
                    e.printStackTrace();
                }
            }

            // Request failures are ignored; the previous snapshot stays as it was.
            @Override
            public void onFailure(String result) {
            }
        });
    }

    /**
     * Applies an SDK fix: province and city are normalised, the other fields copied as given, and
     * the fix time set to now.
     */
    private void updateLocationInfoBySdk(XMSdkLocationInfo info){
        if(info == null){
            return;
        }

        mProvince = formatProvince(info.getProvince());
        mCity = formatCity(info.getCity());
        mDistrict = info.getDistrict();
        mStreet = info.getStreet();
        mPoiName = info.getPoiName();
        mLongitude = info.getLongitude();
        mLatitude = info.getLatitude();
        mCoordTime = String.valueOf(System.currentTimeMillis());

        mLocationStyle = LOCATION_BY_SDK;

        saveLocationInfoToCache();
    }

    /**
     * Server results carry only region-level data, so street, POI name, coordinates and fix time
     * are cleared to empty strings; district takes the position's country value.
     */
    private void updateLocationInfoByServer(XMServerLocationInfo.Position position){
        if(position == null){
            return;
        }

        mProvince = formatProvince(position.getProvince());
        mCity = formatCity(position.getCity());
        mDistrict = position.getCountry();
        mStreet = "";
        mPoiName = "";
        mLongitude = "";
        mLatitude = "";
        mCoordTime = "";
        mLocationStyle = LOCATION_BY_SERVER;

        saveLocationInfoToCache();
    }

    /**
     * Writes all nine fields as one JSON object under a single key, replacing the previous
     * snapshot; JSONObject.put drops a key whose value is null, so a null province saved here
     * reads back as an empty string.
     */
    private void saveLocationInfoToCache(){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_PROVINCE,mProvince);
            jsonObject.put(KEY_CITY,mCity);
            jsonObject.put(KEY_DISTRICT,mDistrict);
            jsonObject.put(KEY_STREET,mStreet);
            jsonObject.put(KEY_POI_NAME,mPoiName);
            jsonObject.put(KEY_LONGITUDE,mLongitude);
            jsonObject.put(KEY_LATITUDE,mLatitude);
            jsonObject.put(KEY_LOCATION_STYLE,mLocationStyle);
            jsonObject.put(KEY_COORD_TIME,mCoordTime);
            XMCommonSpManager.getInstance().putString("key_current_cache_location_info", jsonObject.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Empty storage leaves every field null; keys missing from the stored object read back as
     * empty strings through optString.
     */
    private void readLocationInfoFromCache(){
        try {
            String cacheInfo = XMCommonSpManager.getInstance().getString("key_current_cache_location_info","");
            if(!TextUtils.isEmpty(cacheInfo)){
                JSONObject jsonObject = new JSONObject(cacheInfo);
                mProvince = jsonObject.optString(KEY_PROVINCE);
                mCity = jsonObject.optString(KEY_CITY);
                mDistrict = jsonObject.optString(KEY_DISTRICT);
                mStreet = jsonObject.optString(KEY_STREET);
                mPoiName = jsonObject.optString(KEY_POI_NAME);
                mLongitude = jsonObject.optString(KEY_LONGITUDE);
                mLatitude = jsonObject.optString(KEY_LATITUDE);
                mLocationStyle = jsonObject.optString(KEY_LOCATION_STYLE);
                mCoordTime = jsonObject.optString(KEY_COORD_TIME);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true when a server request should be made: nothing stored, stored data unreadable,
     * or more time elapsed since the stored start time than the stored cache value. For example,
     * start time 10000, now 15000 and cache 3000 give 5000 > 3000, so a new request is made.
     */
    private boolean checkLocalLocationOutOfCacheTime(){
        String locationJsonStr = XMCommonSpManager.getInstance().getString("key_server_location_info","");
        if(TextUtils.isEmpty(locationJsonStr)){
            return true;
        }

        try{
            Gson gson = new Gson();
            XMServerLocationInfo info = gson.fromJson(locationJsonStr,XMServerLocationInfo.class);

            long time = System.currentTimeMillis() - info.getStartTime();
            int cacheTime = info.getCache();

            return time > cacheTime;
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Cuts a province name to its first two characters, or to three when it starts with one of the
     * two three-character prefixes checked; "广东省" becomes "广东", "内蒙古自治区" becomes "内蒙古". Names of
     * two characters or fewer are kept, and empty or null input gives null.
     */
    private String formatProvince(String province){
        if(TextUtils.isEmpty(province)){
            return null;
        }

        if(province.startsWith("内蒙古") || province.startsWith("黑龙江")){
            province = province.substring(0,3);
        } else if(province.length() > 2){
            province = province.substring(0,2);
        }

        return province;
    }

    /**
     * Removes only the first occurrence of any listed suffix, wherever it sits in the name; "广州市"
     * becomes "广州". Empty or null input gives null.
     */
    private String formatCity(String city){
        if(TextUtils.isEmpty(city)){
            return null;
        }

        // Alternatives are tried in order at each position, so 自治州 or 自治区 match there before the
        // shorter 自治.
        String reg = "省|市|自治州|自治区|地区|林区|自治|特别行政区|新区";
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(city);
        if(matcher.find()){
            city = matcher.replaceFirst("");
        }

        return city;
    }

    public String getProvince(){
        return mProvince;
    }

    public String getCity(){
        return mCity;
    }

    public String getDistrict(){
        return mDistrict;
    }

    public String getLng(){
        return mLongitude;
    }

    public String getLat(){
        return mLatitude;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getPoiName() {
        return mPoiName;
    }

    public String getCoordTime() {
        return mCoordTime;
    }

    /**
     * True only when the last update, or the cached snapshot, came from the server lookup.
     */
    public boolean isLocationByServer(){
        return TextUtils.equals(mLocationStyle,LOCATION_BY_SERVER);
    }

}

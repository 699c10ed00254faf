/*
 * Keeps a set of reporting endpoint URLs that are downloaded as one JSON object and cached in
 * shared-preferences storage. The constructor parses the cached copy; fetchHostLink downloads a
 * fresh copy with a GET, stores it and re-parses it. The getters return whatever the last
 * successful parse produced, and until some config has been parsed every getter returns null.
 */
package com.xm.xmcommon.business.manager;

import android.text.TextUtils;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.storage.XMCommonSpManager;

import org.json.JSONObject;

public class AppHostLinkManager {
    private static AppHostLinkManager mInstance;

    /**
     * Endpoint URLs filled by parseHostLinkParam from the config's keys; a key absent from a
     * parsed config yields an empty string, not null.
     */
    private String ipLocationUrl;
    private String srcqidUrl;
    private String installUrl;
    private String shareInstallUrl;
    private String openUrl;
    private String appactUrl;
    private String appOnlineUrl;
    private String pageOnlineUrl;
    private String appInstallListTimingUrl;
    private String appInstallListUrl;
    private String appRunningListUrl;
    private String brushUrl;
    private String permissionUrl;
    /**
     * Set while a download is in flight so repeated fetchHostLink calls do not start a second
     * request; both callbacks clear it.
     */
    private boolean isRequesting = false;

    private AppHostLinkManager(){
        String listConfig = XMCommonSpManager.getInstance().getString("host_link_list_config",
                "");
        parseHostLinkParam(listConfig);
    }

    public static AppHostLinkManager getInstance(){
        if(mInstance == null){
            synchronized (AppHostLinkManager.class){
                if(mInstance == null){
                    mInstance = new AppHostLinkManager();
                }
            }
        }
        return mInstance;
    }

    public void fetchHostLink(){
        if (isRequesting){
            return;
        }
        isRequesting=true;
        // The path switches between a test and a production segment using XMGlobal's test flag and
        // ends with the app type id, so each app type reads its own config.
        String url="https://report-host.example/"+(XMGlobal.isIsTest()?"report-test":"report")+"/"+XMGlobal.getAppTypeId()+"/url.json";
        XMRequestParams xmRequestParams = new XMRequestParams.Builder()
                .setUrl(url)
                .get()
                .build();
        XMHttpRequestManager.request(xmRequestParams, new XMRequestCallback() {
            @Override
            public void onSuccess(String result) {
                // Cleared before parsing so a malformed body cannot leave the flag set and block
                // later fetches.
                isRequesting = false;
                try {
                    if(!TextUtils.isEmpty(result)){
                        JSONObject jsonObject=new JSONObject(result);
                        // An empty object is neither stored nor parsed, so the previous endpoints
                        // remain; a non-empty one is persisted first, then applied.
                        if (jsonObject.length()>0){
                            XMCommonSpManager.getInstance().putString("host_link_list_config",
                                    result);
                            parseHostLinkParam(result);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                isRequesting = false;
            }
        });
    }

    /**
     * Replaces all thirteen fields from one config; empty input, or input that is not a JSON
     * object, leaves them as they were.
     */
    private void parseHostLinkParam(String listConfig){
        try {
            if(!TextUtils.isEmpty(listConfig)){
                JSONObject jsonObject=new JSONObject(listConfig);
                ipLocationUrl=jsonObject.optString("log-location");
                srcqidUrl=jsonObject.optString("log-source");
                installUrl=jsonObject.optString("log-install");
                shareInstallUrl=jsonObject.optString("log-shareinstall");
                openUrl=jsonObject.optString("log-open");
                appactUrl=jsonObject.optString("log-appactgroup");
                appOnlineUrl=jsonObject.optString("log-apponline");
                pageOnlineUrl=jsonObject.optString("log-pageonline");
                appInstallListTimingUrl=jsonObject.optString("log-applisttiming");
                appInstallListUrl=jsonObject.optString("log-applist");
                appRunningListUrl=jsonObject.optString("log-apprunninglist");
                brushUrl=jsonObject.optString("log-brush");
                permissionUrl=jsonObject.optString("log-permission");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getIpLocationUrl() {
        return ipLocationUrl;
    }

    public String getSrcqidUrl() {
        return srcqidUrl;
    }

    public String getInstallUrl() {
        return installUrl;
    }

    public String getShareInstallUrl() {
        return shareInstallUrl;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getAppactUrl() {
        return appactUrl;
    }

    public String getAppOnlineUrl() {
        return appOnlineUrl;
    }

    public String getPageOnlineUrl() {
        return pageOnlineUrl;
    }

    public String getAppInstallListTimingUrl() {
        return appInstallListTimingUrl;
    }

    public String getAppInstallListUrl() {
        return appInstallListUrl;
    }

    public String getAppRunningListUrl() {
        return appRunningListUrl;
    }

    public String getBrushUrl() {
        return brushUrl;
    }

    public String getPermissionUrl() {
        return permissionUrl;
    }
}

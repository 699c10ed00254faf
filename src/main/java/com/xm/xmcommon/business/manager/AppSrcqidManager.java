/*
 * Holds two source values, srcqid and srcplat, fetched from a server endpoint and then kept in
 * shared-preferences storage as a JSON object. The constructor loads the stored copy, and
 * fetchData requests new values only when nothing is stored. A valid response is saved before
 * being applied, so once it succeeds later fetchData calls skip the request.
 */
package com.xm.xmcommon.business.manager;

import android.text.TextUtils;

import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.business.http.XMRequestParams;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.constants.XMApiConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppSrcqidManager {
    private static final String SRCQID="srcqid";
    private static final String SRCPLAT="srcplat";
    private static AppSrcqidManager manager;
    private String mSrcQid;
    private String mSrcPlat;
    /**
     * Both start as the literal text "null", which the getters return until stored or fetched data
     * replaces it.
     */
    private AppSrcqidManager(){
        mSrcQid="null";
        mSrcPlat="null";
        String cacheData = XMCommonSpManager.getInstance().getString("key_src_qid_cache","");
        initData(cacheData);
    }

    public static AppSrcqidManager getInstance(){
        if (manager==null){
            synchronized (AppSrcqidManager.class){
                if (manager==null){
                    manager=new AppSrcqidManager();
                }
            }
        }
        return manager;
    }

    /**
     * A stored object missing one of the keys sets that field to an empty string; unparsable data
     * leaves both fields as they were.
     */
    private void initData(String cacheData){
        if(!TextUtils.isEmpty(cacheData)){
            try{
                JSONObject jsonObject = new JSONObject(cacheData);
                mSrcQid=jsonObject.optString(SRCQID);
                mSrcPlat=jsonObject.optString(SRCPLAT);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The storage check, not the current field values, decides whether to ask the server.
     */
    public void fetchData(){
        String cacheData = XMCommonSpManager.getInstance().getString("key_src_qid_cache","");
        if (!TextUtils.isEmpty(cacheData)){
            //本地存在数据，不需要再询问接口获取srcqid
            return;
        }
        Map<String, String> paramMap = new HashMap<>();
        paramMap.putAll(XMParam.getAppCommonParamMap());
        XMRequestParams xmRequestParams = new XMRequestParams.Builder()
                .setUrl(XMApiConstant.getSrcQidUrl())
                .setParamMap(paramMap)
                .post()
                .encryptJavaBase64()
                .build();
        XMHttpRequestManager.request(xmRequestParams, new XMRequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if(!TextUtils.isEmpty(result)){
                        JSONObject jsonObject=new JSONObject(result);
                        String code = jsonObject.optString("code");
                        // Accepted only with code "0" and a data object holding both keys;
                        // anything else, like a request failure, leaves storage empty so the next
                        // fetchData call tries again.
                        if(TextUtils.equals("0", code)) {
                            JSONObject data=jsonObject.optJSONObject("data");
                            if (data!=null&&data.has(SRCQID)&&data.has(SRCPLAT)){
                                XMCommonSpManager.getInstance().putString("key_src_qid_cache",
                                        data.toString());
                                initData(data.toString());
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }

    public String getSrcQid() {
        return mSrcQid;
    }

    public String getSrcPlat() {
        return mSrcPlat;
    }
}

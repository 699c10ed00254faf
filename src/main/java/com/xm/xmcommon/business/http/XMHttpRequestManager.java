/*
 * Sends HTTP requests through OkHttp and hands their results to an XMRequestCallback on the main
 * thread. request takes an XMRequestParams and encrypts its parameters by the named scheme. It
 * sends them as a GET query or a POST form, retries network failures up to the set count, and
 * decrypts the response body by the named scheme. postWithGzip sends one string as a
 * gzip-compressed POST body through a second client that adds GzipInterceptor, with no retry or
 * encryption. Results go through callbackSuccess or callbackFailure, which post to the main
 * looper, except the early empty-input checks, which call the callback directly on the calling
 * thread.
 */
package com.xm.xmcommon.business.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import okio.BufferedSink;

import com.xm.xmcommon.business.encrypt.XMEncryptHelper;
import com.xm.xmcommon.business.http.interceptor.GzipInterceptor;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求工具类
 */

public class XMHttpRequestManager {

    /**
     * 15 seconds in milliseconds, used for both the connect and read timeouts of both clients.
     */
    private static final long TIME_OUT = 15 * 1000L;
    /**
     * Bound to the main looper, so callbacks posted through it run on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .build();
    /**
     * Used only by postWithGzip.
     */
    private static OkHttpClient mOkHttpClientWithGzip = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .readTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
            .addInterceptor(new GzipInterceptor())
            .build();

    public static void request(XMRequestParams params, XMRequestCallback callback) {
        try {
            // A one-element array so the anonymous Callback can increment it. The same callback
            // object is re-enqueued on retry, so this counter spans every attempt of one request.
            final int[] retryNumber = {0}; // 重试次数
            final String url = params.getUrl(); // 地址
            final String method = params.getMethod(); // 方法
            final String encryptType = params.getEncryptType(); // 加密方式
            final Map<String, String> map = params.getParamMap(); // 请求参数
            final int retryCount = params.getRetryCount(); // 重试次数

            // A non-null map from the caller is used as is, so the php branch below empties the
            // caller's own map and leaves only the "params" entry in it.
            Map<String, String> paramMap = map != null ? map : new HashMap<String, String>();
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFailure("接口地址不能为空");
                }
                return;
            }

            // Any other encryptType, null included, sends the parameters unchanged. The Java
            // schemes replace the map with the helper's result, while php keeps the same map and
            // swaps its contents for a single "params" entry.
            if ("php".equals(encryptType)) { // 处理php加密
                String encryptStr = XMEncryptHelper.encryptWithPhp(paramMap);
                paramMap.clear();
                paramMap.put("params", encryptStr);
            } else if ("java_base64".equals(encryptType)) { // 处理java base64加密
                paramMap = XMEncryptHelper.encryptWithJavaBase64(paramMap);
            } else if ("java_bp_sign".equals(encryptType)) { // 处理java bp sign加密
                paramMap = XMEncryptHelper.encryptWithJavaBpSign(paramMap);
            }

            // 进行请求
            Request.Builder requestBuilder;
            // Compared exactly, so only "get" sends a GET. "GET", null or any other value falls to
            // POST, which is also what XMRequestParams.Builder.build picks when no method is set.
            if ("get".equals(method)) { // get
                // HttpUrl.parse returns null for a malformed URL, so newBuilder throws and the
                // outer catch reports the failure.
                HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    String key = entry.getKey();
                    // Null values are sent as empty strings and entries with null keys are
                    // dropped; the form fields and headers below follow the same rule.
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        urlBuilder.addQueryParameter(key, value);
                    }
                }
                requestBuilder = new Request.Builder().url(urlBuilder.build()).method("GET", null);
            } else { // post
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        bodyBuilder.add(key, value);
                    }
                }
                FormBody formBody = bodyBuilder.build();
                requestBuilder = new Request.Builder().url(url).method("POST", formBody);
            }

            Map<String, String> headerMap = params.getHeaderMap();
            if (headerMap != null && !headerMap.isEmpty()) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        requestBuilder.addHeader(key, value);
                    }
                }
            }

            final Request request = requestBuilder.build();
            // Asynchronous: this method returns at once and the callbacks below run on an OkHttp
            // thread, which is why results are posted through mainHandler.
            mOkHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 重试请求
                    if (retryCount > 0) {
                        // With retryCount 2, the first two failures make the counter 1 and then 2,
                        // and both are retried. The third makes it 3 and is reported, so at most
                        // retryCount + 1 attempts are made. Only network failures land here; HTTP
                        // error statuses go to onResponse and are not retried.
                        retryNumber[0]++;
                        if (retryNumber[0] <= retryCount) {
                            mOkHttpClient.newCall(request).enqueue(this);
                            return;
                        }
                    }
                    // 业务回调
                    callbackFailure(callback, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An error status (such as 500) is a failure, whatever its body.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        // The body can be read only once. The decryption scheme is chosen apart
                        // from encryptType, and any other value, null included, passes the text
                        // through unchanged.
                        String result = response.body().string();
                        String decryptType = params.getDecryptType(); // 解密方案
                        if ("php".equals(decryptType)) { // 处理php解密
                            result = XMEncryptHelper.decryptWithPhp(result);
                        } else if ("java_base64".equals(decryptType)) { // 处理java base64解密
                            result = XMEncryptHelper.decryptWithJavaBase64(result);
                        } else if ("java_bp_sign".equals(decryptType)) { // 处理java bp sign解密
                            result = XMEncryptHelper.decryptWithJavaBpSign(result);
                        }
                        // 业务回调
                        callbackSuccess(callback, result);
                    } else {
                        // 业务回调
                        callbackFailure(callback, "服务器异常");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions while building the request, such as a malformed URL or an error from an
            // encryption helper, are reported through the same main-thread failure path.
            callbackFailure(callback, e.getMessage());
        }
    }

    public static void postWithGzip(String url, String content, XMRequestCallback callback) {
        postWithGzip(url, content, null, callback);
    }

    /**
     * Makes the same empty-url check as request, plus an empty-content check. Both call the
     * callback directly instead of through mainHandler.
     */
    public static void postWithGzip(String url, String content, Map<String, String> headerMap, XMRequestCallback callback) {
        try {
            if (TextUtils.isEmpty(url)) {
                if (callback != null) {
                    callback.onFailure("接口地址不能为空");
                }
                return;
            }

            if (TextUtils.isEmpty(content)) {
                if (callback != null) {
                    callback.onFailure("content不能为空");
                }
                return;
            }

            //定义一个request body
            RequestBody requestBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // Compresses the content into the request body as OkHttp writes it;
                    // String.getBytes() here uses the platform default charset.
                    DataOutputStream dataOutputStream = new DataOutputStream(sink.outputStream());
                    GZIPOutputStream gzipOutputStream = new GZIPOutputStream(dataOutputStream);
                    gzipOutputStream.write(content.getBytes());
                    gzipOutputStream.flush();
                    // Closing the gzip stream writes its trailer; without it the body would be cut
                    // short and could not be decompressed.
                    gzipOutputStream.close();
                    dataOutputStream.flush();
                    dataOutputStream.close();
                }
            };

            Request.Builder requestBuilder = new Request.Builder()
                    .url(url)
                    .method("POST", requestBody);

            if (headerMap != null && !headerMap.isEmpty()) {
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue() == null ? "" : entry.getValue();
                    if (key != null) {
                        requestBuilder.addHeader(key, value);
                    }
                }
            }

            Request request = requestBuilder.build();
            // The gzip client; failures here are reported at once and never retried.
            mOkHttpClientWithGzip.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // 业务回调
                    callbackFailure(callback, e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An error status (such as 500) is a failure, whatever its body.
                    if (response != null && response.isSuccessful() && response.body() != null) {
                        String result = response.body().string();
                        // 业务回调
                        callbackSuccess(callback, result);
                    } else {
                        // 业务回调
                        callbackFailure(callback, "服务器异常");
                    }
                }


            });
        } catch (Exception e) {
            e.printStackTrace();
            callbackFailure(callback, e.getMessage());
        }
    }

    /**
     * 调用端回调
     */
    private static void callbackSuccess(final XMRequestCallback callback, final String result) {
        // A null callback drops the result.
        if (callback == null) {
            return;
        }
        // Posting puts the callback on the main thread's queue, so it runs after the current
        // main-thread work even when this is called from the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * 调用端回调
     */
    private static void callbackFailure(final XMRequestCallback callback, final String errorMsg) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(errorMsg);
            }
        });
    }
}

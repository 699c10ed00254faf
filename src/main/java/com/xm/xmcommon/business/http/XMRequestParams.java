/*
 * Holds the settings for one call to XMHttpRequestManager.request. The nested Builder collects
 * values and copies them into a single XMRequestParams when build is called. Method and scheme
 * names are plain strings that the request code compares exactly.
 */
package com.xm.xmcommon.business.http;

import android.text.TextUtils;

import java.util.Map;

/**
 * 请求参数
 */
public class XMRequestParams {

    private String url; // 请求地址
    private String method; // 请求方式
    private Map<String, String> paramMap; // 请求参数
    private Map<String, String> headerMap; // 请求头
    private int retryCount; // 请求重试次数
    private String encryptType; // 加密方式
    private String decryptType; // 解密方式

    /**
     * Private, so instances come only from Builder.
     */
    private XMRequestParams() {

    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getEncryptType() {
        return encryptType;
    }

    public String getDecryptType() {
        return decryptType;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public static class Builder {
        private String url; // 请求地址
        private String method; // 请求方式
        private Map<String, String> paramMap; // 请求参数
        private Map<String, String> headerMap; // 请求头
        /**
         * Defaults to 0, which means a failed request is not retried.
         */
        private int retryCount; // 请求重试次数
        /**
         * Left null, the parameters are sent without encryption; likewise a null decryptType
         * leaves the response as received.
         */
        private String encryptType; // 加密方式
        private String decryptType; // 解密方式
        /**
         * One instance per Builder: every build call fills and returns this same object, so
         * building twice with changes in between also changes the first result.
         */
        private final XMRequestParams requestParams = new XMRequestParams();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setEncryptType(String encryptType) {
            this.encryptType = encryptType;
            return this;
        }

        public Builder setDecryptType(String decryptType) {
            this.decryptType = decryptType;
            return this;
        }

        public Builder setParamMap(Map<String, String> paramMap) {
            this.paramMap = paramMap;
            return this;
        }

        public Builder setHeaderMap(Map<String, String> headerMap) {
            this.headerMap = headerMap;
            return this;
        }

        public Builder post() {
            // Shortcut setters like this one write a fixed string; whichever of them or the plain
            // setter runs last wins.
            this.method = "post";
            return this;
        }

        public Builder get() {
            this.method = "get";
            return this;
        }

        public Builder encryptPhp() {
            this.encryptType = "php";
            return this;
        }

        public Builder encryptJavaBase64() {
            this.encryptType = "java_base64";
            return this;
        }

        public Builder encryptJavaBpSign() {
            this.encryptType = "java_bp_sign";
            return this;
        }

        public Builder decryptPhp() {
            this.decryptType = "php";
            return this;
        }

        public Builder decryptJavaBase64() {
            this.decryptType = "java_base64";
            return this;
        }

        public Builder decryptJavaBpSign() {
            this.decryptType = "java_bp_sign";
            return this;
        }

        public XMRequestParams build() {
            // An empty or missing method becomes "post", and the builder keeps that value for
            // later builds.
            if (TextUtils.isEmpty(method)) {
                this.method = "post";
            }
            requestParams.url = url;
            requestParams.method = method;
            // The maps are stored by reference, so later changes the caller makes to them show up
            // in the built params.
            requestParams.paramMap = paramMap;
            requestParams.headerMap = headerMap;
            requestParams.retryCount = retryCount;
            requestParams.encryptType = encryptType;
            requestParams.decryptType = decryptType;
            return requestParams;
        }
    }
}

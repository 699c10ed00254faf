/*
 * createSignature builds the timestamp, nonce and signature that every request carries, and
 * createRegisterSignature adds the device fields on top, so both share one signing path. Each call
 * reads the clock and draws a new random nonce.
 */
package com.melrivik.xiangyu.information.utils;

import android.content.Context;
import android.provider.Settings;

import com.melrivik.xiangyu.information.bean.SignatureBean;
import com.melrivik.xiangyu.information.config.InfoConfig;
import com.xm.xmcommon.XMParam;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

/**
 * Signs feed requests: the SHA-1 of the app key, the timestamp (seconds) and a nonce, sorted and
 * joined, as hex. A registration also names the device (its Android id) and its OAID.
 */
public class SignatureUtils {

    public static SignatureBean createSignature() throws NoSuchAlgorithmException {
        SignatureBean bean = new SignatureBean();
        bean.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        bean.nonce = UUID.randomUUID().toString().replace("-", "");
        String[] parts = {InfoConfig.appKey, bean.timestamp, bean.nonce};
        // Sorted in String order, so the joined text does not depend on which part is the key, the
        // time or the nonce. Example: parts b, 17 and a join as 17ab.
        Arrays.sort(parts);
        StringBuilder hex = new StringBuilder();
        // %02x writes each byte as two lowercase hex digits, so the 20-byte SHA-1 digest becomes
        // 40 characters.
        for (byte b : MessageDigest.getInstance("SHA-1").digest(String.join("", parts).getBytes())) {
            hex.append(String.format("%02x", b));
        }
        bean.signature = hex.toString();
        return bean;
    }

    public static SignatureBean createRegisterSignature(Context context) throws NoSuchAlgorithmException {
        SignatureBean bean = createSignature();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        bean.uuid = androidId == null ? "" : androidId;
        bean.oaid = XMParam.getOAID();
        return bean;
    }
}

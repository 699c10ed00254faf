/*
 * Connects the push layer to the HMS push service through the IThirdPushManager methods.
 * isSupportDevice reports support only for Huawei or Honor devices with a recent enough
 * com.huawei.hwid package and EMUI API level. init turns on HMS auto-initialisation, and register
 * calls getToken, which fetches the token on a background thread and hands it to ThirdMsgManager
 * instead of returning it. turnOnPush and turnOffPush run asynchronously and only log the result.
 */
package com.my.sdk.stpush.support.control.hw;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hmf.tasks.OnCompleteListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.EmptyUtils;
import com.my.sdk.stpush.common.inner.SupportChecker;
import com.my.sdk.stpush.support.ThirdMsgManager;
import com.my.sdk.stpush.support.control.IThirdPushManager;

import java.lang.reflect.Method;

/**
 * 华为推送管理类
 */
public class HWPushManager implements IThirdPushManager {

	public static final String TAG = "STLOG_THIRD_PUSH_HW " + HWPushManager.class.getSimpleName() + " ";

	/**
	 * Both constants are lowercase and isSupportDevice lowercases Build.BRAND before comparing, so
	 * "HUAWEI" and "Huawei" both match.
	 */
	public static final String HW = "Huawei".toLowerCase();
	public static final String HONOR = "honor".toLowerCase();
	private static final String brand = Build.BRAND;


	/**
	 * Returns null on every path, so callers must not use the return value; a non-empty token
	 * reaches ThirdMsgManager.setToken from the background thread.
	 */
	@Override
	public String getToken(Context context) {
		LogUtils.e(TAG + "getToken");
		if (EmptyUtils.isEmpty(context)) {
			return null;
		}
		try {
			LogUtils.e(TAG + "getToken enter");
			// The token is fetched off the calling thread and delivered via ThirdMsgManager
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Context ctx = context.getApplicationContext();
						// The app id is read from the AGConnect configuration key client/app_id
						// and passed with the HCM scope.
						String appId = AGConnectServicesConfig.fromContext(ctx).getString("client/app_id");
						String token = HmsInstanceId.getInstance(ctx).getToken(appId, "HCM");
						LogUtils.e(TAG + "getToken:" + token);
						if (!TextUtils.isEmpty(token)) {
							ThirdMsgManager.getInstance().setToken(ctx, SupportChecker.HUAWEI, token);
						}
					} catch (ApiException e) {
						// Only ApiException is caught inside the thread; the outer catch covers
						// creating and starting the thread.
						LogUtils.e(TAG + "get token failed, " + e);
					}
				}
			}).start();
		} catch (Throwable throwable) {
			LogUtils.e(TAG + "getToken throwable " + throwable);
		}
		return null;
	}

	@Override
	public void init(Context context) {
		LogUtils.e(TAG + "init");
		if (EmptyUtils.isEmpty(context)) {
			return;
		}
		try {
			// Uses the application context, and failures are logged twice: once through LogUtils
			// and once with a stack trace through android.util.Log.
			HmsMessaging.getInstance(context.getApplicationContext()).setAutoInitEnabled(true);
			LogUtils.e(TAG + "init enter");
		} catch (Throwable throwable) {
			LogUtils.e(TAG + "init throwable " + throwable);
			Log.e(TAG, "_init", throwable);
		}

	}

	@Override
	public boolean isSupportDevice(Context context) {
		if (EmptyUtils.isEmpty(context)) {
			return false;
		}
		try {
			// All three conditions must hold: a matching brand, com.huawei.hwid installed with
			// versionCode at least 20401300, and an EMUI API level above 9. For example, level 10
			// passes and level 9 fails.
			if (TextUtils.equals(HW, brand.toLowerCase()) || TextUtils.equals(HONOR, brand.toLowerCase())) {
				int major = 0;
				PackageInfo packageInfo = null;
				try {
					packageInfo = context.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
					Class<?> clazz = Class.forName("android.os.SystemProperties");
					Method method = clazz.getDeclaredMethod("get", String.class);
					// The level is read through reflection on android.os.SystemProperties.get. A
					// missing package, a missing property or a non-numeric value is swallowed and
					// leaves major at 0, so the check fails.
					major = Integer.parseInt((String) method.invoke(clazz, "ro.build.hw_emui_api_level"));
				} catch (Throwable e) {
				}
				if (packageInfo != null && packageInfo.versionCode >= 20401300 && major > 9) {
					return true;
				}
			}
		} catch (Throwable throwable) {
		}
		return false;
	}

	@Override
	public void register(Context context) {
		LogUtils.e(TAG + "register");
		if (EmptyUtils.isEmpty(context)) {
			return;
		}
		try {
			LogUtils.e(TAG + "register  getToken");
			// Registration here is only a token request, and its result arrives asynchronously
			// through ThirdMsgManager.
			getToken(context);
		} catch (Throwable throwable) {
			LogUtils.e(TAG + "register  throwable " + throwable);
		}
	}

	@Override
	public void setSilentTime(Context context, int startHour, int duration) {
		if (EmptyUtils.isEmpty(context)) {
			return;
		}

	}

	@Override
	public void turnOffPush(Context context) {
		HmsMessaging.getInstance(context).turnOffPush().addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				LogUtils.e(TAG + "turnOffPush: " + task.isSuccessful());
			}
		});
	}

	@Override
	public void turnOnPush(Context context) {
		LogUtils.e(TAG + "turnOnPush");
		// As in turnOffPush, success is only logged and nothing is reported back to the caller.
		HmsMessaging.getInstance(context).turnOnPush().addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(Task<Void> task) {
				LogUtils.e(TAG + "turnOnPush: " + task.isSuccessful());
			}
		});
	}

	@Override
	public void unRegister(Context context) {
		if (EmptyUtils.isEmpty(context)) {
			return;
		}
	}
}

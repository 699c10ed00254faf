/*
 * Parcelable push settings: a push url, host2, token, alias and tag on top of the Type fields. The
 * static helpers treat a config that ObjectUtils.isEmpty rejects as empty or invalid, so callers
 * can pass null. writeToParcel appends these strings after the inherited fields, and the Parcel
 * constructor reads them back in the same order. CREATOR rebuilds instances through that
 * constructor.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;

import com.my.sdk.core_framework.utils.ObjectUtils;

public class PushConfig extends Type {

	private String pushUrl;
	private String host2;
	private String token;

	/**
	 * 消息推送Id 的别名
	 */
	private String alias;

	/**
	 * 消息推送Id 的标签
	 */
	private String tag;


	public static boolean isPushUrlEmpty(PushConfig config) {
		if (ObjectUtils.isEmpty(config)) {
			return true;
		}
		// Once the null guard passes, the answer is whatever ObjectUtils.trimToEmptyNull reports
		// for the url string.
		return ObjectUtils.trimToEmptyNull(config.getPushUrl());
	}

	public static boolean isPushUrlInvalid(PushConfig config) {
		if (ObjectUtils.isEmpty(config)) {
			return true;
		}
		// After the same guard, this returns exactly what isPushUrlEmpty returns, so both checks
		// currently agree on every input.
		return isPushUrlEmpty(config);
	}

	public static boolean isIdentityEmpty(PushConfig config) {
		if (ObjectUtils.isEmpty(config)) {
			return true;
		}
		// The checks are joined with ||, so a failing alias, host2 or token alone is enough to
		// return true. All three must pass for the identity to count as present.
		return ObjectUtils.trimToEmptyNull(config.getAlias()) || ObjectUtils.trimToEmptyNull(config.getHost2()) || ObjectUtils.trimToEmptyNull(config.getToken());
	}

	public static void clearPushUrl(PushConfig config) {
		if (ObjectUtils.isEmpty(config)) {
			return;
		}
		// Stores an empty string rather than null, so getPushUrl returns a non-null value after
		// this call.
		config.setPushUrl("");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		parcel.writeString(pushUrl);
		parcel.writeString(host2);
		parcel.writeString(token);
		// version belongs to SuperType and super.writeToParcel has already written it. It is
		// written again here, and the Parcel constructor reads it again at the same position, so
		// both sides must change together.
		parcel.writeString(version);
		parcel.writeString(alias);
		parcel.writeString(tag);
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getPushUrl() {
		return pushUrl;
	}

	public void setPushUrl(String pushUrl) {
		this.pushUrl = pushUrl;
	}

	public String getHost2() {
		return host2;
	}

	public void setHost2(String host2) {
		this.host2 = host2;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public PushConfig() {}

	public PushConfig(Parcel in) {
		super(in);
		pushUrl = in.readString();
		host2 = in.readString();
		token = in.readString();
		version = in.readString();
		this.alias = in.readString();
		this.tag = in.readString();
	}

	public static final Creator<PushConfig> CREATOR = new Creator<PushConfig>() {

		public PushConfig createFromParcel(Parcel source) {
			return new PushConfig(source);
		}

		public PushConfig[] newArray(int size) {
			return new PushConfig[size];
		}

	};

}

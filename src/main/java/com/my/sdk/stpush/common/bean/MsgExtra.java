/*
 * Parcelable message extra that carries everything Type carries plus one boolean flag.
 * writeToParcel writes the Type fields first and the flag last, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;

/**
 * description : 消息的附加数据
 */
public class MsgExtra extends Type {

	private boolean flag;

	public boolean getFlag() {
		return flag;
	}

	@Override
	public int describeContents() {
		return super.describeContents();
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);
		// Written with writeValue as a boxed Boolean, so the constructor must read it with
		// readValue in this same final slot.
		parcel.writeValue(flag);
	}

	public MsgExtra() {}

	public MsgExtra(Parcel in) {
		super(in);
		flag = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
	}

	public static final Creator<MsgExtra> CREATOR = new Creator<MsgExtra>() {

		public MsgExtra createFromParcel(Parcel source) {
			return new MsgExtra(source);
		}

		public MsgExtra[] newArray(int size) {
			return new MsgExtra[size];
		}

	};

}

/*
 * Parcelable set of seven on/off switches: two that close initialisation and five that turn
 * reporting on. writeToParcel stores each switch as a boxed Boolean in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that order.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushControl implements Parcelable {

	/**
	 * Defaults matter when no setter is called. Both close flags start false and all five report
	 * flags start true, so a fresh PushControl leaves initialisation open and every report
	 * enabled.
	 */
	private boolean isCloseGtInit = false;
	private boolean isCloseStInit = false;
	private boolean isReportAppList = true;
	private boolean isReportRunning = true;
	private boolean isReportInstall = true;
	private boolean isReportOnline = true;
	private boolean isReportActive = true;

	@Override
	public int describeContents() {
		return 0;
	}

	public boolean isCloseGtInit() {
		return isCloseGtInit;
	}

	public void setCloseGtInit(boolean closeGtInit) {
		isCloseGtInit = closeGtInit;
	}

	public boolean isCloseStInit() {
		return isCloseStInit;
	}

	public void setCloseStInit(boolean closeStInit) {
		isCloseStInit = closeStInit;
	}

	public boolean isReportActive() {
		return isReportActive;
	}

	public void setReportActive(boolean reportActive) {
		isReportActive = reportActive;
	}

	public boolean isReportAppList() {
		return isReportAppList;
	}

	public void setReportAppList(boolean reportAppList) {
		isReportAppList = reportAppList;
	}

	public boolean isReportInstall() {
		return isReportInstall;
	}

	public void setReportInstall(boolean reportInstall) {
		isReportInstall = reportInstall;
	}

	public boolean isReportOnline() {
		return isReportOnline;
	}

	public void setReportOnline(boolean reportOnline) {
		isReportOnline = reportOnline;
	}

	public boolean isReportRunning() {
		return isReportRunning;
	}

	public void setReportRunning(boolean reportRunning) {
		isReportRunning = reportRunning;
	}

	@Override
	public String toString() {
		// Lists all seven flags by name, which is handy when comparing the state before and after
		// a parcel round trip.
		return "PushControl{" +
				"isCloseGtInit=" + isCloseGtInit +
				", isCloseStInit=" + isCloseStInit +
				", isReportAppList=" + isReportAppList +
				", isReportRunning=" + isReportRunning +
				", isReportInstall=" + isReportInstall +
				", isReportOnline=" + isReportOnline +
				", isReportActive=" + isReportActive +
				'}';
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The order of these seven writes is the whole wire format. The Parcel constructor reads
		// in exactly this order, so adding, removing or reordering a flag means changing both
		// places. Otherwise values land in the wrong fields.
		parcel.writeValue(this.isCloseGtInit);
		parcel.writeValue(this.isCloseStInit);
		parcel.writeValue(this.isReportAppList);
		parcel.writeValue(this.isReportRunning);
		parcel.writeValue(this.isReportInstall);
		parcel.writeValue(this.isReportOnline);
		parcel.writeValue(this.isReportActive);
	}

	public PushControl() {}

	public PushControl(Parcel in) {
		// Each readValue returns the boxed Boolean written above, and the cast unboxes it. The
		// sequence mirrors writeToParcel one to one.
		this.isCloseGtInit = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		this.isCloseStInit = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		this.isReportAppList = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		this.isReportRunning = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		this.isReportInstall = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		this.isReportOnline = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		this.isReportActive = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
	}

	public static final Creator<PushControl> CREATOR = new Creator<PushControl>() {
		@Override
		public PushControl createFromParcel(Parcel source) {
			return new PushControl(source);
		}

		@Override
		public PushControl[] newArray(int size) {
			return new PushControl[size];
		}
	};
}

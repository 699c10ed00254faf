/*
 * Parcelable holder for one statistics session: a session id, eight string lists of log entries
 * and eight boolean state flags. Callers fill the lists through the getters or replace them
 * through the setters. writeToParcel and the Parcel constructor move the whole state in one fixed
 * order: three flags, the session id, the eight lists, then the four remaining flags. CREATOR
 * rebuilds an instance through that constructor.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatisticsLog implements Parcelable{
	private boolean offlineMode = false;
	/**
	 * Left at Java's default, so a new instance reports false until setFlushed is called.
	 */
	private boolean flushed;
	private String sessionId;
	/**
	 * Each list starts empty, so the getters never return null on a freshly constructed instance.
	 * The setters and the Parcel constructor replace the reference outright rather than copying
	 * entries into it.
	 */
	private ArrayList<String> startLogs = new ArrayList<>();
	private ArrayList<String> endLogs = new ArrayList<>();
	private ArrayList<String> clickLogs = new ArrayList<>();
	private ArrayList<String> exposeLogs = new ArrayList<>();
	private ArrayList<String> errorLogs = new ArrayList<>();
	private ArrayList<String> pushLogs = new ArrayList<>();
	private ArrayList<String> installLogs = new ArrayList<>();
	private ArrayList<String> activeLogs = new ArrayList<>();

	/**
	 * Of these five flags only sendEnabled starts true. The other four start false.
	 */
	private boolean crashReported = false;
	private boolean sessionStarted = false;
	private boolean eventEnabled = false;
	private boolean pageTracked = false;
	private boolean sendEnabled = true;

	public void setSendEnabled(boolean sendEnabled) {
		this.sendEnabled = sendEnabled;
	}

	public void setFlushed(boolean flushed) {
		this.flushed = flushed;
	}

	public void setEventEnabled(boolean eventEnabled) {
		this.eventEnabled = eventEnabled;
	}

	public void setSessionStarted(boolean sessionStarted) {
		this.sessionStarted = sessionStarted;
	}

	public void setCrashReported(boolean crashReported) {
		this.crashReported = crashReported;
	}

	public void setPageTracked(boolean pageTracked) {
		this.pageTracked = pageTracked;
	}

	public void setOfflineMode(boolean offlineMode) {
		this.offlineMode = offlineMode;
	}

	/**
	 * Returns the stored list itself, so adding entries through it changes this object's state and
	 * those entries are included when it is parcelled.
	 */
	public ArrayList<String> getPushLogs() {
		return pushLogs;
	}

	public ArrayList<String> getActiveLogs() {
		return activeLogs;
	}

	public boolean isSendEnabled() {
		return sendEnabled;
	}

	public boolean isFlushed() {
		return flushed;
	}

	public boolean isEventEnabled() {
		return eventEnabled;
	}

	public boolean isSessionStarted() {
		return sessionStarted;
	}

	public boolean isCrashReported() {
		return crashReported;
	}

	public boolean isPageTracked() {
		return pageTracked;
	}

	public boolean isOfflineMode() {
		return offlineMode;
	}

	public StatisticsLog() {}

	public StatisticsLog(Parcel in) {
		// The read order must match writeToParcel exactly. It is sendEnabled, offlineMode,
		// flushed, sessionId, the lists in start, end, click, expose, error, push, install and
		// active order, and finally crashReported, sessionStarted, eventEnabled and pageTracked.
		sendEnabled = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		offlineMode = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		flushed = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		sessionId = in.readString();
		// Each list comes back as a new ArrayList of the Strings that writeList stored, so the
		// parcelled copy shares no list with the sender.
		startLogs = in.readArrayList(String.class.getClassLoader());
		endLogs = in.readArrayList(String.class.getClassLoader());
		clickLogs = in.readArrayList(String.class.getClassLoader());
		exposeLogs = in.readArrayList(String.class.getClassLoader());
		errorLogs = in.readArrayList(String.class.getClassLoader());
		pushLogs = in.readArrayList(String.class.getClassLoader());
		installLogs = in.readArrayList(String.class.getClassLoader());
		activeLogs = in.readArrayList(String.class.getClassLoader());
		crashReported = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		sessionStarted = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		eventEnabled = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		pageTracked = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Booleans go through writeValue and are read back with readValue and an unboxing cast.
		// sessionId may be null, because writeString and readString carry null through.
		parcel.writeValue(sendEnabled);
		parcel.writeValue(offlineMode);
		parcel.writeValue(flushed);
		parcel.writeString(sessionId);
		// writeList writes each element with writeValue, which handles Strings directly, so these
		// lists need no extra class loader beyond String's on the way back.
		parcel.writeList(startLogs);
		parcel.writeList(endLogs);
		parcel.writeList(clickLogs);
		parcel.writeList(exposeLogs);
		parcel.writeList(errorLogs);
		parcel.writeList(pushLogs);
		parcel.writeList(installLogs);
		parcel.writeList(activeLogs);
		parcel.writeValue(crashReported);
		parcel.writeValue(sessionStarted);
		parcel.writeValue(eventEnabled);
		parcel.writeValue(pageTracked);
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public ArrayList<String> getErrorLogs() {
		return errorLogs;
	}

	public ArrayList<String> getInstallLogs() {
		return installLogs;
	}

	public ArrayList<String> getStartLogs() {
		return startLogs;
	}

	public String getSessionId() {
		return sessionId;
	}

	public ArrayList<String> getEndLogs() {
		return endLogs;
	}

	public ArrayList<String> getExposeLogs() {
		return exposeLogs;
	}

	/**
	 * Stores the caller's list reference, so later changes the caller makes to that list show up
	 * here too.
	 */
	public void setActiveLogs(ArrayList<String> activeLogs) {
		this.activeLogs = activeLogs;
	}

	public ArrayList<String> getClickLogs() {
		return clickLogs;
	}

	public void setErrorLogs(ArrayList<String> errorLogs) {
		this.errorLogs = errorLogs;
	}

	public void setInstallLogs(ArrayList<String> installLogs) {
		this.installLogs = installLogs;
	}

	public void setStartLogs(ArrayList<String> startLogs) {
		this.startLogs = startLogs;
	}

	public void setEndLogs(ArrayList<String> endLogs) {
		this.endLogs = endLogs;
	}

	public void setExposeLogs(ArrayList<String> exposeLogs) {
		this.exposeLogs = exposeLogs;
	}

	public void setPushLogs(ArrayList<String> pushLogs) {
		this.pushLogs = pushLogs;
	}

	public void setClickLogs(ArrayList<String> clickLogs) {
		this.clickLogs = clickLogs;
	}

	/**
	 * Rebuilds instances through the Parcel constructor, so its read order is the only format this
	 * creator understands.
	 */
	public static final Creator<StatisticsLog> CREATOR = new Creator<StatisticsLog>() {

		public StatisticsLog createFromParcel(Parcel source) {
			return new StatisticsLog(source);
		}

		public StatisticsLog[] newArray(int size) {
			return new StatisticsLog[size];
		}

	};


}

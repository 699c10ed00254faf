/*
 * Extends SuperType with lookup and display fields, a count and index, a parent id, a list of
 * nested subtypes, an attached StatisticsLog and a selected flag. writeToParcel writes SuperType's
 * fields first and then these. The Parcel constructor calls super(in) before reading these, so the
 * two sides line up. MsgExtra and PushConfig add their fields after this class's.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;

import java.util.ArrayList;

public class Type extends SuperType {
	public String key;
	public String url;
	public String host;
	public String desc;
	public String hint;
	public int count;
	public String parentId;
	public int index;
	public boolean selected = false;
	/**
	 * The wildcard type accepts a list of any Type subclass. The constructor refills it with
	 * readArrayList, which rebuilds each element from the class name that writeList recorded.
	 */
	public ArrayList<? extends Type> subTypes = new ArrayList<Type>();
	public StatisticsLog stats;

	public ArrayList<? extends Type> getSubTypes() {
		return subTypes;
	}

	public String getHost() {
		return host;
	}

	public String getHint() {
		return hint;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setStats(StatisticsLog stats) {
		this.stats = stats;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getParentId() {
		return parentId;
	}

	public String getDesc() {
		return desc;
	}

	public String getKey() {
		return key;
	}

	public String getUrl() {
		return url;
	}

	public int getIndex() {
		return index;
	}

	public StatisticsLog getStats() {
		return stats;
	}

	public void setSubTypes(ArrayList<? extends Type> subTypes) {
		this.subTypes = subTypes;
	}

	public int getCount() {
		return count;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Must come first, because the Parcel constructor calls super(in) before reading any of
		// this class's fields.
		super.writeToParcel(parcel, flags);
		parcel.writeString(key);
		parcel.writeString(url);
		parcel.writeString(host);
		parcel.writeString(desc);
		parcel.writeString(hint);
		parcel.writeInt(count);
		parcel.writeString(parentId);
		parcel.writeInt(index);
		parcel.writeList(subTypes);
		// writeParcelable records the StatisticsLog class name before its data, and readParcelable
		// uses it to rebuild the object. A null stats is written as null and read back as null.
		parcel.writeParcelable(stats,PARCELABLE_WRITE_RETURN_VALUE);
		parcel.writeValue(selected);
	}

	public Type() {}

	public Type(Parcel in) {
		super(in);
		key = in.readString();
		url = in.readString();
		host = in.readString();
		desc = in.readString();
		hint = in.readString();
		count = in.readInt();
		parentId = in.readString();
		index = in.readInt();
		subTypes = in.readArrayList(Type.class.getClassLoader());
		stats = in.readParcelable(StatisticsLog.class.getClassLoader());
		// selected is last on both sides. Subclasses append their own fields after it, so it must
		// stay last.
		selected = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Builds a plain Type. Subclasses declare their own CREATOR so that they are rebuilt with
	 * their own extra fields.
	 */
	public static final Creator<Type> CREATOR = new Creator<Type>() {

		public Type createFromParcel(Parcel source) {
			return new Type(source);
		}

		public Type[] newArray(int size) {
			return new Type[size];
		}

	};
}

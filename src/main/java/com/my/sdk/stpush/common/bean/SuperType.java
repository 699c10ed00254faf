/*
 * Base Parcelable bean holding a broad set of descriptive fields: texts, a code, three booleans, a
 * list of child SuperType objects and a flavor. All fields are public and also have accessors.
 * writeToParcel and the Parcel constructor define the byte order that Type, and the classes built
 * on it, extend by calling super first. Two helpers test text for emptiness through StringUtils.
 */
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.my.sdk.core_framework.utils.text.StringUtils;

import java.util.ArrayList;

/**
 * Subclasses write their own fields after these, so any change to this class's parcel order shifts
 * the format of every subclass as well.
 */
public class SuperType implements Parcelable {


	public SuperType() {
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getBrand() {
		return brand;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Every field declared here is included in writeToParcel. A new field stays out of parcels
	 * unless it is added to both writeToParcel and the Parcel constructor, at matching positions.
	 */
	public String source;
	public String title;
	public int code;
	public String summary;
	public String detail;
	public String label;
	public String icon;
	public String image;
	public String brand;
	public String model;
	public String version;
	public String channel;
	public boolean visible;
	/**
	 * visible is left at Java's default, so all three booleans start false on a new instance.
	 */
	public boolean pinned = false;
	public boolean locked = false;
	public String note;
	public String remark;

	public boolean isLocked() {
		return locked;
	}

	public boolean isPinned() {
		return pinned;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Starts empty, so getChildren is non-null on a fresh instance. Elements are parcelled with
	 * their class names, so a subclass such as Type inside the list comes back as that subclass.
	 */
	public ArrayList<SuperType> children = new ArrayList<>();
	public String flavor;

	public String getSource() {
		return source;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public int getCode() {
		return code;
	}

	public String getSummary() {
		return summary;
	}

	public String getDetail() {
		return detail;
	}

	public String getImage() {
		return image;
	}

	public String getNote() {
		return note;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getChannel() {
		return channel;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// The order defines the format: title, code, eight more strings, the three booleans as
		// boxed values, the children list, then note, remark and flavor. The Parcel constructor
		// reads in exactly this sequence.
		parcel.writeString(title);
		parcel.writeInt(code);
		parcel.writeString(label);
		parcel.writeString(source);
		parcel.writeString(summary);
		parcel.writeString(detail);
		parcel.writeString(icon);
		parcel.writeString(image);
		parcel.writeString(brand);
		parcel.writeString(model);
		parcel.writeString(version);
		parcel.writeString(channel);
		parcel.writeValue(visible);
		parcel.writeValue(pinned);
		parcel.writeValue(locked);
		parcel.writeList(children);
		parcel.writeString(note);
		parcel.writeString(remark);
		parcel.writeString(flavor);
	}

	public void setChildren(ArrayList<SuperType> children) {
		this.children = children;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}


	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getFlavor() {
		return flavor;
	}

	public void setFlavor(String flavor) {
		this.flavor = flavor;
	}

	public String getLabel() {
		return label;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public ArrayList<SuperType> getChildren() {
		return children;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * Differs from isEmptyText only by first passing the text through StringUtils.trimToEmpty, so
	 * text made only of spaces is judged after trimming.
	 */
	public boolean isBlankText(String text) {
		return StringUtils.isEmpty(StringUtils.trimToEmpty(text));
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public String getModel() {
		return model;
	}

	public SuperType(Parcel in) {
		title = in.readString();
		code = in.readInt();
		label = in.readString();
		source = in.readString();
		summary = in.readString();
		detail = in.readString();
		icon = in.readString();
		image = in.readString();
		brand = in.readString();
		model = in.readString();
		version = in.readString();
		channel = in.readString();
		// readValue returns the boxed Boolean that writeValue stored, and the cast unboxes it. All
		// three booleans follow this pattern, in the written order.
		visible = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		pinned = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		locked = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
		// Uses this class's loader so that each child, whose class name writeList recorded, can be
		// found and rebuilt through its own CREATOR.
		children = in.readArrayList(SuperType.class.getClassLoader());
		note = in.readString();
		remark = in.readString();
		flavor = in.readString();
	}

	public boolean isEmptyText(String text) {
		return StringUtils.isEmpty(text);
	}

	public static final Creator<SuperType> CREATOR = new Creator<SuperType>() {


		public SuperType createFromParcel(Parcel source) {
			return new SuperType(source);
		}

		public SuperType[] newArray(int size) {
			return new SuperType[size];
		}

	};

}

// Stand-in for the ST push SDK's notification message (vendor SDK, not served): the title and text of a notification.
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

public class STNotificationMessage implements Parcelable {
    private final String title;
    private final String content;

    public STNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(content);
    }

    public static final Creator<STNotificationMessage> CREATOR = new Creator<STNotificationMessage>() {
        public STNotificationMessage createFromParcel(Parcel source) {
            return new STNotificationMessage(source.readString(), source.readString());
        }

        public STNotificationMessage[] newArray(int size) {
            return new STNotificationMessage[size];
        }
    };
}

// Stand-in for the ST push SDK's pass-through message (vendor SDK, not served): the data as the push carried it.
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

public class STPenetrateMessage implements Parcelable {
    private final String payload;

    public STPenetrateMessage(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(payload);
    }

    public static final Creator<STPenetrateMessage> CREATOR = new Creator<STPenetrateMessage>() {
        public STPenetrateMessage createFromParcel(Parcel source) {
            return new STPenetrateMessage(source.readString());
        }

        public STPenetrateMessage[] newArray(int size) {
            return new STPenetrateMessage[size];
        }
    };
}

// Stand-in for the ST push SDK's command result (vendor SDK, not served): commands go to the push server, which is not here, so none comes back.
package com.my.sdk.stpush.open.message;

import android.os.Parcel;
import android.os.Parcelable;

public class STCmdMessage implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

    public static final Creator<STCmdMessage> CREATOR = new Creator<STCmdMessage>() {
        public STCmdMessage createFromParcel(Parcel source) {
            return new STCmdMessage();
        }

        public STCmdMessage[] newArray(int size) {
            return new STCmdMessage[size];
        }
    };
}

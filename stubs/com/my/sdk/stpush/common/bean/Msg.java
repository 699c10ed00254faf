// Stand-in for the ST push SDK's message bean (vendor SDK, not served): one push as the SDK hands it on, the platform it came from as its code, with its title, text and url, the payload as it came, and whether it passes through to the app.
package com.my.sdk.stpush.common.bean;

import android.os.Parcel;

public class Msg extends Type {
    public String payload;
    public boolean penetrate;

    public Msg() {}

    public Msg(Parcel in) {
        super(in);
        payload = in.readString();
        penetrate = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(payload);
        parcel.writeInt(penetrate ? 1 : 0);
    }

    public static final Creator<Msg> CREATOR = new Creator<Msg>() {
        public Msg createFromParcel(Parcel source) {
            return new Msg(source);
        }

        public Msg[] newArray(int size) {
            return new Msg[size];
        }
    };
}

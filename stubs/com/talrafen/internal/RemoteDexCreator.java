// Stand-in for the Parcelable creator of the Talrafen SDK's RemoteDexInfo (com.talrafen.internal), which is
// not on the class path.
package com.talrafen.internal;

import android.os.Parcel;
import android.os.Parcelable;

class RemoteDexCreator implements Parcelable.Creator<RemoteDexInfo> {
    @Override
    public RemoteDexInfo createFromParcel(Parcel in) {
        return new RemoteDexInfo(in);
    }

    @Override
    public RemoteDexInfo[] newArray(int size) {
        return new RemoteDexInfo[size];
    }
}

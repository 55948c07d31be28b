package com.talrafen.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteDexInfo implements Parcelable {
    public static final Creator<RemoteDexInfo> CREATOR;
    private String sign;
    private String url;
    private double version;
    private JSONObject json;

    static {
        MethodBeat.i(15858);
        CREATOR = new RemoteDexCreator();
        MethodBeat.o(15858);
    }

    public RemoteDexInfo(String configJson) {
        MethodBeat.i(15853);
        try {
            if (TextUtils.isEmpty(configJson)) {
                MethodBeat.o(15853);
                return;
            }
            JSONArray array = new JSONArray(configJson);
            String remotedex = "";
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    remotedex = ((JSONObject) array.get(i)).optString("remotedex");
                    if (!TextUtils.isEmpty(remotedex)) {
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(remotedex)) {
                MethodBeat.o(15853);
                return;
            }
            this.json = new JSONObject(remotedex);
            this.version = this.json.getDouble("version");
            this.url = this.json.getString("url");
            this.sign = this.json.getString("sign");
            MethodBeat.o(15853);
        } catch (Throwable ignored) {
            MethodBeat.o(15853);
        }
    }

    public RemoteDexInfo(JSONObject jsonObject) {
        MethodBeat.i(15854);
        if (jsonObject == null) {
            MethodBeat.o(15854);
            return;
        }
        try {
            this.json = jsonObject;
            this.version = this.json.getDouble("version");
            this.url = this.json.getString("url");
            this.sign = this.json.getString("sign");
        } catch (Throwable ignored) {
        }
        MethodBeat.o(15854);
    }

    RemoteDexInfo(Parcel in) {
        MethodBeat.i(15855);
        try {
            this.sign = in.readString();
            this.url = in.readString();
            this.version = in.readDouble();
        } catch (Throwable ignored) {
        }
        MethodBeat.o(15855);
    }

    public String getSign() {
        return this.sign;
    }

    public String getUrl() {
        return this.url;
    }

    public double getVersion() {
        return this.version;
    }

    @Override
    public String toString() {
        MethodBeat.i(15856);
        if (this.json != null) {
            String jSONObject = this.json.toString();
            MethodBeat.o(15856);
            return jSONObject;
        }
        MethodBeat.o(15856);
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        MethodBeat.i(15857);
        try {
            parcel.writeString(this.sign);
            parcel.writeString(this.url);
            parcel.writeDouble(this.version);
        } catch (Throwable ignored) {
        }
        MethodBeat.o(15857);
    }
}

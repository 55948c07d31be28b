/*
 * Wraps a network response: a status code, a message, the server's current_time and a generic data
 * payload, all mapped by Gson through the SerializedName keys. Parcelling carries only code,
 * message and currentTime, in that order, so an instance rebuilt from a Parcel has data left null.
 * The getters, toString and the Parcelable methods each ask an optional static hook first, which
 * may return its own value instead of the field.
 */
package com.norvarel.open.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 网络基础返回bean
 */
public class BaseResponseBean<T> implements Parcelable {
    /**
     * Shared by every BaseResponseBean whatever T is. The creator keeps a separate hook.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    @SerializedName("current_time")
    public long currentTime;

    /**
     * T is the payload type, for example BaseResponseBean<ActRewardInfoModel>. This field is never
     * written to or read from a Parcel.
     */
    @SerializedName("data")
    public T data;

    /**
     * Reads code, message and currentTime in the order writeToParcel writes them. data stays null.
     */
    protected BaseResponseBean(Parcel in) {
        code = in.readInt();
        message = in.readString();
        currentTime = in.readLong();
    }

    /**
     * Uses the raw type, because a Parcel records nothing about T.
     */
    public static final Creator<BaseResponseBean> CREATOR = new Creator<BaseResponseBean>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public BaseResponseBean createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8928, this, new Object[]{source}, BaseResponseBean.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (BaseResponseBean) invoke.result;
                }
            }
            return new BaseResponseBean(source);
        }

        @Override
        public BaseResponseBean[] newArray(int size) {
            if (sMethodTrampoline != null) {
                final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8929, this, new Object[]{size}, BaseResponseBean[].class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (BaseResponseBean[]) invoke.result;
                }
            }
            // Returns a new array of nulls of the requested size.
            return new BaseResponseBean[size];
        }
    };

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8925, this, new Object[]{}, Integer.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (int) invoke.result;
            }
        }
        return 0;
    }

    /**
     * Returns the field unless the hook supplies a value. getMessage below follows the same rule.
     */
    public int getCode() {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8921, this, new Object[]{}, Integer.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (int) invoke.result;
            }
        }
        return code;
    }

    public String getMessage() {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8922, this, new Object[]{}, String.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        return message;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8926, this, new Object[]{dest, flags}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        // The order code, message, currentTime must stay in step with the Parcel constructor.
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeLong(currentTime);
    }

    @Override
    public String toString() {
        if (sMethodTrampoline != null) {
            final TrampolineResult invoke = sMethodTrampoline.invoke(1, 8927, this, new Object[]{}, String.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        // data is printed through its own toString, or as null. For example:
        // BaseResponseBean{code=0, message='ok', currentTime=1, data=null}.
        return "BaseResponseBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", currentTime=" + currentTime +
                ", data=" + data +
                '}';
    }
}

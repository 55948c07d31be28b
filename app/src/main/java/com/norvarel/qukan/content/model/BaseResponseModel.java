/*
 * Generic envelope of a server reply, holding a status code, a message, a server time and a
 * payload of type D, each filled by Gson from its SerializedName key. @Keep stops code shrinking
 * from removing or renaming the class, which reflection-based parsing relies on. Each getter first
 * consults the static sMethodTrampoline and returns the hook's result when it is handled and not
 * skipped.
 */
package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public class BaseResponseModel<D> {
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("currentTime")
    private int currentTime;
    @SerializedName("data")
    private D data;

    public int getCode() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19410, this, new Object[]{}, int.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (int) trampolineResult.result;
            }
        }
        return code;
    }

    public String getMessage() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19411, this, new Object[]{}, String.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (String) trampolineResult.result;
            }
        }
        return message;
    }

    public int getCurrentTime() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19412, this, new Object[]{}, int.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (int) trampolineResult.result;
            }
        }
        return currentTime;
    }

    /**
     * Because D is erased at run time, the hook is asked for Object and its result is cast without
     * a check. A wrong type surfaces only where the caller uses the value.
     */
    public D getData() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19413, this, new Object[]{}, Object.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (D) trampolineResult.result;
            }
        }
        return data;
    }
}

/*
 * Holds four values (an int code, a long time value, a message string and a RecData payload), with
 * one getter and one setter per field. Each accessor first reads the shared static
 * sMethodTrampoline. When one is installed and its result is handled and not bypassed, that result
 * replaces the body: a getter returns its value and a setter skips the write. Otherwise the
 * accessor reads or writes the field directly, so with no trampoline set the class is plain field
 * storage.
 */
package com.norvarel.qukan.content.newsdetail.recommend;

import android.support.annotation.Keep;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public class RecBean {
    /**
     * Shared by every instance; while it is null, every accessor falls straight through to its
     * field.
     */
    public static MethodTrampoline sMethodTrampoline;
    private int code;
    private long currentTime;
    private String message;
    private RecData data;

    public int getCode() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Each accessor passes its own fixed id, the receiver, its arguments boxed in an array
            // and the expected return type; getters take no arguments, so the array is empty.
            TrampolineResult result = methodTrampoline.invoke(1, 20519, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.bypass) {
                // A handled result must carry an Integer here, because the value is cast and
                // unboxed with no check.
                return ((Integer)result.value).intValue();
            }
        }
        return this.code;
    }

    public void setCode(int code) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Primitive arguments are boxed before the call, so 5 is passed as Integer.valueOf(5);
            // a handled result leaves the field unchanged.
            TrampolineResult result = methodTrampoline.invoke(1, 20520, this, new Object[]{Integer.valueOf(code)}, Void.TYPE);
            if (result.handled && !result.bypass) {
                return;
            }
        }
        this.code = code;
    }

    public long getCurrentTime() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20521, this, new Object[0], Long.TYPE);
            if (result.handled && !result.bypass) {
                return ((Long)result.value).longValue();
            }
        }
        return this.currentTime;
    }

    public void setCurrentTime(long currentTime) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20522, this, new Object[]{Long.valueOf(currentTime)}, Void.TYPE);
            if (result.handled && !result.bypass) {
                return;
            }
        }
        this.currentTime = currentTime;
    }

    public String getMessage() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20523, this, new Object[0], String.class);
            if (result.handled && !result.bypass) {
                return (String)result.value;
            }
        }
        return this.message;
    }

    public void setMessage(String message) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20524, this, new Object[]{message}, Void.TYPE);
            if (result.handled && !result.bypass) {
                return;
            }
        }
        this.message = message;
    }

    public RecData getData() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20525, this, new Object[0], RecData.class);
            if (result.handled && !result.bypass) {
                return (RecData)result.value;
            }
        }
        return this.data;
    }

    public void setData(RecData data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20526, this, new Object[]{data}, Void.TYPE);
            if (result.handled && !result.bypass) {
                return;
            }
        }
        this.data = data;
    }
}

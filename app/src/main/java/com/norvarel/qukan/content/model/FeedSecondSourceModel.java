/*
 * Models a response envelope with a status code, a message, a showErr value, a currentTime number
 * and a NewsPatchHolder payload. Each field is bound by @SerializedName to the JSON key of the
 * same name. Each getter and setter first passes the call to the static MethodTrampoline, and
 * setters send their argument boxed in an Object array. The plain field access runs only when the
 * trampoline is null or when its result is not handled or is deferred. @Keep stops code shrinking
 * from removing or renaming the class, so its annotated fields stay reachable by name.
 */
package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.content.feed.news.NewsPatchHolder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@Keep
public class FeedSecondSourceModel {
   // Set by the hot-patch runtime; when present it may take over the methods below.
   public static MethodTrampoline sMethodTrampoline;

    @SerializedName("code")
    private int code;
    @SerializedName("message")
    private String message;
    @SerializedName("showErr")
    private int showErr;
    @SerializedName("currentTime")
    private int currentTime;
    /**
     * The payload is returned exactly as stored, so it stays null until setData is called or a
     * deserializer fills it.
     */
    @SerializedName("data")
    private NewsPatchHolder data;

    public int getCode() {
        if(sMethodTrampoline != null) {
            // Getters pass an empty argument array and name the return type. An int getter unboxes
            // the handled result, so the trampoline must return a non-null Integer.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19586, this, new Object[0], Integer.TYPE);
            if(trampolineResult.handled && !trampolineResult.deferred) {
                return ((Integer)trampolineResult.result).intValue();
            }
        }

        return this.code;
    }

    public void setCode(int code) {
        if(sMethodTrampoline != null) {
            // Setters box an int argument with Integer.valueOf before handing it over. When the
            // trampoline handles the call, the field keeps its old value.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19587, this, new Object[]{Integer.valueOf(code)}, Void.TYPE);
            if(trampolineResult.handled && !trampolineResult.deferred) {
                return;
            }
        }

        // A plain assignment with no validation, so any int, including zero or a negative value,
        // is stored as given.
        this.code = code;
    }

    public String getMessage() {
        if(sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19588, this, new Object[0], String.class);
            if(trampolineResult.handled && !trampolineResult.deferred) {
                return (String)trampolineResult.result;
            }
        }

        return this.message;
    }

    public void setMessage(String message) {
        if(sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19589, this, new Object[]{message}, Void.TYPE);
            if(trampolineResult.handled && !trampolineResult.deferred) {
                return;
            }
        }

        // Null is accepted and stored, and getMessage then returns null.
        this.message = message;
    }

    public int getShowErr() {
        if(sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19590, this, new Object[0], Integer.TYPE);
            if(trampolineResult.handled && !trampolineResult.deferred) {
                return ((Integer)trampolineResult.result).intValue();
            }
        }

        return this.showErr;
    }

    public void setShowErr(int showErr) {
        if(sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19591, this, new Object[]{Integer.valueOf(showErr)}, Void.TYPE);
            if(trampolineResult.handled && !trampolineResult.deferred) {
                return;
            }
        }

        this.showErr = showErr;
    }

    public int getCurrentTime() {
        if(sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19592, this, new Object[0], Integer.TYPE);
            if(trampolineResult.handled && !trampolineResult.deferred) {
                return ((Integer)trampolineResult.result).intValue();
            }
        }

        return this.currentTime;
    }

    public void setCurrentTime(int currentTime) {
        if(sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19593, this, new Object[]{Integer.valueOf(currentTime)}, Void.TYPE);
            if(trampolineResult.handled && !trampolineResult.deferred) {
                return;
            }
        }

        this.currentTime = currentTime;
    }

    public NewsPatchHolder getData() {
        if(sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19594, this, new Object[0], NewsPatchHolder.class);
            if(trampolineResult.handled && !trampolineResult.deferred) {
                return (NewsPatchHolder)trampolineResult.result;
            }
        }

        return this.data;
    }

    public void setData(NewsPatchHolder data) {
        if(sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19595, this, new Object[]{data}, Void.TYPE);
            if(trampolineResult.handled && !trampolineResult.deferred) {
                return;
            }
        }

        // Stores the given reference, not a copy, so later changes to that holder show through
        // getData.
        this.data = data;
    }
}

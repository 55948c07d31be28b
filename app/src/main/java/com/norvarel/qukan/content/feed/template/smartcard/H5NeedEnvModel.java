/*
 * Holds three strings, token, city and version, set once in the constructor and read back through
 * getters, with no setters. The class can be written by Java serialization and by Gson, which uses
 * the three JSON keys named in the annotations. Each getter first asks the static
 * MethodTrampoline, when one is set, and returns its answer only when it is both handled and not
 * fall-through; otherwise it returns the stored field.
 */
package com.norvarel.qukan.content.feed.template.smartcard;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

public class H5NeedEnvModel implements Serializable {
    /**
     * Shared by every instance; while it is null each getter returns its field directly.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * A fixed id keeps Java deserialization from rejecting streams written before a compatible
     * change to the fields.
     */
    private static final long serialVersionUID = 2999200878411624168L;
    @SerializedName("token")
    private String token;
    @SerializedName("city")
    private String city;
    @SerializedName("version")
    private String version;

    public H5NeedEnvModel(String token, String city, String version) {
        this.token = token;
        this.city = city;
        this.version = version;
    }

    public String getToken() {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(1, 18589, this, objArr, String.class);
            // Both conditions must hold; a handled result marked fallThrough still ends with the
            // stored field being returned.
            if (invoke.handled && !invoke.fallThrough) {
                return (String) invoke.result;
            }
        }
        return token;
    }

    public String getCity() {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(1, 18590, this, objArr, String.class);
            if (invoke.handled && !invoke.fallThrough) {
                return (String) invoke.result;
            }
        }
        return city;
    }

    public String getVersion() {
        if (sMethodTrampoline != null) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            Object[] objArr = new Object[0];
            TrampolineResult invoke = methodTrampoline.invoke(1, 18591, this, objArr, String.class);
            if (invoke.handled && !invoke.fallThrough) {
                return (String) invoke.result;
            }
        }
        return version;
    }
}

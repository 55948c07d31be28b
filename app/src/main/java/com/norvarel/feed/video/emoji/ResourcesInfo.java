/*
 * Holds one resource description that Gson fills from JSON, where the keys id and size land in the
 * fields version and length and the other keys keep their own names. The class is also
 * Serializable, so instances can be passed as serialized objects.
 */
package com.norvarel.feed.video.emoji;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;

/**
 * Resources info for serialization
 *
 */
public class ResourcesInfo implements Serializable {
    /**
     * Once set, toString hands its call to this trampoline first.
     */
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("id")
    public String version;
    @SerializedName("name")
    public String name;
    @SerializedName("md5")
    public String md5;
    @SerializedName("url")
    public String url;
    @SerializedName("size")
    public int length;


    @Override
    public String toString() {
        MethodBeat.i(6847);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 2620, this, new Object[0], String.class);
            if (result.b && !result.d) {
                String string = (String) result.c;
                MethodBeat.o(6847);
                return string;
            }
        }
        // Null string fields print as "null", and length shows 0 when the size key was absent.
        String text = "Resources: [name:" + name + ",version:" + version + ",md5:" + md5 + ",url:" + url + ",length:" + length + " ]";
        MethodBeat.o(6847);
        return text;
    }
}

/*
 * Holds a numeric like count and its display string, which Gson fills from the JSON keys like_num
 * and like_num_show, and exposes them through two read-only getters. Each getter first offers the
 * call to the static sMethodTrampoline hook. It reads the field only when no hook is set or the
 * hook does not take over the call.
 */
package com.norvarel.qukan.content.model.praise;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

public class LikeClickResponseModel implements Serializable {
    public static MethodTrampoline sMethodTrampoline;
    private static final long serialVersionUID = -8976651622743143356L;

        @SerializedName("like_num")
    private int likeNum;
        @SerializedName("like_num_show")
    private String likeNumShow;

    public int getLikeNum() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20283, this, new Object[0], Integer.TYPE);

            // When the hook intercepts without asking for the original, its result must be a
            // non-null Integer, because it is unboxed here.
            if(patchResult.intercepted && !patchResult.callOriginal){
                return ((Integer)patchResult.result).intValue();
            }
        }

        return likeNum;
    }

    public String getLikeNumShow() {
        if(sMethodTrampoline != null){
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 20284, this, new Object[0], String.class);

            if(patchResult.intercepted && !patchResult.callOriginal){
                return (String)patchResult.result;
            }
        }

        return likeNumShow;
    }
}

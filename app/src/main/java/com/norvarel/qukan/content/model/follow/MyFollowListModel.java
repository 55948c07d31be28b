/*
 * Carries one page of follow-list data: WemediaMemberModel entries, a total page count and a
 * cursor, filled from the JSON keys list, total_page and cursor through the @SerializedName
 * annotations. There are no setters, and each getter first offers the call to the static
 * sMethodTrampoline hook, returning the stored field only when the hook is absent or does not
 * handle the call.
 */
package com.norvarel.qukan.content.model.follow;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.content.model.WemediaMemberModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;
import java.util.List;

public class MyFollowListModel implements Serializable {

    // Hot-patch hook; when set, each method may be served by a patch instead.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -2962793111766648237L;

    @SerializedName("list")
    private List<WemediaMemberModel> list;
    @SerializedName("total_page")
    private int totalPage;
    @SerializedName("cursor")
    private long cursor;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes are visible here; the
     * list is null if deserialization found no list key.
     */
    public List<WemediaMemberModel> getList() {
        MethodTrampoline sMethodTrampoline = MyFollowListModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20280, this, new Object[0], List.class);
            if (invoke.handled && !invoke.aborted) {
                return (List) invoke.result;
            }
        }
        return list;
    }

    public int getTotalPage() {
        MethodTrampoline sMethodTrampoline = MyFollowListModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The handler's result is unboxed, so it must be a non-null Integer; getCursor below
            // likewise needs a Long.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20281, this, new Object[0], int.class);
            if (invoke.handled && !invoke.aborted) {
                return (Integer) invoke.result;
            }
        }
        return totalPage;
    }

    public long getCursor() {
        MethodTrampoline sMethodTrampoline = MyFollowListModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20282, this, new Object[0], long.class);
            if (invoke.handled && !invoke.aborted) {
                return (Long) invoke.result;
            }
        }
        return cursor;
    }
}

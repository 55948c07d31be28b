/*
 * Holds one page of comments as Gson parses it: the comment items, whether more pages exist, a
 * total count kept as text and a cursor string. Each method opens a MethodBeat trace and offers
 * the call to the static sMethodTrampoline when it is set. The method returns the hook's result if
 * the hook handled the call without asking for the body; otherwise it reads or writes the field.
 * The trace is closed on both paths.
 */
package com.norvarel.feed.video.comment.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;
import java.util.List;

public class CommentListModel implements Serializable {
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("list")
    private List<CommentItemModel> list;

    @SerializedName("has_more")
    private boolean hasMore;

    /**
     * This is kept as a String, unlike the int total_count in CommentItemModel, so it must be
     * parsed before use as a number.
     */
    @SerializedName("total_count")
    private String totalCount;

    /**
     * This is an opaque string from the response, replaced as a whole by setCursor.
     */
    @SerializedName("cursor")
    private String cursor;


    /**
     * This returns the stored list itself, which is null when the JSON had no list key.
     */
    public List<CommentItemModel> getList() {
        MethodBeat.i(6052);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1770, this, new Object[0], List.class);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6052);
                return (List) trampolineResult.result;
            }
        }
        MethodBeat.o(6052);
        return list;
    }

    public void setList(List<CommentItemModel> list) {
        MethodBeat.i(6053);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1771, this, new Object[]{list}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6053);
                return;
            }
        }
        this.list = list;
        MethodBeat.o(6053);
    }

    public String getCursor() {
        MethodBeat.i(6054);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1772, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6054);
                return (String) trampolineResult.result;
            }
        }
        MethodBeat.o(6054);
        return cursor;
    }

    public void setCursor(String cursor) {
        MethodBeat.i(6055);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1773, this, new Object[]{cursor}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6055);
                return;
            }
        }
        this.cursor = cursor;
        MethodBeat.o(6055);
    }

    /**
     * This is false when has_more was absent from the JSON, since Gson then leaves the field at
     * its default.
     */
    public boolean hasMore() {
        MethodBeat.i(6056);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1774, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6056);
                return ((Boolean) trampolineResult.result).booleanValue();
            }
        }
        MethodBeat.o(6056);
        return hasMore;
    }
}

/*
 * Holds one page of a short-video feed list as Gson fills it from JSON, and exposes it through
 * getters. Each getter first offers the static sMethodTrampoline the chance to supply its return
 * value. It falls back to the parsed field only when no trampoline is set, or when the
 * trampoline's result is not handled or asks to pass through. Every method brackets its body with
 * MethodBeat.i and MethodBeat.o using the same number, and calls o on every return path so the two
 * calls stay paired.
 */
package com.norvarel.feed.video.detail.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc: 小视频列表返回
 */

public class FeedListResponse {
    /**
     * Static, so one value serves every instance; while it is null each getter returns its own
     * parsed data.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("request_id")
    private String  requestId;
    @SerializedName("total")
    private int     total;
    /**
     * Bound to the JSON key "list" and left null when that key is absent; getFilteredItems treats
     * that case the same as an empty list.
     */
    @SerializedName("list")
    private List<ShortVideoItemModel> items;
    /**
     * Like total, an absent key leaves this int at its default of 0.
     */
    @SerializedName("page")
    private int     page;

    public String getRequestId() {
        MethodBeat.i(6684);
        MethodTrampoline sMethodTrampoline = FeedListResponse.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2447, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String patched = (String) invoke.result;
                MethodBeat.o(6684);
                return patched;
            }
        }
        String id = requestId;
        MethodBeat.o(6684);
        return id;
    }

    public int getTotal() {
        MethodBeat.i(6685);
        MethodTrampoline sMethodTrampoline = FeedListResponse.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2448, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(6685);
                return intValue;
            }
        }
        int i = total;
        MethodBeat.o(6685);
        return i;
    }

    public List<ShortVideoItemModel> getItems() {
        MethodBeat.i(6686);
        MethodTrampoline sMethodTrampoline = FeedListResponse.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2450, this, new Object[0], List.class);
            if (invoke.handled && !invoke.passThrough) {
                List list = (List) invoke.result;
                MethodBeat.o(6686);
                return list;
            }
        }
        // Returns the parsed list itself rather than a copy, so a caller's changes to it show up
        // in later calls to getItems and getFilteredItems.
        List<ShortVideoItemModel> list2 = items;
        MethodBeat.o(6686);
        return list2;
    }

    public List<ShortVideoItemModel> getFilteredItems() {
        MethodBeat.i(6687);
        MethodTrampoline sMethodTrampoline = FeedListResponse.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2451, this, new Object[0], List.class);
            if (invoke.handled && !invoke.passThrough) {
                List list = (List) invoke.result;
                MethodBeat.o(6687);
                return list;
            }
        }
        // Null and empty both yield null rather than an empty list, so callers have to null-check
        // the result before iterating.
        if (items == null || items.size() == 0) {
            MethodBeat.o(6687);
            return null;
        }
        // A new list is built on each call, so callers can edit the result without touching items.
        ArrayList<ShortVideoItemModel> arrayList = new ArrayList<>();
        // Keeps only entries whose getAdId() is 0, in their original order; with ad ids 0, 7 and 0
        // the result holds the first and third items.
        for (ShortVideoItemModel shortVideoItemModel : items) {
            if (shortVideoItemModel.getAdId() == 0) {
                arrayList.add(shortVideoItemModel);
            }
        }
        MethodBeat.o(6687);
        return arrayList;
    }

    public int getPage() {
        MethodBeat.i(6688);
        MethodTrampoline sMethodTrampoline = FeedListResponse.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2452, this, new Object[0], Integer.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                int intValue = ((Integer) invoke.result).intValue();
                MethodBeat.o(6688);
                return intValue;
            }
        }
        int i = page;
        MethodBeat.o(6688);
        return i;
    }
}

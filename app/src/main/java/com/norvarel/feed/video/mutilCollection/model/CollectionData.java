/*
 * Models a collection response parsed by Gson. The top-level list holds collections, and each
 * collection carries a name, a total, an update status and its own list of short-video episodes.
 * The getters feed MultiCollectionAdapter: they turn typed lists into
 * List<DefaultItemTypeProvider> copies and supply the header text. Every method first defers to
 * its class's static sMethodTrampoline when that reports handled without proceed, and pairs
 * MethodBeat.i with MethodBeat.o on each exit.
 */
package com.norvarel.feed.video.mutilCollection.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.feed.video.detail.model.ShortVideoItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class CollectionData {
    /**
     * Separate from the nested class's own trampoline field; each class's field is checked
     * independently.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Filled by Gson from the JSON key list; stays null when that key is absent.
     */
    @SerializedName("list")
    private List<CollectionItem> collections;
    /**
     * Rebuilt by getItems on every call, replacing any earlier value.
     */
    private List<DefaultItemTypeProvider> items;

    public List<CollectionItem> getCollections() {
        MethodBeat.i(6926);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2717, this, new Object[0], List.class);
            if (invoke.handled && !invoke.proceed) {
                List<CollectionItem> list = (List) invoke.result;
                MethodBeat.o(6926);
                return list;
            }
        }
        List<CollectionItem> list2 = this.collections;
        MethodBeat.o(6926);
        return list2;
    }

    /**
     * Returns null, not an empty list, when there are no collections. Otherwise it builds a new
     * ArrayList holding the same CollectionItem objects, which widens the element type for
     * adapters; lists returned earlier are not changed by later calls.
     */
    public List<DefaultItemTypeProvider> getItems() {
        MethodBeat.i(6927);
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 2718, this, new Object[0], List.class);
            if (invoke.handled && !invoke.proceed) {
                List<DefaultItemTypeProvider> list = (List) invoke.result;
                MethodBeat.o(6927);
                return list;
            }
        }
        if (this.collections == null || this.collections.size() == 0) {
            MethodBeat.o(6927);
            return null;
        }
        this.items = new ArrayList();
        this.items.addAll(this.collections);
        List<DefaultItemTypeProvider> list2 = this.items;
        MethodBeat.o(6927);
        return list2;
    }

    /**
     * One header row in the feed; its item type of 4 selects the header binding in
     * MultiCollectionAdapter.
     */
    public static class CollectionItem extends DefaultItemTypeProvider {
        public static MethodTrampoline sMethodTrampoline;

        @SerializedName("name")
        private String name;
        @SerializedName("total")
        private int total;
        @SerializedName("status")
        private int status;  //更新状态,1:更新中,其他:已完结
        @SerializedName("list")
        private List<ShortVideoItemModel> episodes;  //剧集列表
        /**
         * Copy built by getEpisodes and replaced on every call.
         */
        private List<DefaultItemTypeProvider> cachedEpisodes;  //剧集列表

        /**
         * Like getItems: null for a missing or empty episode list, otherwise a new list of the
         * same episode objects typed as DefaultItemTypeProvider, so it can back a child adapter.
         */
        public List<DefaultItemTypeProvider> getEpisodes() {
            MethodBeat.i(6928);
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 2719, this, new Object[0], List.class);
                if (invoke.handled && !invoke.proceed) {
                    List<DefaultItemTypeProvider> list = (List) invoke.result;
                    MethodBeat.o(6928);
                    return list;
                }
            }
            if (episodes == null || episodes.size() == 0) {
                MethodBeat.o(6928);
                return null;
            }
            cachedEpisodes = new ArrayList<>();
            cachedEpisodes.addAll(episodes);
            List<DefaultItemTypeProvider> list2 = cachedEpisodes;
            MethodBeat.o(6928);
            return list2;
        }

        /**
         * The constant 4 ties every collection to the header layout that
         * MultiCollectionAdapter.initStubs registers.
         */
        @Override
        public int getItemType() {
            MethodBeat.i(6929);
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 2720, this, new Object[0], Integer.TYPE);
                if (invoke.handled && !invoke.proceed) {
                    int intValue = ((Integer) invoke.result).intValue();
                    MethodBeat.o(6929);
                    return intValue;
                }
            }
            MethodBeat.o(6929);
            return 4;
        }

        public String getName() {
            MethodBeat.i(6930);
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 2721, this, new Object[0], String.class);
                if (invoke.handled && !invoke.proceed) {
                    String patched = (String) invoke.result;
                    MethodBeat.o(6930);
                    return patched;
                }
            }
            String name = this.name;
            MethodBeat.o(6930);
            return name;
        }

        /**
         * Returns the nickname of episode 0, or an empty string when there are no episodes; the
         * nickname itself may still be null or empty.
         */
        public String getFirstEpisodeName() {
            MethodBeat.i(6931);
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 2722, this, new Object[0], String.class);
                if (invoke.handled && !invoke.proceed) {
                    String patched = (String) invoke.result;
                    MethodBeat.o(6931);
                    return patched;
                }
            }
            if (episodes == null || episodes.size() == 0) {
                MethodBeat.o(6931);
                return "";
            }
            String nickName = episodes.get(0).getNickName();
            MethodBeat.o(6931);
            return nickName;
        }

        /**
         * Only status 1 maps to 更新中; every other value, including 0 when the field was missing
         * from the JSON, maps to 已完结. MultiCollectionAdapter compares this exact string to choose
         * its total label.
         */
        public String getStatusText() {
            MethodBeat.i(6932);
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 2723, this, new Object[0], String.class);
                if (invoke.handled && !invoke.proceed) {
                    String patched = (String) invoke.result;
                    MethodBeat.o(6932);
                    return patched;
                }
            }
            if (status == 1) {
                MethodBeat.o(6932);
                return "更新中";
            }
            MethodBeat.o(6932);
            return "已完结";
        }

        /**
         * The declared total from the JSON, which need not equal the number of episodes in the
         * list.
         */
        public int getTotal() {
            MethodBeat.i(6933);
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 2724, this, new Object[0], Integer.TYPE);
                if (invoke.handled && !invoke.proceed) {
                    int intValue = ((Integer) invoke.result).intValue();
                    MethodBeat.o(6933);
                    return intValue;
                }
            }
            int i = this.total;
            MethodBeat.o(6933);
            return i;
        }
    }
}

/*
 * Models one collection card of the tab, filled by Gson from the keys status, name, cover, id and
 * total. It turns the raw status and total into the status and episode-count labels that
 * CollectionTabAdapter.bindCollectionItem shows. The outer class only carries a static
 * sMethodTrampoline and the nested CollectionItem. Each CollectionItem getter first lets its own
 * sMethodTrampoline answer, then computes from the fields.
 */
package com.norvarel.feed.video.collectionTab.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 合集tab页 子数据类
 */
public class CollectionModels {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 合集分类下的具体数据
     */
    public static class CollectionItem extends DefaultItemTypeProvider {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public int getItemType() {
            MethodBeat.i(5939);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1652, this, new Object[0], int.class);
                if (trampolineResult.handled && !trampolineResult.passThrough) {
                    int result = (int) trampolineResult.result;
                    MethodBeat.o(5939);
                    return result;
                }
            }
            MethodBeat.o(5939);
            // Type 2 routes this card to bindCollectionItem in CollectionTabAdapter and to the sub
            // stub layout registered in that adapter's constructor.
            return 2;
        }

        /**
         * 显示分集数量
         */
        public String getChapterText() {
            MethodBeat.i(5940);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1653, this, new Object[0], String.class);
                if (trampolineResult.handled && !trampolineResult.passThrough) {
                    String result = (String) trampolineResult.result;
                    MethodBeat.o(5940);
                    return result;
                }
            }
            // A total of 0 or below gives an empty label, which also covers a card whose "total"
            // key was absent and left at 0.
            if (total < 1) {
                MethodBeat.o(5940);
                return "";
            }
            // Status 1 counts as still updating: total 12 gives "已更新12集", while any other status,
            // such as 0 or 2, gives "共12集".
            if (status == 1) {
                String chapterText = "已更新" + total + "集";
                MethodBeat.o(5940);
                return chapterText;
            } else {
                String chapterText = "共" + total + "集";
                MethodBeat.o(5940);
                return chapterText;
            }
        }

        public String getStatusText() {
            MethodBeat.i(5941);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1654, this, new Object[0], String.class);
                if (trampolineResult.handled && !trampolineResult.passThrough) {
                    String result = (String) trampolineResult.result;
                    MethodBeat.o(5941);
                    return result;
                }
            }
            // Depends only on status, not on total: 1 gives "更新中" and every other value gives
            // "已完结", including 0 when "status" is absent.
            String statusText = status == 1 ? "更新中" : "已完结";
            MethodBeat.o(5941);
            return statusText;
        }

        public String getName() {
            MethodBeat.i(5942);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1655, this, new Object[0], String.class);
                if (trampolineResult.handled && !trampolineResult.passThrough) {
                    String result = (String) trampolineResult.result;
                    MethodBeat.o(5942);
                    return result;
                }
            }
            String collectionName = name;
            MethodBeat.o(5942);
            return collectionName;
        }

        public String getCover() {
            MethodBeat.i(5943);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1656, this, new Object[0], String.class);
                if (trampolineResult.handled && !trampolineResult.passThrough) {
                    String result = (String) trampolineResult.result;
                    MethodBeat.o(5943);
                    return result;
                }
            }
            String coverUrl = cover;
            MethodBeat.o(5943);
            return coverUrl;
        }

        public long getId() {
            MethodBeat.i(5944);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1657, this, new Object[0], long.class);
                if (trampolineResult.handled && !trampolineResult.passThrough) {
                    long result = (long) trampolineResult.result;
                    MethodBeat.o(5944);
                    return result;
                }
            }
            long l = id;
            MethodBeat.o(5944);
            return l;
        }

        /**
         * The only value tested anywhere is 1; getChapterText and getStatusText treat every other
         * number the same way.
         */
        @SerializedName("status")
        private int status;

        @SerializedName("name")
        private String name;

        @SerializedName("cover")
        private String cover;

        @SerializedName("id")
        private long id;

        /**
         * Episode count; a value below 1 suppresses the chapter label.
         */
        @SerializedName("total")
        private int total;

    }
}

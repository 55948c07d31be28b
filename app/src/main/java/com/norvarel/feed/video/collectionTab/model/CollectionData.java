/*
 * Holds the parsed collection-tab response and turns it into adapter rows. Gson fills categories
 * from the "list" key, and each CategoryItem holds its own "list" of CollectionItem cards.
 * getItems exposes the categories as type-3 rows for the outer CollectionTabAdapter.
 * CategoryItem.getItemsCopy exposes one category's cards as type-2 rows for the nested adapter
 * built for that category. Each getter first lets its class's static sMethodTrampoline answer the
 * call and only computes from the fields when it does not.
 */
package com.norvarel.feed.video.collectionTab.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 合集tab页
 */
public class CollectionData {
    public static MethodTrampoline sMethodTrampoline;


    @SerializedName("list")
    private List<CategoryItem> categories;

    /**
     * Not read from JSON; getItems replaces it with a new list on every call.
     */
    private List<DefaultItemTypeProvider> items;

    public List<CategoryItem> getCategories() {
        MethodBeat.i(5934);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1646, this, new Object[0], List.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                List<CategoryItem> result = (List) trampolineResult.result;
                MethodBeat.o(5934);
                return result;
            }
        }
        List<CategoryItem> categoryItems = categories;
        MethodBeat.o(5934);
        return categoryItems;
    }

    public List<DefaultItemTypeProvider> getItems() {
        MethodBeat.i(5935);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1647, this, new Object[0], List.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                List<DefaultItemTypeProvider> result = (List) trampolineResult.result;
                MethodBeat.o(5935);
                return result;
            }
        }
        // A missing or empty "list" yields null rather than an empty list, so callers must check
        // for null before use.
        if (categories == null || categories.size() == 0) {
            MethodBeat.o(5935);
            return null;
        }
        // Copying widens List<CategoryItem> to List<DefaultItemTypeProvider> for the adapter.
        // Because a new list is built each time, changing a returned list affects neither
        // categories nor lists returned earlier.
        items = new ArrayList<>();
        items.addAll(categories);
        List<DefaultItemTypeProvider> defaultItemTypeProviders = items;
        MethodBeat.o(5935);
        return defaultItemTypeProviders;
    }

    /**
     * 合集分类的数据
     */
    public static class CategoryItem extends DefaultItemTypeProvider {
        public static MethodTrampoline sMethodTrampoline;


        /**
         * Title shown by bindClassifyItem above this category's grid.
         */
        @SerializedName("category")
        private String category;
        /**
         * The JSON key "list" is reused at this level for the cards of a single category.
         */
        @SerializedName("list")
        private List<CollectionModels.CollectionItem> items;

        private List<DefaultItemTypeProvider> itemsCopy;

        /**
         * 二级recycleview 用到的数据
         */
        public List<DefaultItemTypeProvider> getItemsCopy() {
            MethodBeat.i(5936);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1648, this, new Object[0], List.class);
                if (trampolineResult.handled && !trampolineResult.passThrough) {
                    List<DefaultItemTypeProvider> result = (List) trampolineResult.result;
                    MethodBeat.o(5936);
                    return result;
                }
            }
            // Unlike getItems, an empty "list" here returns an empty list; only a missing one
            // returns null.
            if (items == null) {
                MethodBeat.o(5936);
                return null;
            }
            // A new list on each call, because bindClassifyItem asks for one every time a category
            // row is bound.
            itemsCopy = new ArrayList<>();
            itemsCopy.addAll(items);
            List<DefaultItemTypeProvider> defaultItemTypeProviders = itemsCopy;
            MethodBeat.o(5936);
            return defaultItemTypeProviders;
        }

        @Override
        public int getItemType() {
            MethodBeat.i(5937);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1649, this, new Object[0], int.class);
                if (trampolineResult.handled && !trampolineResult.passThrough) {
                    int result = (int) trampolineResult.result;
                    MethodBeat.o(5937);
                    return result;
                }
            }
            MethodBeat.o(5937);
            // Type 3 routes this row to bindClassifyItem in CollectionTabAdapter.
            return 3;
        }

        public String getCategory() {
            MethodBeat.i(5938);
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1650, this, new Object[0], String.class);
                if (trampolineResult.handled && !trampolineResult.passThrough) {
                    String result = (String) trampolineResult.result;
                    MethodBeat.o(5938);
                    return result;
                }
            }
            String categoryName = category;
            MethodBeat.o(5938);
            return categoryName;
        }
    }

}

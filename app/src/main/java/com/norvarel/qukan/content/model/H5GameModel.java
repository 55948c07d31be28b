/*
 * Defines a game-card record carried both as JSON and inside Android Parcels, built as three
 * nested levels: H5GameModel holds an id and an H5GameCardList, which holds title, image and jump
 * strings, an image URL array and an Extra with category, comment count and timestamp text. Each
 * class fills itself from an IJsonReader in fromJson and writes back through an IJsonWriter in
 * toJson, and on the Parcel side it flattens itself in writeToParcel and is rebuilt by the Parcel
 * constructor its CREATOR calls. Nested objects are written with writeParcelable, so each level
 * calls the next level's own writeToParcel and CREATOR. Every overridden or factory method first
 * checks its own class's static sMethodTrampoline, and returns the trampoline's result instead of
 * its own body when that result is intercepted and not passThrough.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;

@Keep
public class H5GameModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter {

    // Set by the hot-patch runtime; when present it may take over the methods below.
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "h5game_card_list")
    public H5GameCardList h5gameCardList;

    /**
     * Innermost level, found under the JSON key "extra" of H5GameCardList. All three values are
     * kept as strings, including comment_count, so no number parsing happens here.
     */
    public static class Extra extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;

        @SerializedName(value = "category_name")
        public String category_name;
        @SerializedName(value = "comment_count")
        public String comment_count;
        @SerializedName(value = "timestamp_desc")
        public String timestamp_desc;

        public Extra() {
        }

        /**
         * Reads category_name, comment_count and timestamp_desc in the exact order writeToParcel
         * writes them. Because all three are strings, a reordering would not fail but would
         * silently swap their values.
         */
        protected Extra(Parcel in) {
            category_name = in.readString();
            comment_count = in.readString();
            timestamp_desc = in.readString();
        }

        /**
         * Each CREATOR has its own trampoline field, separate from the one on its enclosing class.
         * A patch on Extra's methods therefore does not cover its creation from a Parcel, and the
         * reverse holds too.
         */
        public static final Creator<Extra> CREATOR = new Creator<Extra>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public Extra createFromParcel(Parcel in) {
                return create(in);
            }

            @Override
            public Extra[] newArray(int size) {
                return createArray(size);
            }

            public Extra create(Parcel in) {
                if (sMethodTrampoline != null) {
                    // The Parcel is wrapped in an Object array with Extra.class as the expected
                    // type. If the trampoline does not take over, the protected constructor runs
                    // and reads the three strings.
                    TrampolineResult result = sMethodTrampoline.invoke(1, 19634, this, new Object[]{in}, Extra.class);
                    if (result.intercepted && !result.passThrough) {
                        return (Extra) result.returnValue;
                    }
                }
                return new Extra(in);
            }

            public Extra[] createArray(int size) {
                if (sMethodTrampoline != null) {
                    // The size is boxed to Integer for the argument array. A result that is not
                    // taken over falls back to an empty array of the requested length.
                    TrampolineResult result = sMethodTrampoline.invoke(1, 19635, this, new Object[]{new Integer(size)}, Extra[].class);
                    if (result.intercepted && !result.passThrough) {
                        return (Extra[]) result.returnValue;
                    }
                }
                return new Extra[size];
            }
        };

        @Override
        public int describeContents() {
            if (sMethodTrampoline != null) {
                // An intercepted value must be an Integer so the cast to int succeeds. Otherwise 0
                // is returned, meaning no file descriptors.
                TrampolineResult result = sMethodTrampoline.invoke(1, 19630, this, new Object[0], Integer.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return (int) result.returnValue;
                }
            }
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19631, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            dest.writeString(category_name);
            dest.writeString(comment_count);
            dest.writeString(timestamp_desc);
        }

        @Override
        public void fromJson(IJsonReader jsonReader) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19632, this, new Object[]{jsonReader}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            // Each key is looked up by name with a null fallback. As a result, a missing field
            // clears any value already held rather than keeping it.
            category_name = jsonReader.optString("category_name", null);
            comment_count = jsonReader.optString("comment_count", null);
            timestamp_desc = jsonReader.optString("timestamp_desc", null);
        }

        @Override
        public void toJson(IJsonWriter jsonWriter) throws IOException {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19633, this, new Object[]{jsonWriter}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            jsonWriter.putOpt("category_name", category_name);
            jsonWriter.putOpt("comment_count", comment_count);
            jsonWriter.putOpt("timestamp_desc", timestamp_desc);
        }
    }

    /**
     * Middle level, stored under "h5game_card_list" in H5GameModel. It carries both a single
     * imgUrl and an img_urls array, and they are read from separate JSON keys.
     */
    public static class H5GameCardList extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;

        @SerializedName(value = "title")
        public String title;
        @SerializedName(value = "img_url")
        public String imgUrl;
        @SerializedName(value = "jump_url")
        public String jumpUrl;
        @SerializedName(value = "extra")
        public Extra extra;

        @SerializedName(value = "img_urls")
        public String[] img_urls;

        public H5GameCardList() {
        }

        /**
         * Reads title, imgUrl, jumpUrl, extra and img_urls in the same order writeToParcel writes
         * them. Reordering one side misassigns every value after the change.
         */
        public H5GameCardList(Parcel in) {
            title = in.readString();
            imgUrl = in.readString();
            jumpUrl = in.readString();
            // Extra's class loader is passed so the nested class name recorded by writeParcelable
            // can be resolved. A null extra written there comes back as null.
            extra = in.readParcelable(Extra.class.getClassLoader());
            img_urls = in.createStringArray();
        }

        public static final Parcelable.Creator<H5GameCardList> CREATOR = new Creator<H5GameCardList>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public H5GameCardList createFromParcel(Parcel in) {
                return create(in);
            }

            @Override
            public H5GameCardList[] newArray(int size) {
                return createArray(size);
            }

            public H5GameCardList create(Parcel in) {
                if (sMethodTrampoline != null) {
                    // Same pattern as the other factories: the result is used only when
                    // intercepted and not passThrough, and otherwise the public Parcel constructor
                    // builds the object.
                    TrampolineResult result = sMethodTrampoline.invoke(1, 19640, this, new Object[]{in}, H5GameCardList.class);
                    if (result.intercepted && !result.passThrough) {
                        return (H5GameCardList) result.returnValue;
                    }
                }
                return new H5GameCardList(in);
            }

            public H5GameCardList[] createArray(int size) {
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 19641, this, new Object[]{new Integer(size)},
                            H5GameCardList[].class);
                    if (result.intercepted && !result.passThrough) {
                        return (H5GameCardList[]) result.returnValue;
                    }
                }
                return new H5GameCardList[size];
            }
        };

        @Override
        public int describeContents() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19636, this, new Object[0], Integer.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return (int) result.returnValue;
                }
            }
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19637, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            dest.writeString(title);
            dest.writeString(imgUrl);
            dest.writeString(jumpUrl);
            // extra is written before img_urls, the order the constructor reads them. The JSON
            // methods list them the other way round, which is harmless there because JSON is
            // keyed.
            dest.writeParcelable(extra, flags);
            // writeStringArray records the length before the elements, which lets
            // createStringArray rebuild the array, or null, on the reading side.
            dest.writeStringArray(img_urls);
        }

        @Override
        public void fromJson(IJsonReader jsonReader) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19638, this, new Object[]{jsonReader}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            title = jsonReader.optString("title", null);
            imgUrl = jsonReader.optString("img_url", null);
            jumpUrl = jsonReader.optString("jump_url", null);
            // optStringArray is called without a fallback argument, unlike the optString calls
            // around it.
            img_urls = jsonReader.optStringArray("img_urls");
            // optObject receives Extra.class so the reader can build the nested object itself,
            // presumably through Extra's own fromJson.
            extra = jsonReader.optObject("extra", Extra.class);
        }

        @Override
        public void toJson(IJsonWriter jsonWriter) throws IOException {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19639, this, new Object[]{jsonWriter}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            jsonWriter.putOpt("title", title);
            jsonWriter.putOpt("img_url", imgUrl);
            jsonWriter.putOpt("jump_url", jumpUrl);
            jsonWriter.putOpt("img_urls", img_urls);
            // The nested Extra is handed to putOpt as an object. Its serialisation is left to the
            // writer rather than expanded inline here.
            jsonWriter.putOpt("extra", extra);
        }
    }

    public H5GameModel() {
    }

    /**
     * Reads id and then the nested card list, matching writeToParcel. The card list is rebuilt
     * through H5GameCardList's CREATOR, which in turn reads its Extra.
     */
    protected H5GameModel(Parcel in) {
        id = in.readString();
        h5gameCardList = in.readParcelable(H5GameCardList.class.getClassLoader());
    }

    public static final Creator<H5GameModel> CREATOR = new Creator<H5GameModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public H5GameModel createFromParcel(Parcel in) {
            return create(in);
        }

        @Override
        public H5GameModel[] newArray(int size) {
            return createArray(size);
        }

        public H5GameModel create(Parcel in) {
            if (sMethodTrampoline != null) {
                // The outermost factory follows the same rule. An intercepted, non-passThrough
                // result replaces the whole rebuild, so none of the nested CREATORs run in that
                // case.
                TrampolineResult result = sMethodTrampoline.invoke(1, 19628, this, new Object[]{in}, H5GameModel.class);
                if (result.intercepted && !result.passThrough) {
                    return (H5GameModel) result.returnValue;
                }
            }
            return new H5GameModel(in);
        }

        public H5GameModel[] createArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19629, this, new Object[]{new Integer(size)}, H5GameModel[].class);
                if (result.intercepted && !result.passThrough) {
                    return (H5GameModel[]) result.returnValue;
                }
            }
            return new H5GameModel[size];
        }
    };

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19624, this, new Object[0], Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19625, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        // Writing the card list through writeParcelable runs H5GameCardList.writeToParcel, which
        // runs Extra.writeToParcel. The flags value is passed unchanged down every level.
        dest.writeString(id);
        dest.writeParcelable(h5gameCardList, flags);
    }

    @Override
    public void fromJson(IJsonReader jsonReader) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19626, this, new Object[]{jsonReader}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        id = jsonReader.optString("id", null);
        // The JSON key here is "h5game_card_list", while the nested type is fixed by
        // H5GameCardList.class. Renaming the key must be matched in toJson and in the
        // @SerializedName on the field.
        h5gameCardList = jsonReader.optObject("h5game_card_list", H5GameCardList.class);
    }

    @Override
    public void toJson(IJsonWriter jsonWriter) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19627, this, new Object[]{jsonWriter}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        jsonWriter.putOpt("id", id);
        jsonWriter.putOpt("h5game_card_list", h5gameCardList);
    }
}

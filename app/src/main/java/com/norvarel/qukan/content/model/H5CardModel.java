/*
 * Defines a card record carried both as JSON and inside Android Parcels: an id plus a nested
 * H5CardList with a type string, title, image URL array and jump URL. Each class fills itself from
 * an IJsonReader in fromJson and writes back through an IJsonWriter in toJson, and it flattens to
 * and rebuilds from a Parcel through writeToParcel and the Parcel constructor called by its
 * CREATOR. Every overridden or factory method first checks its class's static sMethodTrampoline.
 * When a trampoline is set and its result is intercepted and not passThrough, the method returns
 * that result instead of running its own body.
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
public class H5CardModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter {

    // Set by the hot-patch runtime; when present it may take over the methods below.
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "list")
    public H5CardList h5CardList;

    public H5CardModel() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them, id then list. H5CardList's
     * class loader is passed so readParcelable can resolve the nested class whose name
     * writeParcelable recorded.
     */
    public H5CardModel(Parcel in) {
        id = in.readString();
        h5CardList = in.readParcelable(H5CardList.class.getClassLoader());
    }

    /**
     * Android finds this static CREATOR by reflection when unparcelling. Both interface methods
     * only delegate to create and createArray, so the trampoline check for each operation lives in
     * one place.
     */
    public static final Creator<H5CardModel> CREATOR = new Creator<H5CardModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public H5CardModel createFromParcel(Parcel in) {
            return create(in);
        }

        @Override
        public H5CardModel[] newArray(int size) {
            return createArray(size);
        }

        public H5CardModel create(Parcel in) {
            if (sMethodTrampoline != null) {
                // The Parcel travels inside an Object array, and the expected return type is given
                // as a Class. A result that is not intercepted, or that asks for passThrough,
                // falls through to the plain constructor below.
                TrampolineResult result = sMethodTrampoline.invoke(1, 19616, this, new Object[]{in}, H5CardModel.class);
                if (result.intercepted && !result.passThrough) {
                    return (H5CardModel) result.returnValue;
                }
            }
            return new H5CardModel(in);
        }

        public H5CardModel[] createArray(int size) {
            if (sMethodTrampoline != null) {
                // The int is boxed because trampoline arguments are passed as an Object array.
                TrampolineResult result = sMethodTrampoline.invoke(1, 19617, this, new Object[]{new Integer(size)}, H5CardModel[].class);
                if (result.intercepted && !result.passThrough) {
                    return (H5CardModel[]) result.returnValue;
                }
            }
            return new H5CardModel[size];
        }
    };

    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            // The intercepted value is cast back to int, so a trampoline taking over here must
            // return an Integer.
            TrampolineResult result = sMethodTrampoline.invoke(1, 19612, this, new Object[0], Integer.TYPE);
            if (result.intercepted && !result.passThrough) {
                return (int) result.returnValue;
            }
        }
        // Zero means the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19613, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        // The order id then list must stay in step with the Parcel constructor. A swap would make
        // readString consume the nested parcelable's data.
        dest.writeString(id);
        dest.writeParcelable(h5CardList, flags);
    }

    @Override
    public void fromJson(IJsonReader jsonReader) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19614, this, new Object[]{jsonReader}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        // Keys are looked up by name, so the order of the two reads does not matter. null is
        // passed as the fallback for a missing id.
        id = jsonReader.optString("id", null);
        h5CardList = jsonReader.optObject("list", H5CardList.class);
    }

    @Override
    public void toJson(IJsonWriter jsonWriter) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19615, this, new Object[]{jsonWriter}, Void.TYPE);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        jsonWriter.putOpt("id", id);
        jsonWriter.putOpt("list", h5CardList);
    }

    /**
     * Holds the card payload under the JSON key "list" of the outer model. It has its own
     * trampoline field and CREATOR and follows the same intercept-then-fallback pattern.
     */
    public static class H5CardList extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;

        @SerializedName("q_type")
        public String mCardType;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("img_urls")
        public String[] mImageUrlList;

        @SerializedName("jump_url")
        public String mJumpUrl;

        public H5CardList() {
        }

        /**
         * Package-private, so outside the package the only way to build one from a Parcel is
         * CREATOR. Fields are read type, title, image URLs, jump URL, matching writeToParcel.
         */
        H5CardList(Parcel in) {
            mCardType = in.readString();
            mTitle = in.readString();
            // createStringArray pairs with writeStringArray in writeToParcel. A null array written
            // there is read back as null, and an empty one as an empty array.
            mImageUrlList = in.createStringArray();
            mJumpUrl = in.readString();
        }

        public static final Creator<H5CardList> CREATOR = new Creator<H5CardList>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public H5CardList createFromParcel(Parcel in) {
                return create(in);
            }

            @Override
            public H5CardList[] newArray(int size) {
                return createArray(size);
            }

            public H5CardList create(Parcel in) {
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 19622, this, new Object[]{in}, H5CardList.class);
                    if (result.intercepted && !result.passThrough) {
                        return (H5CardList) result.returnValue;
                    }
                }
                return new H5CardList(in);
            }

            public H5CardList[] createArray(int size) {
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 19623, this, new Object[]{new Integer(size)}, H5CardList[].class);
                    if (result.intercepted && !result.passThrough) {
                        return (H5CardList[]) result.returnValue;
                    }
                }
                return new H5CardList[size];
            }
        };

        @Override
        public int describeContents() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19618, this, new Object[0], Integer.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return (int) result.returnValue;
                }
            }
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19619, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            dest.writeString(mCardType);
            dest.writeString(mTitle);
            // The array is written between the title and the jump URL. Moving it without the
            // matching change in the constructor shifts every later read.
            dest.writeStringArray(mImageUrlList);
            dest.writeString(mJumpUrl);
        }

        @Override
        public void fromJson(IJsonReader jsonReader) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19620, this, new Object[]{jsonReader}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            mCardType = jsonReader.optString("q_type", null);
            mTitle = jsonReader.optString("title", null);
            // Unlike the string reads, no fallback is passed here, so the result for a missing
            // "img_urls" key is whatever optStringArray returns.
            mImageUrlList = jsonReader.optStringArray("img_urls");
            mJumpUrl = jsonReader.optString("jump_url", null);
        }

        @Override
        public void toJson(IJsonWriter jsonWriter) throws IOException {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19621, this, new Object[]{jsonWriter}, Void.TYPE);
                if (result.intercepted && !result.passThrough) {
                    return;
                }
            }
            jsonWriter.putOpt("q_type", mCardType);
            jsonWriter.putOpt("title", mTitle);
            jsonWriter.putOpt("img_urls", mImageUrlList);
            jsonWriter.putOpt("jump_url", mJumpUrl);
        }
    }

}

package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keep prevents code shrinking from stripping or renaming this class. Gson fills the
 * SerializedName fields by reflection, so those names must survive.
 */
@Keep
public class NewsItemModel extends AbsJsonObjectAdapter implements android.os.Parcelable, com.chad.library.a.a.b.a, AdModelHolder, IJsonObjectAdapter, java.io.Serializable {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Filled from the JSON key "interest". getSelectInterests reads this field, while
     * getKVInterests takes its list as an argument.
     */
    @SerializedName("interest")
    public List<InterestModel> interest;
    /**
     * Holds nested items of this same type under the JSON key "list".
     */
    @SerializedName("list")
    public List<NewsItemModel> list;

    /**
     * Builds a JSON array from the selected interests only, with one single-entry object per
     * interest mapping its name to its id. Example: interests A (id 3, selected), B (id 5, not
     * selected) and C (id 9, selected) give {A:3} then {C:9}, in list order. A null or empty
     * interest field yields the serialization of an empty list. Elements of the list must not be
     * null.
     */
    public String getSelectInterests() {
        // This is the patch hook used by every method in this file. When a trampoline is installed
        // and it intercepts without asking for the original, its result is returned and the body
        // below never runs. Otherwise the body runs as usual, and that includes the case where no
        // trampoline is set. Each method passes its own numeric id, distinct within this file, so
        // ids must not be reused or swapped between methods.
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20001, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return ((String) trampolineResult.result);
            }
        }
        // Each interest gets its own map rather than sharing one. That way two interests with the
        // same name both survive as separate entries instead of one overwriting the other.
        List<Map<String, Object>> selected = new ArrayList<>();
        if (((this.interest != null) && !this.interest.isEmpty())) {
            java.util.Iterator iterator = this.interest.iterator();
            while (iterator.hasNext()) {
                com.norvarel.qukan.content.model.InterestModel model = ((com.norvarel.qukan.content.model.InterestModel) iterator.next());
                if (model.isSelected()) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put(model.getName(), model.getId());
                    selected.add(map);
                }
            }
            // This is the same call as the fallback below; both paths serialize whatever was
            // collected.
            return JSONUtils.toJson(selected);
        }
        return JSONUtils.toJson(selected);
    }

    /**
     * Works on the list passed in, not on the interest field, and ignores the selected flag. Every
     * interest is kept except those whose id is 1000. Example: ids 3, 1000 and 7 give two entries,
     * for 3 and 7. A null or empty argument yields the serialization of an empty list.
     */
    public String getKVInterests(List<InterestModel> interests) {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20002, this, new Object[]{interests}, String.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return ((String) trampolineResult.result);
            }
        }
        List<Map<String, Object>> pairs = new ArrayList<>();
        if ((interests != null) && !interests.isEmpty()) {
            java.util.Iterator iterator = interests.iterator();
            while (iterator.hasNext()) {
                com.norvarel.qukan.content.model.InterestModel model = ((com.norvarel.qukan.content.model.InterestModel) iterator.next());
                // Only id 1000 is dropped; every other id, including 0, is kept.
                if ((model.getId()) != (1000L)) {
                    Map<String, Object> map = new LinkedHashMap<>();
                    map.put(model.getName(), model.getId());
                    pairs.add(map);
                }
            }
            return JSONUtils.toJson(pairs);
        }
        return JSONUtils.toJson(pairs);
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
     */
    @Override
    public int describeContents() {
        MethodTrampoline sMethodTrampoline = NewsItemModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19745, this, new Object[0], int.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return ((int) trampolineResult.result);
            }
        }

        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static class ShareData extends AbsJsonObjectAdapter implements android.os.Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * The CREATOR has its own sMethodTrampoline field, separate from
         * ShareData.sMethodTrampoline. Installing one does not hook the other. The same holds for
         * the other CREATORs in this file.
         */
        public static final Creator<ShareData> CREATOR = new Creator<ShareData>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public ShareData createFromParcel(Parcel in) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20029, this, new Object[]{in}, com.norvarel.qukan.content.model.NewsItemModel.ShareData.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.ShareData) trampolineResult.result);
                    }
                }

                // Delegates to the Parcel constructor, which defines the read order.
                return new ShareData(in);
            }

            @Override
            public ShareData[] newArray(int size) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20030, this, new Object[]{new Integer(size)}, com.norvarel.qukan.content.model.NewsItemModel.ShareData[].class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.ShareData[]) trampolineResult.result);
                    }
                }

                // Returns an array of nulls of the requested length, as Parcel array reading
                // expects.
                return new ShareData[size];
            }
        };
        public String desc;
        public String imageUrl;
        public String title;
        public String url;

        public ShareData() {
        }

        /**
         * Reads url, title, desc, imageUrl in the same order writeToParcel writes them.
         */
        public ShareData(Parcel in) {
            url = in.readString();
            title = in.readString();
            desc = in.readString();
            imageUrl = in.readString();
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline sMethodTrampoline = ShareData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20026, this, new Object[]{dest, new Integer(flags)}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // Must stay in step with the read order in ShareData(Parcel).
            dest.writeString(this.url);
            dest.writeString(this.title);
            dest.writeString(this.desc);
            dest.writeString(this.imageUrl);
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
         */
        @Override
        public int describeContents() {
            MethodTrampoline sMethodTrampoline = ShareData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20025, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return ((int) trampolineResult.result);
                }
            }

            return 0;
        }

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline sMethodTrampoline = ShareData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20027, this, new Object[]{reader}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // A missing key leaves the string null, not empty.
            url = reader.optString("url", null);
            title = reader.optString("title", null);
            desc = reader.optString("desc", null);
            imageUrl = reader.optString("imageUrl", null);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline sMethodTrampoline = ShareData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20028, this, new Object[]{writer}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            writer.putOpt("url", this.url);
            writer.putOpt("title", this.title);
            writer.putOpt("desc", this.desc);
            writer.putOpt("imageUrl", this.imageUrl);
        }
    }

    public static class RoomData extends AbsJsonObjectAdapter implements android.os.Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;
        public static final Creator<RoomData> CREATOR = new Creator<RoomData>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public RoomData createFromParcel(Parcel in) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20023, this, new Object[]{in}, com.norvarel.qukan.content.model.NewsItemModel.RoomData.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.RoomData) trampolineResult.result);
                    }
                }

                return new RoomData(in);
            }

            @Override
            public RoomData[] newArray(int size) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20024, this, new Object[]{new Integer(size)}, com.norvarel.qukan.content.model.NewsItemModel.RoomData[].class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.RoomData[]) trampolineResult.result);
                    }
                }

                return new RoomData[size];
            }
        };
        public int audienceNum;
        public String coverUrl;
        public String playUrl;
        public String roomId;
        public String shareUrl;
        public String topic;

        public RoomData() {
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them: roomId, topic, shareUrl,
         * audienceNum, playUrl, coverUrl. The int sits between strings, so moving it on one side
         * only shifts every later read into the wrong slot.
         */
        public RoomData(Parcel in) {
            roomId = in.readString();
            topic = in.readString();
            shareUrl = in.readString();
            audienceNum = in.readInt();
            playUrl = in.readString();
            coverUrl = in.readString();
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline sMethodTrampoline = RoomData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20020, this, new Object[]{dest, new Integer(flags)}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // This order is the contract for RoomData(Parcel). Add any new field at the same
            // position on both sides.
            dest.writeString(this.roomId);
            dest.writeString(this.topic);
            dest.writeString(this.shareUrl);
            dest.writeInt(this.audienceNum);
            dest.writeString(this.playUrl);
            dest.writeString(this.coverUrl);
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
         */
        @Override
        public int describeContents() {
            MethodTrampoline sMethodTrampoline = RoomData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20019, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return ((int) trampolineResult.result);
                }
            }

            return 0;
        }

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline sMethodTrampoline = RoomData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20021, this, new Object[]{reader}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            roomId = reader.optString("roomId", null);
            topic = reader.optString("topic", null);
            shareUrl = reader.optString("shareUrl", null);
            // A missing audienceNum reads as 0, the same default toJson passes, so a round trip
            // keeps 0 as 0.
            audienceNum = reader.optInt("audienceNum", 0);
            playUrl = reader.optString("playUrl", null);
            coverUrl = reader.optString("coverUrl", null);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline sMethodTrampoline = RoomData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20022, this, new Object[]{writer}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            writer.putOpt("roomId", this.roomId);
            writer.putOpt("topic", this.topic);
            writer.putOpt("shareUrl", this.shareUrl);
            // This 0 matches the default used in fromJson.
            writer.putOpt("audienceNum", this.audienceNum, 0);
            writer.putOpt("playUrl", this.playUrl);
            writer.putOpt("coverUrl", this.coverUrl);
        }
    }

    public static class AnchorData extends AbsJsonObjectAdapter implements android.os.Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;
        public static final Creator<AnchorData> CREATOR = new Creator<AnchorData>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public AnchorData createFromParcel(Parcel in) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20009, this, new Object[]{in}, com.norvarel.qukan.content.model.NewsItemModel.AnchorData.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.AnchorData) trampolineResult.result);
                    }
                }

                return new AnchorData(in);
            }

            @Override
            public AnchorData[] newArray(int size) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20010, this, new Object[]{new Integer(size)}, com.norvarel.qukan.content.model.NewsItemModel.AnchorData[].class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.AnchorData[]) trampolineResult.result);
                    }
                }

                return new AnchorData[size];
            }
        };
        public String avatar;
        public String formatBlurAnchorImage;
        public String nickname;
        public int userId;

        public AnchorData() {
        }

        /**
         * Reads userId as an int first and then three strings, matching writeToParcel. A Parcel
         * carries positions, not names, so a reorder on one side misreads everything after it.
         */
        public AnchorData(Parcel in) {
            userId = in.readInt();
            nickname = in.readString();
            avatar = in.readString();
            formatBlurAnchorImage = in.readString();
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline sMethodTrampoline = AnchorData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20006, this, new Object[]{dest, new Integer(flags)}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // This order is the contract for AnchorData(Parcel): userId, nickname, avatar,
            // formatBlurAnchorImage.
            dest.writeInt(this.userId);
            dest.writeString(this.nickname);
            dest.writeString(this.avatar);
            dest.writeString(this.formatBlurAnchorImage);
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
         */
        @Override
        public int describeContents() {
            MethodTrampoline sMethodTrampoline = AnchorData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20005, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return ((int) trampolineResult.result);
                }
            }

            return 0;
        }

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline sMethodTrampoline = AnchorData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20007, this, new Object[]{reader}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // A missing userId reads as 0, the same default toJson passes.
            userId = reader.optInt("userId", 0);
            nickname = reader.optString("nickname", null);
            avatar = reader.optString("avatar", null);
            formatBlurAnchorImage = reader.optString("formatBlurAnchorImage", null);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline sMethodTrampoline = AnchorData.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20008, this, new Object[]{writer}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // This 0 matches the default used in fromJson.
            writer.putOpt("userId", this.userId, 0);
            writer.putOpt("nickname", this.nickname);
            writer.putOpt("avatar", this.avatar);
            writer.putOpt("formatBlurAnchorImage", this.formatBlurAnchorImage);
        }
    }

    /**
     * Groups anchor, room and share data with an agreement string. Any of the four may be null,
     * both in JSON and in the Parcel.
     */
    public static class LiveContent extends AbsJsonObjectAdapter implements android.os.Parcelable, IJsonObjectAdapter {
        public static MethodTrampoline sMethodTrampoline;
        public static final Creator<LiveContent> CREATOR = new Creator<LiveContent>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public LiveContent createFromParcel(Parcel in) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20015, this, new Object[]{in}, com.norvarel.qukan.content.model.NewsItemModel.LiveContent.class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.LiveContent) trampolineResult.result);
                    }
                }

                return new LiveContent(in);
            }

            @Override
            public LiveContent[] newArray(int size) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 20016, this, new Object[]{new Integer(size)}, com.norvarel.qukan.content.model.NewsItemModel.LiveContent[].class);
                    if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                        return ((com.norvarel.qukan.content.model.NewsItemModel.LiveContent[]) trampolineResult.result);
                    }
                }

                return new LiveContent[size];
            }
        };
        public AnchorData anchorData;
        public String agreement;
        public RoomData roomData;
        public ShareData shareData;

        public LiveContent() {
        }

        /**
         * Each nested object is read with its own class's loader, in the order anchorData,
         * roomData, agreement, shareData, matching writeToParcel. A nested object written as null
         * comes back as null.
         */
        public LiveContent(Parcel in) {
            anchorData = in.readParcelable(AnchorData.class.getClassLoader());
            roomData = in.readParcelable(RoomData.class.getClassLoader());
            agreement = in.readString();
            shareData = in.readParcelable(ShareData.class.getClassLoader());
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param dest  The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         *              May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodTrampoline sMethodTrampoline = LiveContent.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20012, this, new Object[]{dest, new Integer(flags)}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // The flags received here are passed unchanged to each nested writeParcelable. The
            // order must match LiveContent(Parcel).
            dest.writeParcelable(this.anchorData, flags);
            dest.writeParcelable(this.roomData, flags);
            dest.writeString(this.agreement);
            dest.writeParcelable(this.shareData, flags);
        }

        /**
         * Describe the kinds of special objects contained in this Parcelable's marshaled representation.
         *
         * @return a bitmask indicating the set of special object types marshalled by this Parcelable object instance.
         */
        @Override
        public int describeContents() {
            MethodTrampoline sMethodTrampoline = LiveContent.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20011, this, new Object[0], int.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return ((int) trampolineResult.result);
                }
            }

            return 0;
        }

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline sMethodTrampoline = LiveContent.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20013, this, new Object[]{reader}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // Each nested object is read from its own key, and agreement is a plain string.
            anchorData = reader.optObject("anchorData", AnchorData.class);
            roomData = reader.optObject("roomData", RoomData.class);
            agreement = reader.optString("agreement", null);
            shareData = reader.optObject("shareData", ShareData.class);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline sMethodTrampoline = LiveContent.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20014, this, new Object[]{writer}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            writer.putOpt("anchorData", this.anchorData);
            writer.putOpt("roomData", this.roomData);
            writer.putOpt("agreement", this.agreement);
            writer.putOpt("shareData", this.shareData);
        }
    }

    /**
     * Supports only JSON and Java serialization. Unlike the other nested types it is not
     * Parcelable.
     */
    public static class OptionConfigModel extends AbsJsonObjectAdapter implements IJsonObjectAdapter, java.io.Serializable {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Fixed version id for Java serialization. Changing it makes previously serialized
         * instances fail to deserialize with InvalidClassException.
         */
        private static final long serialVersionUID = 8142636272215273153L;
        public String title;
        public int value;

        @Override
        public void fromJson(IJsonReader reader) {
            MethodTrampoline sMethodTrampoline = OptionConfigModel.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20017, this, new Object[]{reader}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // A missing value reads as 0, the same default toJson passes.
            value = reader.optInt("value", 0);
            title = reader.optString("title", null);
        }

        @Override
        public void toJson(IJsonWriter writer) throws IOException {
            MethodTrampoline sMethodTrampoline = OptionConfigModel.sMethodTrampoline;
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20018, this, new Object[]{writer}, void.class);
                if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                    return;
                }
            }

            // This 0 matches the default used in fromJson.
            writer.putOpt("value", this.value, 0);
            writer.putOpt("title", this.title);
        }
    }
}

/*
 * Describes one banner as four strings (image URL, jump URL, id and name), which travel three
 * ways. Gson maps them by their SerializedName keys, fromJson and toJson move them through
 * IJsonReader and IJsonWriter under the same keys, and the Parcelable methods write and read them
 * in a fixed order. Every getter, setter, parcel and JSON method first consults the static
 * sMethodTrampoline hook and skips its own body when the hook returns a handled result that is not
 * pass-through.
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

/**
 * @ Description: banner实体
 */
@Keep
public class FeedBannerModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter {

    /**
     * Static hook for the outer class only; the CREATOR object carries its own separate field.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("img_url")
    public String img_url;
    @SerializedName("jump_url")
    public String jump_url;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;

    /**
     * Leaves all four fields null until fromJson or the setters assign them.
     */
    public FeedBannerModel() {

    }

    /**
     * Reads the strings in the exact order writeToParcel wrote them: img_url, jump_url, id, name.
     * Swapping either side would put each value into the wrong field.
     */
    protected FeedBannerModel(Parcel in) {
        img_url = in.readString();
        jump_url = in.readString();
        id = in.readString();
        name = in.readString();
    }

    public static final Creator<FeedBannerModel> CREATOR = new Creator<FeedBannerModel>() {
        // Instance field on the anonymous creator, not static, and distinct from
        // FeedBannerModel.sMethodTrampoline, so setting the outer hook does not affect parcel
        // creation.
        public MethodTrampoline sMethodTrampoline;

        @Override
        public FeedBannerModel createFromParcel(Parcel in) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19556, this, new Object[]{in}, FeedBannerModel.class);
                if (result.handled && !result.passThrough) {
                    return (FeedBannerModel) result.value;
                }
            }
            return new FeedBannerModel(in);
        }

        // Builds an array of nulls of the requested length, as Parcelable containers expect; a
        // size of 0 gives an empty array.
        @Override
        public FeedBannerModel[] newArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19557, this, new Object[]{size}, FeedBannerModel[].class);
                if (result.handled && !result.passThrough) {
                    return (FeedBannerModel[]) result.value;
                }
            }
            return new FeedBannerModel[size];
        }
    };

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19544, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.passThrough) {
                return (int) result.value;
            }
        }
        return 0;
    }

    /**
     * This write order is the contract that the Parcel constructor reads back. Flags are passed to
     * the hook but not used by the default body.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19545, this, new Object[]{dest, flags}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        dest.writeString(img_url);
        dest.writeString(jump_url);
        dest.writeString(id);
        dest.writeString(name);
    }

    public String getImg_url() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19546, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return img_url;
    }

    /**
     * When the hook handles the call, the field is left unchanged; the same holds for the other
     * setters below.
     */
    public void setImg_url(String img_url) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19547, this, new Object[]{img_url}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        this.img_url = img_url;
    }

    public String getJump_url() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19548, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19549, this, new Object[]{jump_url}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        this.jump_url = jump_url;
    }

    public String getId() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19550, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return id;
    }

    public void setId(String id) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19551, this, new Object[]{id}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        this.id = id;
    }

    public String getName() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19552, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return name;
    }

    public void setName(String name) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19553, this, new Object[]{name}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }
        this.name = name;
    }

    /**
     * Each key missing from the reader leaves its field null, because null is the default passed
     * to optString; earlier values are overwritten, not kept.
     */
    @Override
    public void fromJson(IJsonReader reader) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19554, this, new Object[]{reader}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

        this.img_url = reader.optString("img_url", null);
        this.jump_url = reader.optString("jump_url", null);
        this.id = reader.optString("id", null);
        this.name = reader.optString("name",null);
    }

    /**
     * Uses the same four keys that fromJson reads, so the two methods must change together when a
     * field is added or renamed.
     */
    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19555, this, new Object[]{writer}, Void.TYPE);
            if (result.handled && !result.passThrough) {
                return;
            }
        }

        writer.putOpt("img_url",img_url);
        writer.putOpt("jump_url",jump_url);
        writer.putOpt("id",id);
        writer.putOpt("name",name);
    }
}

/*
 * Holds one author profile as paired raw and display values, such as follow_num with
 * follow_num_show, plus 0/1-style int flags and share and detail text. Every accessor and
 * Parcelable method first asks the static sMethodTrampoline hook, and falls back to its own body
 * only when that hook is null or declines to handle the call. Instances cross process or component
 * boundaries through writeToParcel and the protected Parcel constructor, which must read the same
 * 23 values in the same order, and CREATOR wires that constructor into the Parcelable machinery.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

@Keep
public class ContentLiberalMediaModel implements Parcelable, Serializable {

    /**
     * One hook is shared by every instance, and it starts null, so until something assigns it each
     * method below runs only its plain body. Being static, it is not part of the Java-serialized
     * state.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * A fixed serialVersionUID lets Java serialization accept saved instances after the class
     * changes, as long as the field layout still fits.
     */
    private static final long serialVersionUID = -6840005829838817263L;

    /**
     * String fields stay null until set or read from a Parcel. Parcel's writeString and readString
     * carry null through unchanged.
     */
    private String author_id;
    private String avatar;
    private String nickname;
    private String type;
    private String type_show;
    /**
     * No accessor in this class touches exponent_type_top, and within the class only the Parcel
     * constructor assigns it, alongside its _show text.
     */
    private int exponent_type_top;
    private String exponent_type_top_show;
    private int follow_num;
    private String follow_num_show;
    /**
     * pv_num is also never read or written by a getter or setter here. Only the Parcel constructor
     * assigns it, and writeToParcel carries it.
     */
    private int pv_num;
    private String pv_num_show;
    /**
     * Like pv_num, fav_num has no accessor and moves only through the Parcel constructor and
     * writeToParcel.
     */
    private int fav_num;
    private String fav_num_show;
    private String description;
    private int is_follow;//是否关注
    private int has_article;
    private int has_video;
    private int has_smallvideo;
    private String wemedia_author_share;//分享
    private String pv_id;
    private int show_article;//是否显示文章
    private String author_information;//自媒体详细介绍
    private int fans_tips;//关注tips

    /**
     * Each accessor follows the same two-step pattern: offer the call to the hook, then return the
     * field only if the hook did not take over.
     */
    public int getFans_tips() {
        // Reading the static field once into a local keeps the null check and the invoke on the
        // same object, even if another thread swaps or clears the hook in between.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The hook receives a per-method integer (each method here passes a different one),
            // the receiver, the arguments as an Object array (empty for getters), and the return
            // type it must produce.
            TrampolineResult result = methodTrampoline.invoke(1, 19467, this, new Object[0] /* vars */, int.class /* expectedReturnType */);
            // Both flags matter. With handled true and callOriginal false, the hook's value wins.
            // With handled true and callOriginal true, or handled false, control falls through and
            // the field is returned.
            if (result.handled && !result.callOriginal) {
                // Casting the Object result to int unboxes it, so a null returnValue throws
                // NullPointerException and a non-Integer throws ClassCastException. For example, a
                // returnValue of 5 is returned even when fans_tips holds 0.
                return (int) result.returnValue;
            }
        }
        return fans_tips;
    }

    /**
     * When the hook handles a setter and does not request the original, the field keeps its old
     * value.
     */
    public void setFans_tips(int fans_tips) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The int argument is boxed into an Integer so it fits the Object[] argument array the
            // hook expects.
            TrampolineResult result = methodTrampoline.invoke(1, 19468, this, new Object[]{new Integer(fans_tips)} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                // Returning here skips the assignment below entirely.
                return;
            }
        }
        this.fans_tips = fans_tips;
    }

    public String getAuthor_information() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19469, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return author_information;
    }

    public void setAuthor_information(String author_information) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19470, this, new Object[]{author_information} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.author_information = author_information;
    }

    public String getAuthor_id() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19471, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19472, this, new Object[]{author_id} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.author_id = author_id;
    }

    public String getAvatar() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19473, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19474, this, new Object[]{avatar} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.avatar = avatar;
    }

    public String getNickname() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19475, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19476, this, new Object[]{nickname} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.nickname = nickname;
    }

    public String getType() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19477, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return type;
    }

    public void setType(String type) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19478, this, new Object[]{type} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.type = type;
    }

    /**
     * type_show has a getter but no setter here. Within this class only the Parcel constructor
     * fills it.
     */
    public String getType_show() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19479, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return type_show;
    }

    /**
     * exponent_type_top_show is read-only from outside, like type_show, while its int partner has
     * no accessor at all.
     */
    public String getExponent_type_top_show() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19480, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return exponent_type_top_show;
    }

    /**
     * follow_num_show can be both read and replaced, unlike the other _show strings, which only
     * have getters.
     */
    public String getFollow_num_show() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19481, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return follow_num_show;
    }

    public void setFollow_num_show(String follow_num_show) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19482, this, new Object[]{follow_num_show} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.follow_num_show = follow_num_show;
    }

    public String getPv_num_show() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19483, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return pv_num_show;
    }

    public String getFav_num_show() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19484, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return fav_num_show;
    }

    public String getDescription() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19485, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return description;
    }

    public void setDescription(String description) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19486, this, new Object[]{description} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.description = description;
    }

    /**
     * The setter is declared before its getter. Order does not matter, because every method
     * consults the hook independently.
     */
    public void setIs_follow(int is_follow) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19487, this, new Object[]{new Integer(is_follow)} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.is_follow = is_follow;
    }

    /**
     * A hook that handles this getter can report a follow state different from the stored
     * is_follow.
     */
    public int getIs_follow() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19488, this, new Object[0] /* vars */, int.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }
        return is_follow;
    }

    /**
     * has_article, has_video and has_smallvideo have getters only. Outside parceling, they keep
     * whatever the Parcel constructor or default zero left in them.
     */
    public int getHas_article() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19489, this, new Object[0] /* vars */, int.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }
        return has_article;
    }

    public int getHas_video() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19490, this, new Object[0] /* vars */, int.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }
        return has_video;
    }

    public int getHas_smallvideo() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19491, this, new Object[0] /* vars */, int.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }
        return has_smallvideo;
    }

    public String getWemedia_author_share() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19492, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return wemedia_author_share;
    }

    public String getPv_id() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19493, this, new Object[0] /* vars */, String.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (String) result.returnValue;
            }
        }
        return pv_id;
    }

    public void setPv_id(String pv_id) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19494, this, new Object[]{pv_id} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        this.pv_id = pv_id;
    }

    /**
     * show_article is read-only here and defaults to 0 for instances built with the no-argument
     * constructor.
     */
    public int getShow_article() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19495, this, new Object[0] /* vars */, int.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }
        return show_article;
    }

    /**
     * Returning 0 means the flattened data holds no file descriptors, which fits because only
     * strings and ints are written.
     */
    @Override
    public int describeContents() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19496, this, new Object[0] /* vars */, int.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }
        return 0;
    }

    /**
     * The flags argument is not consulted by the plain body. It is only passed along to the hook.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19497, this, new Object[]{dest, new Integer(flags)} /* vars */, void.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return;
            }
        }
        // The write order below is the wire format: the Parcel constructor reads strictly by
        // position, so any reordering, insertion or type change must be mirrored there. Otherwise
        // every later field, through fans_tips, would get the wrong bytes.
        dest.writeString(this.author_id);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeString(this.type);
        dest.writeString(this.type_show);
        // Int and string writes are interleaved, so swapping writeInt and writeString for a field
        // would misalign the reader as well as corrupt that field.
        dest.writeInt(this.exponent_type_top);
        dest.writeString(this.exponent_type_top_show);
        dest.writeInt(this.follow_num);
        dest.writeString(this.follow_num_show);
        dest.writeInt(this.pv_num);
        dest.writeString(this.pv_num_show);
        dest.writeInt(this.fav_num);
        dest.writeString(this.fav_num_show);
        dest.writeString(this.description);
        dest.writeInt(this.is_follow);
        dest.writeInt(this.has_article);
        dest.writeInt(this.has_video);
        dest.writeInt(this.has_smallvideo);
        dest.writeString(this.wemedia_author_share);
        dest.writeString(this.pv_id);
        dest.writeInt(this.show_article);
        // New fields belong at the end here and at the end of the constructor, as
        // author_information and fans_tips are, so the two sequences stay identical.
        dest.writeString(this.author_information);
        dest.writeInt(this.fans_tips);
    }

    /**
     * A no-argument instance starts with every string null and every int 0, and it does not
     * consult the hook.
     */
    public ContentLiberalMediaModel() {
    }

    /**
     * The Parcel constructor has no hook check and always reads directly. Being protected, it is
     * reached from CREATOR and from subclasses or the same package.
     */
    protected ContentLiberalMediaModel(Parcel in) {
        // The reads must match writeToParcel one for one: string for string, int for int, 23 in
        // total.
        this.author_id = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.type = in.readString();
        this.type_show = in.readString();
        this.exponent_type_top = in.readInt();
        this.exponent_type_top_show = in.readString();
        this.follow_num = in.readInt();
        this.follow_num_show = in.readString();
        this.pv_num = in.readInt();
        this.pv_num_show = in.readString();
        this.fav_num = in.readInt();
        this.fav_num_show = in.readString();
        this.description = in.readString();
        this.is_follow = in.readInt();
        this.has_article = in.readInt();
        this.has_video = in.readInt();
        this.has_smallvideo = in.readInt();
        this.wemedia_author_share = in.readString();
        this.pv_id = in.readString();
        this.show_article = in.readInt();
        this.author_information = in.readString();
        // fans_tips is the last value read, matching the final writeInt in writeToParcel.
        this.fans_tips = in.readInt();
    }

    /**
     * follow_num has a getter but no setter, so outside parceling its value comes only from the
     * Parcel constructor or the default 0.
     */
    public int getFollow_num() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 19498, this, new Object[0] /* vars */, int.class /* expectedReturnType */);
            if (result.handled && !result.callOriginal) {
                return (int) result.returnValue;
            }
        }
        return follow_num;
    }

    /**
     * Parcelable requires a public static CREATOR field. Inside this anonymous class, the name
     * sMethodTrampoline refers to the creator's own field, which shadows the model's.
     */
    public static final Parcelable.Creator<ContentLiberalMediaModel> CREATOR = new Parcelable.Creator<ContentLiberalMediaModel>() {
        // The creator has its own patch hook, separate from the model's.
        public static MethodTrampoline sMethodTrampoline;

        // Unless the creator's hook supplies an object, each call builds a fresh model by reading
        // the parcel in the constructor's order.
        @Override
        public ContentLiberalMediaModel createFromParcel(Parcel source) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                // The hook receives the creator itself as the receiver, not a model instance,
                // along with the source parcel.
                TrampolineResult result = methodTrampoline.invoke(1, 19499, this, new Object[]{source} /* vars */, ContentLiberalMediaModel.class /* expectedReturnType */);
                if (result.handled && !result.callOriginal) {
                    return (ContentLiberalMediaModel) result.returnValue;
                }
            }
            // The constructor advances the parcel's read position past all 23 values, so anything
            // written after this object is read next.
            return new ContentLiberalMediaModel(source);
        }

        // Parcel uses newArray when rebuilding typed arrays of this model. The hook may hand back
        // its own array instead.
        @Override
        public ContentLiberalMediaModel[] newArray(int size) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult result = methodTrampoline.invoke(1, 19500, this, new Object[]{new Integer(size)} /* vars */, ContentLiberalMediaModel[].class /* expectedReturnType */);
                if (result.handled && !result.callOriginal) {
                    return (ContentLiberalMediaModel[]) result.returnValue;
                }
            }
            // The new array holds size null slots, and a negative size throws
            // NegativeArraySizeException.
            return new ContentLiberalMediaModel[size];
        }
    };
}

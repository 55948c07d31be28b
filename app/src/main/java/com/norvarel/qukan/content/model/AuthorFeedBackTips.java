/*
 * Carries three lists of image entries, each filled by Gson from its SerializedName key, and moves
 * them between components as a Parcelable. Every getter, Parcelable method and CREATOR method
 * first asks a static sMethodTrampoline; when the result is handled and not skipped, it replaces
 * the normal body. writeToParcel and the Parcel constructor must keep the same list order, because
 * Parcel data is read back by position, not by name. The nested item classes are Serializable,
 * which lets Parcel.writeList store them.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthorFeedBackTips implements Parcelable {
    /**
     * Hook checked at the start of each outer method. While it is null, the plain field reads and
     * Parcel calls run.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("click_random_author_items")
    private List<ClickRandomAuthorItem> click_random_author_items;
    @SerializedName("combo_encourage_items")
    private List<ComboEncourageItem> combo_encourage_items;
    @SerializedName("combo_random_author_items")
    private List<ComboRandomAuthorItem> combo_random_author_items;

    /**
     * Getters return the stored list itself, not a copy, so a caller's changes show up in this
     * object. There are no setters, so within this class only the Parcel constructor assigns the
     * lists.
     */
    public List<ClickRandomAuthorItem> getClickRandomAuthorItems() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19384, this, new Object[]{}, List.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (List<ClickRandomAuthorItem>) trampolineResult.result;
            }
        }
        return click_random_author_items;
    }

    public List<ComboEncourageItem> getComboEncourageItems() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19386, this, new Object[]{}, List.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (List<ComboEncourageItem>) trampolineResult.result;
            }
        }
        return combo_encourage_items;
    }

    public List<ComboRandomAuthorItem> getComboRandomAuthorItems() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19388, this, new Object[]{}, List.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (List<ComboRandomAuthorItem>) trampolineResult.result;
            }
        }
        return combo_random_author_items;
    }

    /**
     * Each nested item class has its own static sMethodTrampoline, separate from the outer one, so
     * setting the outer hook does not affect the item getters.
     */
    public static class ComboEncourageItem implements Serializable {
        public static MethodTrampoline sMethodTrampoline;

        @SerializedName("img")
        private String img;

        public String getImg() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19402, this, new Object[]{}, String.class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (String) trampolineResult.result;
                }
            }
            return img;
        }

    }

    /**
     * Same shape as ClickRandomAuthorItem: one image under img and a second under sml_img, each
     * read through a hooked getter.
     */
    public static class ComboRandomAuthorItem implements Serializable {
        public static MethodTrampoline sMethodTrampoline;

        @SerializedName("img")
        private String img;
        @SerializedName("sml_img")
        private String smlImg;

        public String getImg() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19406, this, new Object[]{}, String.class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (String) trampolineResult.result;
                }
            }
            return img;
        }

        public String getSmlImg() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19408, this, new Object[]{}, String.class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (String) trampolineResult.result;
                }
            }
            return smlImg;
        }
    }

    public static class ClickRandomAuthorItem implements Serializable {
        public static MethodTrampoline sMethodTrampoline;

        @SerializedName("img")
        private String img;
        @SerializedName("sml_img")
        private String smlImg;

        public String getImg() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19396, this, new Object[]{}, String.class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (String) trampolineResult.result;
                }
            }
            return img;
        }

        public String getSmlImg() {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19398, this, new Object[]{}, String.class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (String) trampolineResult.result;
                }
            }
            return smlImg;
        }
    }

    /**
     * Returns 0, meaning the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19390, this, new Object[]{}, int.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return (int) trampolineResult.result;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            // dest and flags are passed to the hook so that a replacement can write the Parcel
            // itself. Returning early then skips the three writeList calls below.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19391, this, new Object[]{dest, flags}, void.class);
            if (trampolineResult.handled && !trampolineResult.skipped) {
                return;
            }
        }
        // The write order is click, encourage, random. The Parcel constructor reads in exactly
        // this order, so reordering either side mixes up the lists.
        dest.writeList(this.click_random_author_items);
        dest.writeList(this.combo_encourage_items);
        dest.writeList(this.combo_random_author_items);
    }

    public AuthorFeedBackTips() {
    }

    /**
     * Restores the lists written by writeToParcel. It always creates fresh ArrayLists first and
     * passes each item class's loader, so the item types can be found while reading.
     */
    protected AuthorFeedBackTips(Parcel in) {
        this.click_random_author_items = new ArrayList<ClickRandomAuthorItem>();
        in.readList(this.click_random_author_items, ClickRandomAuthorItem.class.getClassLoader());
        this.combo_encourage_items = new ArrayList<ComboEncourageItem>();
        in.readList(this.combo_encourage_items, ComboEncourageItem.class.getClassLoader());
        this.combo_random_author_items = new ArrayList<ComboRandomAuthorItem>();
        in.readList(this.combo_random_author_items, ComboRandomAuthorItem.class.getClassLoader());
    }

    /**
     * The anonymous creator reads its own static sMethodTrampoline, not the outer class's, before
     * falling back to the Parcel constructor.
     */
    public static final Parcelable.Creator<AuthorFeedBackTips> CREATOR = new Parcelable.Creator<AuthorFeedBackTips>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public AuthorFeedBackTips createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19392, this, new Object[]{source}, AuthorFeedBackTips.class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (AuthorFeedBackTips) trampolineResult.result;
                }
            }
            return new AuthorFeedBackTips(source);
        }

        // Returns an array of the requested size with every slot null, as Parcelable.Creator
        // expects.
        @Override
        public AuthorFeedBackTips[] newArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 19393, this, new Object[]{size}, AuthorFeedBackTips[].class);
                if (trampolineResult.handled && !trampolineResult.skipped) {
                    return (AuthorFeedBackTips[]) trampolineResult.result;
                }
            }
            return new AuthorFeedBackTips[size];
        }
    };
}

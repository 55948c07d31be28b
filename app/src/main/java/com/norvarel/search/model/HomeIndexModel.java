/*
 * Holds a flag for whether the search page shows an ad and a list of categories, each with an id
 * and a name. Gson can fill it from JSON, and it can travel between Android components as a
 * Parcel. writeToParcel writes the flag as one byte and then the category list, and the Parcel
 * constructor reads them back in that same order. Each CategoriesBean writes its int id and then
 * its string name the same way. Every method pairs MethodBeat.i and MethodBeat.o with one id on
 * each exit, and first offers the call to the static sMethodTrampoline, whose returnValue replaces
 * the normal body when the hook intercepts and callOriginal is false.
 */
package com.norvarel.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class HomeIndexModel implements Parcelable{
    /**
     * Each method reads this into a local once, so a single call sees one consistent hook even if
     * the field is reassigned while it runs.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Gson maps the JSON key show_search_adv onto this field, so renaming the field does not
     * change the key it reads; in a Parcel it travels as a single byte.
     */
    @SerializedName(value = "show_search_adv")
    public boolean isShowSearchAd;//是否显示搜索广告
    /**
     * Stays null when the JSON omits it; a null list survives parceling, because writeTypedList
     * marks it as null and createTypedArrayList rebuilds null.
     */
    public List<CategoriesBean> categories;
    /**
     * Parcelable needs a public static CREATOR; building it in the static block lets one
     * MethodBeat entry/exit pair bracket its creation.
     */
    public static final Creator<HomeIndexModel> CREATOR;

    static {
        MethodBeat.i(8893);
        CREATOR = new Creator<HomeIndexModel>() {
            @Override
            public HomeIndexModel createFromParcel(Parcel source) {
                MethodBeat.i(8897);
                HomeIndexModel cc = createModel(source);
                MethodBeat.o(8897);
                return cc;
            }

            // Builds the instance with the Parcel constructor unless the hook supplies one; the
            // cast on returnValue fails with ClassCastException if the hook returns any other
            // type.
            public HomeIndexModel createModel(Parcel source) {
                MethodBeat.i(8894);
                final MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    // The argument is boxed into an Object array, and HomeIndexModel.class tells
                    // the hook which return type the caller expects.
                    final TrampolineResult result = methodTrampoline.invoke(1, 27112, this, new Object[]{source}, HomeIndexModel.class);
                    if (result.isIntercepted && !result.callOriginal) {
                        HomeIndexModel ccc = (HomeIndexModel) result.returnValue;
                        MethodBeat.o(8894);
                        return ccc;
                    }
                }

                HomeIndexModel c = new HomeIndexModel(source);
                MethodBeat.o(8894);
                return c;
            }

            @Override
            public HomeIndexModel[] newArray(int size) {
                MethodBeat.i(8896);
                HomeIndexModel[] cc = createModelArray(size);
                MethodBeat.o(8896);
                return cc;
            }

            // Unless the hook supplies an array, returns one of length size filled with nulls, as
            // Parcelable.Creator expects; a negative size throws NegativeArraySizeException.
            public HomeIndexModel[] createModelArray(int size) {
                MethodBeat.i(8895);
                final MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    final TrampolineResult result = methodTrampoline.invoke(1, 27113, this, new Object[]{size}, HomeIndexModel[].class);
                    if (result.isIntercepted && !result.callOriginal) {
                        HomeIndexModel[] ccc = (HomeIndexModel[]) result.returnValue;
                        MethodBeat.o(8895);
                        return ccc;
                    }
                }

                HomeIndexModel[] c = new HomeIndexModel[size];
                MethodBeat.o(8895);
                return c;
            }
        };
        MethodBeat.o(8893);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(8890);
        final MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            final TrampolineResult result = methodTrampoline.invoke(1, 27110, this, new Object[0], int.class);
            if (result.isIntercepted && !result.callOriginal) {
                int i = (int) result.returnValue;
                MethodBeat.o(8890);
                return i;
            }
        }
        MethodBeat.o(8890);
        // 0 means the flattened form carries no file descriptors; it is returned only when the
        // hook does not intercept.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8891);
        final MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            final TrampolineResult result = methodTrampoline.invoke(1, 27111, this, new Object[]{dest, flags}, void.class);
            if (result.isIntercepted && !result.callOriginal) {
                MethodBeat.o(8891);
                return;
            }
        }

        // The flag is written as 1 or 0, and the constructor treats any nonzero byte as true, so
        // true becomes 1 and reads back as true.
        dest.writeByte((byte) (this.isShowSearchAd ? 1 : 0));
        // Each element writes itself through CategoriesBean.writeToParcel; the flag-then-list
        // order must match the Parcel constructor, or every read after the first mismatch is
        // misaligned.
        dest.writeTypedList(this.categories);
        MethodBeat.o(8891);
    }

    /**
     * Used by Gson and by callers that set fields directly; until then the fields keep their Java
     * defaults of false and null.
     */
    public HomeIndexModel() {
    }

    /**
     * Reads strictly in writeToParcel's order, so changing one side without the other corrupts
     * every field after the change.
     */
    protected HomeIndexModel(Parcel in) {
        MethodBeat.i(8892);
        this.isShowSearchAd = in.readByte() != 0;
        // createTypedArrayList reads the element count first and returns null for a list that was
        // written as null; otherwise it builds each element through CategoriesBean.CREATOR.
        this.categories = in.createTypedArrayList(CategoriesBean.CREATOR);
        MethodBeat.o(8892);
    }

    /**
     * One category entry, parceled on its own with its own hook field and CREATOR, so the outer
     * list can rebuild each element independently.
     */
    public static class CategoriesBean implements Parcelable {
        /**
         * Separate from HomeIndexModel's hook, so setting one does not intercept the other's
         * methods.
         */
        public static MethodTrampoline sMethodTrampoline;

        public int id;
        public String name;
        public static final Creator<CategoriesBean> CREATOR;

        static {
            MethodBeat.i(8901);
            CREATOR = new Creator<CategoriesBean>() {
                @Override
                public CategoriesBean createFromParcel(Parcel source) {
                    MethodBeat.i(8905);
                    CategoriesBean cc = createCategory(source);
                    MethodBeat.o(8905);
                    return cc;
                }

                public CategoriesBean createCategory(Parcel source) {
                    MethodBeat.i(8902);
                    final MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        final TrampolineResult result = methodTrampoline.invoke(1, 27116, this, new Object[]{source}, CategoriesBean.class);
                        if (result.isIntercepted && !result.callOriginal) {
                            CategoriesBean ccc = (CategoriesBean) result.returnValue;
                            MethodBeat.o(8902);
                            return ccc;
                        }
                    }

                    CategoriesBean c = new CategoriesBean(source);
                    MethodBeat.o(8902);
                    return c;
                }

                @Override
                public CategoriesBean[] newArray(int size) {
                    MethodBeat.i(8904);
                    CategoriesBean[] cc = createCategoryArray(size);
                    MethodBeat.o(8904);
                    return cc;
                }

                public CategoriesBean[] createCategoryArray(int size) {
                    MethodBeat.i(8903);
                    final MethodTrampoline methodTrampoline = sMethodTrampoline;
                    if (methodTrampoline != null) {
                        final TrampolineResult result = methodTrampoline.invoke(1, 27117, this, new Object[]{size}, CategoriesBean[].class);
                        if (result.isIntercepted && !result.callOriginal) {
                            CategoriesBean[] ccc = (CategoriesBean[]) result.returnValue;
                            MethodBeat.o(8903);
                            return ccc;
                        }
                    }

                    CategoriesBean[] c = new CategoriesBean[size];
                    MethodBeat.o(8903);
                    return c;
                }
            };
            MethodBeat.o(8901);
        }

        @Override
        public int describeContents() {
            MethodBeat.i(8898);
            final MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                final TrampolineResult result = methodTrampoline.invoke(1, 27114, this, new Object[0], int.class);
                if (result.isIntercepted && !result.callOriginal) {
                    int i = (int) result.returnValue;
                    MethodBeat.o(8898);
                    return i;
                }
            }
            MethodBeat.o(8898);
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodBeat.i(8899);
            final MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                final TrampolineResult result = methodTrampoline.invoke(1, 27115, this, new Object[]{dest, flags}, void.class);
                if (result.isIntercepted && !result.callOriginal) {
                    MethodBeat.o(8899);
                    return;
                }
            }
            // Writes id and then name; a null name is written as a null string and reads back as
            // null.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            MethodBeat.o(8899);
        }

        public CategoriesBean() {
        }

        /**
         * Mirrors writeToParcel's int-then-string order exactly.
         */
        protected CategoriesBean(Parcel in) {
            MethodBeat.i(8900);
            this.id = in.readInt();
            this.name = in.readString();
            MethodBeat.o(8900);
        }
    }
}

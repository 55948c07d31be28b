/*
 * Holds string, flag and integer settings plus a nested set of tip texts, and carries them between
 * Android components as a Parcelable. Each getter, setter and Parcelable method first offers the
 * call to the class's static trampoline: when it reports the call handled and not to proceed, its
 * result is returned instead, otherwise the plain field access runs. Parceling goes through
 * writeToParcel and the Parcel constructor, which must handle the same values in the same order,
 * with the nested Tips written as its own Parcelable. Each method and each Parcel constructor
 * brackets its work with a MethodBeat.i and MethodBeat.o pair sharing one number.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AiclkDpIntentModel implements Parcelable {

    // Hot-patch hook; when set, it may take over a method's body.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * adslotid, activity_type, taskAtn, isFromOtherBusiness and tips are the five values
     * writeToParcel sends. unlimitedReq, holdUnfinishedTask and pkgname are kept only in this
     * object.
     */
    private String adslotid;
    private String activity_type;
    /**
     * May stay null. writeParcelable and readParcelable carry a null reference through as null.
     */
    private Tips tips;
    /**
     * Stored in the parcel as a single byte: 1 for true, 0 for false.
     */
    private boolean isFromOtherBusiness;
    private String taskAtn;
    private int unlimitedReq;
    private int holdUnfinishedTask;
    private String pkgname;

    /**
     * Leaves every field at its Java default (null, false or 0) until the setters fill them in one
     * at a time.
     */
    public AiclkDpIntentModel() {
    }

    /**
     * Pattern shared by every setter here: call MethodBeat.i, offer the call to the trampoline
     * with the argument in an Object array and Void.TYPE as the expected return type, and assign
     * the field only when no trampoline is set or it lets the call go on.
     */
    public void setAdslotid(String adslotid) {
        MethodBeat.i(8084);
        // The static hook is read once into a local, so the null check and the invoke use the same
        // instance even if another thread reassigns the field in between.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11697, this,
                            new Object[]{adslotid},
                            Void.TYPE);
            // Worked cases: handled true with proceed false returns here without storing adslotid.
            // Handled true with proceed true, or handled false, reaches the assignment below.
            if (invoke.handled && !invoke.proceed) {
                // MethodBeat.o runs before every return, so the number opened by MethodBeat.i is
                // always matched, whichever path is taken.
                MethodBeat.o(8084);
                return;
            }
        }

        this.adslotid = adslotid;
        MethodBeat.o(8084);
    }

    public void setActivity_type(String activity_type) {
        MethodBeat.i(8085);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11698, this,
                            new Object[]{activity_type},
                            Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8085);
                return;
            }
        }

        this.activity_type = activity_type;
        MethodBeat.o(8085);
    }

    /**
     * Stores the given reference. The Tips object it points to is written out with this model by
     * writeToParcel.
     */
    public void setTips(Tips tips) {
        MethodBeat.i(8086);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11699, this,
                            new Object[]{tips},
                            Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8086);
                return;
            }
        }

        this.tips = tips;
        MethodBeat.o(8086);
    }

    /**
     * The boolean is autoboxed to Boolean when placed in the Object array for the trampoline.
     */
    public void setFromOtherBusiness(boolean fromOtherBusiness) {
        MethodBeat.i(8087);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11700, this,
                            new Object[]{fromOtherBusiness},
                            Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8087);
                return;
            }
        }

        isFromOtherBusiness = fromOtherBusiness;
        MethodBeat.o(8087);
    }

    /**
     * Pattern shared by every getter here: the expected return type, String.class in this case,
     * replaces Void.TYPE. When the trampoline takes over, its result is returned in place of the
     * field.
     */
    public String getTaskAtn() {
        MethodBeat.i(8088);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11701, this,
                            new Object[0],
                            String.class);
            if (invoke.handled && !invoke.proceed) {
                // A non-String result from the trampoline would throw ClassCastException at this
                // cast.
                String result = (String) invoke.result;
                MethodBeat.o(8088);
                return result;
            }
        }
        MethodBeat.o(8088);
        return taskAtn;
    }

    public void setTaskAtn(String taskAtn) {
        MethodBeat.i(8089);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11702, this,
                            new Object[]{taskAtn},
                            Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8089);
                return;
            }
        }

        this.taskAtn = taskAtn;
        MethodBeat.o(8089);
    }

    /**
     * Returns 0 on a freshly constructed model.
     */
    public int getUnlimitedReq() {
        MethodBeat.i(8090);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11703, this,
                            new Object[0],
                            Integer.TYPE);
            if (invoke.handled && !invoke.proceed) {
                // Casting the Object to int unboxes it. A null result throws NullPointerException
                // and a non-Integer one ClassCastException, so a trampoline handling this call
                // must return an Integer.
                int result = (int) invoke.result;
                MethodBeat.o(8090);
                return result;
            }
        }
        MethodBeat.o(8090);
        return unlimitedReq;
    }

    public void setUnlimitedReq(int unlimitedReq) {
        MethodBeat.i(8091);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11704, this,
                            new Object[]{unlimitedReq},
                            Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8091);
                return;
            }
        }

        this.unlimitedReq = unlimitedReq;
        MethodBeat.o(8091);
    }

    public int getHoldUnfinishedTask() {
        MethodBeat.i(8092);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11705, this,
                            new Object[0],
                            Integer.TYPE);
            if (invoke.handled && !invoke.proceed) {
                // Same unboxing rule as getUnlimitedReq: the trampoline must return a non-null
                // Integer.
                int result = (int) invoke.result;
                MethodBeat.o(8092);
                return result;
            }
        }
        MethodBeat.o(8092);
        return holdUnfinishedTask;
    }

    public void setHoldUnfinishedTask(int holdUnfinishedTask) {
        MethodBeat.i(8093);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11706, this,
                            new Object[]{holdUnfinishedTask},
                            Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8093);
                return;
            }
        }

        this.holdUnfinishedTask = holdUnfinishedTask;
        MethodBeat.o(8093);
    }

    /**
     * Getter for the field set through setFromOtherBusiness. It is false until set or until a
     * parcel with a nonzero byte is read.
     */
    public boolean isFromOtherBusiness() {
        MethodBeat.i(8094);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11707, this,
                            new Object[0],
                            Boolean.TYPE);
            if (invoke.handled && !invoke.proceed) {
                // The trampoline must return a non-null Boolean here, or the unboxing cast throws.
                boolean result = (boolean) invoke.result;
                MethodBeat.o(8094);
                return result;
            }
        }
        MethodBeat.o(8094);
        return isFromOtherBusiness;
    }

    public String getPkgname() {
        MethodBeat.i(8095);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11708, this,
                            new Object[0],
                            String.class);
            if (invoke.handled && !invoke.proceed) {
                String result = (String) invoke.result;
                MethodBeat.o(8095);
                return result;
            }
        }
        MethodBeat.o(8095);
        return pkgname;
    }

    public void setPkgname(String pkgname) {
        MethodBeat.i(8096);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11709, this,
                            new Object[]{pkgname},
                            Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8096);
                return;
            }
        }

        this.pkgname = pkgname;
        MethodBeat.o(8096);
    }

    /**
     * Five tip strings, parceled in declaration order. Tips has its own static trampoline,
     * separate from the outer class's, so each hook must be set on its own to affect that class's
     * methods.
     */
    public static class Tips implements Parcelable {
        // Hot-patch hook; when set, it may take over a method's body.
        public static MethodTrampoline sMethodTrampoline;

        private String title_tip;
        private String play_tip;
        private String install_tip;
        private String download_tip;
        private String activeRuleContent;


        /**
         * Every text starts null.
         */
        public Tips() {
        }

        /**
         * Same setter pattern as the outer class, but it consults Tips.sMethodTrampoline, so a
         * hook set only on the outer class does not reach these methods.
         */
        public void setTitle_tip(String title_tip) {
            MethodBeat.i(8105);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.
                        invoke(1, 11714, this,
                                new Object[]{title_tip},
                                Void.TYPE);
                if (invoke.handled && !invoke.proceed) {
                    MethodBeat.o(8105);
                    return;
                }
            }

            this.title_tip = title_tip;
            MethodBeat.o(8105);
        }

        public void setPlay_tip(String play_tip) {
            MethodBeat.i(8106);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.
                        invoke(1, 11715, this,
                                new Object[]{play_tip},
                                Void.TYPE);
                if (invoke.handled && !invoke.proceed) {
                    MethodBeat.o(8106);
                    return;
                }
            }

            this.play_tip = play_tip;
            MethodBeat.o(8106);
        }

        public void setInstall_tip(String install_tip) {
            MethodBeat.i(8107);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.
                        invoke(1, 11716, this,
                                new Object[]{install_tip},
                                Void.TYPE);
                if (invoke.handled && !invoke.proceed) {
                    MethodBeat.o(8107);
                    return;
                }
            }

            this.install_tip = install_tip;
            MethodBeat.o(8107);
        }

        public void setDownload_tip(String download_tip) {
            MethodBeat.i(8108);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.
                        invoke(1, 11717, this,
                                new Object[]{download_tip},
                                Void.TYPE);
                if (invoke.handled && !invoke.proceed) {
                    MethodBeat.o(8108);
                    return;
                }
            }

            this.download_tip = download_tip;
            MethodBeat.o(8108);
        }

        public void setActiveRuleContent(String activeRuleContent) {
            MethodBeat.i(8109);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.
                        invoke(1, 11718, this,
                                new Object[]{activeRuleContent},
                                Void.TYPE);
                if (invoke.handled && !invoke.proceed) {
                    MethodBeat.o(8109);
                    return;
                }
            }

            this.activeRuleContent = activeRuleContent;
            MethodBeat.o(8109);
        }

        /**
         * Reads the five strings in exactly the order writeToParcel writes them; changing one side
         * alone puts each text into the wrong field. Unlike the methods, this constructor has no
         * trampoline check, so its body always runs.
         */
        protected Tips(Parcel in) {
            MethodBeat.i(8110);
            title_tip = in.readString();
            play_tip = in.readString();
            install_tip = in.readString();
            download_tip = in.readString();
            activeRuleContent = in.readString();
            MethodBeat.o(8110);
        }

        /**
         * Assigned once in the static block below, which runs when Tips is initialized. Android
         * looks up this public static CREATOR field to rebuild Tips from a parcel, including
         * through the outer class's readParcelable.
         */
        public static final Creator<Tips> CREATOR;

        static {
            MethodBeat.i(8113);
            // The anonymous Creator declares its own static sMethodTrampoline, a hook independent
            // of the one on Tips.
            CREATOR = new Creator<Tips>() {
                // Hot-patch hook of this creator.
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public Tips createFromParcel(Parcel in) {
                    MethodBeat.i(8114);
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult invoke = trampoline.
                                invoke(1, 11721, this,
                                        new Object[]{in},
                                        Tips.class);
                        if (invoke.handled && !invoke.proceed) {
                            Tips result = (Tips) invoke.result;
                            MethodBeat.o(8114);
                            return result;
                        }
                    }
                    // Default path: the protected Parcel constructor consumes five strings from
                    // the parcel's current position.
                    Tips tips = new Tips(in);
                    MethodBeat.o(8114);
                    return tips;
                }

                @Override
                public Tips[] newArray(int size) {
                    MethodBeat.i(8115);
                    MethodTrampoline trampoline = sMethodTrampoline;
                    if (trampoline != null) {
                        TrampolineResult invoke = trampoline.
                                invoke(1, 11722, this,
                                        new Object[]{size},
                                        Tips[].class);
                        if (invoke.handled && !invoke.proceed) {
                            Tips[] result = (Tips[]) invoke.result;
                            MethodBeat.o(8115);
                            return result;
                        }
                    }
                    // Returns an array of size null slots. A negative size throws
                    // NegativeArraySizeException.
                    Tips[] array = new Tips[size];
                    MethodBeat.o(8115);
                    return array;
                }
            };
            MethodBeat.o(8113);
        }

        /**
         * If the trampoline takes over, it alone decides what goes into dest, while Tips(Parcel)
         * still expects five strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            MethodBeat.i(8111);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.
                        invoke(1, 11719, this,
                                new Object[]{dest, flags},
                                Void.TYPE);
                if (invoke.handled && !invoke.proceed) {
                    MethodBeat.o(8111);
                    return;
                }
            }

            // Write order is the contract with Tips(Parcel): title, play, install, download, then
            // activeRuleContent. A null string is written as null and read back as null.
            dest.writeString(title_tip);
            dest.writeString(play_tip);
            dest.writeString(install_tip);
            dest.writeString(download_tip);
            dest.writeString(activeRuleContent);
            MethodBeat.o(8111);
        }

        @Override
        public int describeContents() {
            MethodBeat.i(8112);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.
                        invoke(1, 11720, this,
                                new Object[0],
                                Integer.TYPE);
                if (invoke.handled && !invoke.proceed) {
                    int result = (int) invoke.result;
                    MethodBeat.o(8112);
                    return result;
                }
            }
            MethodBeat.o(8112);
            // 0 means the parcel holds no file descriptors or other special objects.
            return 0;
        }
    }

    @Override
    public int describeContents() {
        MethodBeat.i(8097);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11710, this,
                            new Object[0],
                            Integer.TYPE);
            if (invoke.handled && !invoke.proceed) {
                int result = (int) invoke.result;
                MethodBeat.o(8097);
                return result;
            }
        }
        MethodBeat.o(8097);
        return 0;
    }

    /**
     * The trampoline receives dest and flags, with flags boxed to Integer. If it takes over, the
     * Parcel constructor still reads three strings, a byte and a Parcelable, so its output must
     * match that layout.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8098);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.
                    invoke(1, 11711, this,
                            new Object[]{dest, flags},
                            Void.TYPE);
            if (invoke.handled && !invoke.proceed) {
                MethodBeat.o(8098);
                return;
            }
        }

        // Order must match the Parcel constructor: three strings, one flag byte, then tips. For
        // example, a model with taskAtn "x" and isFromOtherBusiness true writes adslotid,
        // activity_type, "x", byte 1, then the tips data.
        dest.writeString(adslotid);
        dest.writeString(activity_type);
        dest.writeString(taskAtn);
        dest.writeByte((byte) (isFromOtherBusiness ? 1 : 0));
        // writeParcelable records the Tips class name before its fields, which is why the reader
        // passes a class loader that can find Tips. The flags value is passed on unchanged.
        dest.writeParcelable(tips, flags);
        MethodBeat.o(8098);
    }

    /**
     * Mirror of writeToParcel, with no trampoline check. In a model built here, unlimitedReq,
     * holdUnfinishedTask and pkgname keep their defaults of 0, 0 and null.
     */
    protected AiclkDpIntentModel(Parcel in) {
        MethodBeat.i(8099);
        adslotid = in.readString();
        activity_type = in.readString();
        taskAtn = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true comes back true and 0 gives
        // false.
        isFromOtherBusiness = in.readByte() != 0;
        // Tips' class loader resolves the class name written by writeParcelable, then Tips.CREATOR
        // rebuilds the object. A null written out comes back null.
        tips = in.readParcelable(Tips.class.getClassLoader());
        MethodBeat.o(8099);
    }

    /**
     * Filled in by the static block below. Android finds this public static field when it
     * unparcels an AiclkDpIntentModel.
     */
    public static final Creator<AiclkDpIntentModel> CREATOR;

    static {
        MethodBeat.i(8100);
        // This Creator has its own static sMethodTrampoline, separate from
        // AiclkDpIntentModel.sMethodTrampoline.
        CREATOR = new Creator<AiclkDpIntentModel>() {
            // Hot-patch hook of this creator.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public AiclkDpIntentModel createFromParcel(Parcel in) {
                MethodBeat.i(8101);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult invoke = trampoline.
                            invoke(1, 11712, this,
                                    new Object[]{in},
                                    AiclkDpIntentModel.class);
                    if (invoke.handled && !invoke.proceed) {
                        AiclkDpIntentModel result = (AiclkDpIntentModel) invoke.result;
                        MethodBeat.o(8101);
                        return result;
                    }
                }
                // Default path: the protected constructor reads the five values in write order.
                AiclkDpIntentModel model = new AiclkDpIntentModel(in);
                MethodBeat.o(8101);
                return model;
            }

            @Override
            public AiclkDpIntentModel[] newArray(int size) {
                MethodBeat.i(8102);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult invoke = trampoline.
                            invoke(1, 11713, this,
                                    new Object[]{size},
                                    AiclkDpIntentModel[].class);
                    if (invoke.handled && !invoke.proceed) {
                        AiclkDpIntentModel[] result = (AiclkDpIntentModel[]) invoke.result;
                        MethodBeat.o(8102);
                        return result;
                    }
                }
                // size null entries. A negative size throws NegativeArraySizeException.
                AiclkDpIntentModel[] array = new AiclkDpIntentModel[size];
                MethodBeat.o(8102);
                return array;
            }
        };
        // Closes the pair opened at the top of the static block. Building the Creator calls
        // neither of its methods, so their own MethodBeat pairs run only when Android uses it.
        MethodBeat.o(8100);
    }
}

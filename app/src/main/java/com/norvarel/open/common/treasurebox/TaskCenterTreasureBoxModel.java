/*
 * Holds one treasure-box record for a task center, with its task entries and an attached task.
 * Gson fills it from JSON through the @SerializedName keys, and Android passes it between
 * components as a Parcelable. The outer model owns a list of TaskListBean entries, and each entry
 * is written and rebuilt through TaskListBean.CREATOR whenever the model is parceled. Every
 * getter, setter, parcel writer, describeContents and creator method first offers the call to a
 * static MethodTrampoline, and the plain field access runs only when that trampoline does not take
 * the call. Each writeToParcel and its matching Parcel constructor must keep the same field order,
 * because a Parcel is read back by position.
 */
package com.norvarel.open.common.treasurebox;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

/**
 * The only declared constructor is protected and reads from a Parcel, so on the parcel path
 * instances are made through CREATOR.
 */
public class TaskCenterTreasureBoxModel implements Parcelable {
    /**
     * Belongs to this outer class alone. TaskListBean, AttachTask and each CREATOR declare their
     * own field of the same name, so installing one does not reroute the others. While it is null,
     * every method below goes straight to its field.
     */
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("boxIcon")
    private String boxIcon;
    @SerializedName("timeCycle")
    private String timeCycle;       //时间周期
    @SerializedName("title")
    private String title;//title 标题
    @SerializedName("subTitle")
    private String subTitle;//subTitle 子标题(可选)
    @SerializedName("remainTime")
    private int remainTime;//remainTime 剩余时间
    @SerializedName("extendInfo")
    private String extendInfo;//extendInfo 扩展信息
    /**
     * The Java name differs from the wire name. Gson binds the JSON key resTaskList, so renaming
     * the field does not change what is parsed.
     */
    @SerializedName("resTaskList")
    private List<TaskListBean> task_list;
    @SerializedName("accomplishTaskNum")
    private int accomplishTaskNum;
    @SerializedName("totalTaskNum")
    private int totalTaskNum;
    @SerializedName("rewardCoinNumInDes")
    private String rewardCoinNumInDes;
    @SerializedName("isTreeReset")
    private boolean isTreeReset; //是否是树重置过后的宝箱
    /**
     * Nested object filled by Gson from the attachTask key. It has no accessor here and takes no
     * part in the outer parcel layout.
     */
    @SerializedName("attachTask")
    private AttachTask attachTask;


    public boolean isTreeReset() {
        // An installed trampoline receives the receiver, an empty argument array and the expected
        // type Boolean.TYPE. The stored field is skipped only when the result is intercepted and
        // not flagged callOriginal. In that case the result is unboxed, so it must be a non-null
        // Boolean. Every other outcome falls through to the field read.
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 9356, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return ((Boolean) invoke.result).booleanValue();
            }
        }
        return this.isTreeReset;
    }

    public void setTreeReset(boolean treeReset) {
        if (sMethodTrampoline != null) {
            // The primitive argument is boxed into the array so the trampoline sees the new value.
            // If the trampoline handles the call alone, the field keeps its old value.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 9357, this, new Object[]{new Boolean(treeReset)}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        this.isTreeReset = treeReset;
    }

    /**
     * Returned exactly as stored in the JSON or Parcel, as a string with no parsing into a number.
     */
    public String getRewardCoinNumInDes() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 9358, this, new Object[0], String.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        return this.rewardCoinNumInDes;
    }

    /**
     * Counts come straight from the source data. Nothing here checks that accomplishTaskNum stays
     * at or below totalTaskNum, so a caller forming a ratio such as 3 of 5 must also guard a total
     * of 0.
     */
    public int getAccomplishTaskNum() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 9360, this, new Object[0], Integer.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return ((Integer) invoke.result).intValue();
            }
        }
        return this.accomplishTaskNum;
    }

    /**
     * Stays 0 when neither JSON nor a Parcel supplied it, since Java's default for an int field is
     * 0.
     */
    public int getTotalTaskNum() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 9362, this, new Object[0], Integer.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return ((Integer) invoke.result).intValue();
            }
        }
        return this.totalTaskNum;
    }

    public String getTitle() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 9368, this, new Object[0], String.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (String) invoke.result;
            }
        }
        return this.title;
    }

    /**
     * Not decremented here. The value reflects the moment the JSON or Parcel was read, not the
     * current time.
     */
    public int getRemainTime() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 9372, this, new Object[0], Integer.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return ((Integer) invoke.result).intValue();
            }
        }
        return this.remainTime;
    }

    /**
     * On the original path this returns the stored list reference, so a caller's changes to it
     * show up in this model and in the next writeToParcel. It is null when the JSON had no
     * resTaskList or when a null list was parceled.
     */
    public List<TaskListBean> getTaskList() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 9376, this, new Object[0], List.class);
            if (invoke.intercepted && !invoke.callOriginal) {
                return (List) invoke.result;
            }
        }
        return this.task_list;
    }

    /**
     * One task entry inside the box. Gson or plain code uses its public no-arg constructor, and
     * its CREATOR uses the protected Parcel constructor.
     */
    public static class TaskListBean implements Parcelable {
        public static MethodTrampoline sMethodTrampoline;
        @SerializedName("key")
        private String key; //    key 任务的唯一key
        @SerializedName("icon")
        private String icon;
        @SerializedName("title")
        private String title;//    title 标题
        @SerializedName("subTitle")
        private String subTitle;//    subTitle 子标题(可选)
        /**
         * goto is a reserved word in Java, so the field takes another name while the annotation
         * keeps the JSON key.
         */
        @SerializedName("goto")
        private String gotoX;//    goto 跳转的动作
        @SerializedName("button")
        private String button;//    button 按钮文案
        @SerializedName("timesPerDay")
        private int timesPerDay;
        @SerializedName("position")
        private int position;
        @SerializedName("extendInfo")
        private String extendInfo;//    extendInfo 扩展信息
        @SerializedName("adScenesId")
        private String adScenesId;
        @SerializedName("completeCond")
        private int completeCond; // 任务完成的条件
        @SerializedName("completeNum")
        private int completeNum;//任务完成的条件值
        @SerializedName("adSlotId")
        private String adSlotId; // 广告位id
        /**
         * Capitalized field name bound to the lowercase JSON key isFinished and read through
         * isFinished().
         */
        @SerializedName("isFinished")
        private boolean IsFinished;
        /**
         * Package-private, like isBatch and isTreeReset below. Code in the same package can assign
         * it directly, which skips both setAdData and its trampoline.
         */
        @SerializedName("adData")
        IMultiAdObject adData;
        @SerializedName("isBatch")
        boolean isBatch;//是批量拆还是单独拆
        @SerializedName("isTreeReset")
        boolean isTreeReset; //是否是树重置过后的宝箱

        /**
         * A bean rebuilt from a Parcel takes this flag from the first of the three trailing bytes
         * written by writeToParcel.
         */
        public boolean isFinished() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9398, this, new Object[0], Boolean.TYPE);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return ((Boolean) invoke.result).booleanValue();
                }
            }
            return this.IsFinished;
        }

        /**
         * No null or uniqueness check happens here. The value is whatever the JSON or Parcel held.
         */
        public String getKey() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9402, this, new Object[0], String.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (String) invoke.result;
                }
            }
            return this.key;
        }

        public String getTitle() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9406, this, new Object[0], String.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (String) invoke.result;
                }
            }
            return this.title;
        }

        public String getSubTitle() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9408, this, new Object[0], String.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (String) invoke.result;
                }
            }
            return this.subTitle;
        }

        /**
         * Exposes the gotoX field under a readable name and returns the string without parsing it.
         */
        public String getGotoTarget() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9410, this, new Object[0], String.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (String) invoke.result;
                }
            }
            return this.gotoX;
        }

        public String getButton() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9412, this, new Object[0], String.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (String) invoke.result;
                }
            }
            return this.button;
        }

        public String getExtendInfo() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9418, this, new Object[0], String.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (String) invoke.result;
                }
            }
            return this.extendInfo;
        }

        /**
         * Both ad identifiers stay strings, as in the JSON, and both are parceled, unlike adData.
         */
        public String getAdScenesId() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9420, this, new Object[0], String.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (String) invoke.result;
                }
            }
            return this.adScenesId;
        }

        public String getAdSlotId() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9424, this, new Object[0], String.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (String) invoke.result;
                }
            }
            return this.adSlotId;
        }

        /**
         * Stores the reference as given, and passing null clears it. If the trampoline takes the
         * call, the field keeps its earlier object.
         */
        public void setAdData(IMultiAdObject iMultiAdObject) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9426, this, new Object[]{iMultiAdObject}, Void.TYPE);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return;
                }
            }
            this.adData = iMultiAdObject;
        }

        public IMultiAdObject getAdData() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9427, this, new Object[0], IMultiAdObject.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (IMultiAdObject) invoke.result;
                }
            }
            return this.adData;
        }

        /**
         * Reads a flag that the parcel also carries, so it survives being passed between
         * components.
         */
        public boolean isBatch() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9428, this, new Object[0], Boolean.TYPE);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return ((Boolean) invoke.result).booleanValue();
                }
            }
            return this.isBatch;
        }

        public void setBatch(boolean batch) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9429, this, new Object[]{new Boolean(batch)}, Void.TYPE);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return;
                }
            }
            this.isBatch = batch;
        }

        /**
         * This flag belongs to the task entry and is independent of the outer model's isTreeReset.
         * Nothing here copies one to the other.
         */
        public boolean isTreeReset() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9430, this, new Object[0], Boolean.TYPE);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return ((Boolean) invoke.result).booleanValue();
                }
            }
            return this.isTreeReset;
        }

        public void setTreeReset(boolean treeReset) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9431, this, new Object[]{new Boolean(treeReset)}, Void.TYPE);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return;
                }
            }
            this.isTreeReset = treeReset;
        }

        /**
         * Every field starts at its Java default, which is null, 0 or false.
         */
        public TaskListBean() {
        }

        /**
         * Writes strings and ints in a fixed sequence, then three booleans as single bytes. The
         * Parcel constructor reads them back one for one. A new field has to go in at the same
         * position in both places, or every later read shifts onto the wrong value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9433, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return;
                }
            }
            dest.writeString(this.key);
            dest.writeString(this.icon);
            dest.writeString(this.title);
            dest.writeString(this.subTitle);
            dest.writeString(this.gotoX);
            dest.writeString(this.button);
            dest.writeInt(this.timesPerDay);
            dest.writeInt(this.position);
            dest.writeString(this.extendInfo);
            dest.writeString(this.adScenesId);
            dest.writeInt(this.completeCond);
            dest.writeInt(this.completeNum);
            dest.writeString(this.adSlotId);
            // Each boolean goes out as one byte, 1 for true and 0 for false, and the reader treats
            // any non-zero byte as true. For example, IsFinished true, isBatch false and
            // isTreeReset true write the bytes 1, 0, 1.
            dest.writeByte(this.IsFinished ? (byte) 1 : (byte) 0);
            dest.writeByte((byte) (this.isBatch ? 1 : 0));
            dest.writeByte((byte) (this.isTreeReset ? 1 : 0));
        }

        /**
         * Returns 0 because no file descriptors are written into this bean's parcel.
         */
        @Override
        public int describeContents() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9432, this, new Object[0], Integer.TYPE);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return ((Integer) invoke.result).intValue();
                }
            }
            return 0;
        }

        /**
         * Has no trampoline check of its own. Whatever writeToParcel produced, intercepted or not,
         * must follow this exact read order to be rebuilt.
         */
        protected TaskListBean(Parcel in) {
            this.key = in.readString();
            this.icon = in.readString();
            this.title = in.readString();
            this.subTitle = in.readString();
            this.gotoX = in.readString();
            this.button = in.readString();
            this.timesPerDay = in.readInt();
            this.position = in.readInt();
            this.extendInfo = in.readString();
            this.adScenesId = in.readString();
            this.completeCond = in.readInt();
            this.completeNum = in.readInt();
            this.adSlotId = in.readString();
            this.IsFinished = in.readByte() != 0;
            // adData is not written by writeToParcel, so it is not read back here
            this.isBatch = in.readByte() != 0;
            this.isTreeReset = in.readByte() != 0;
        }

        /**
         * Parcelable looks up this static field by the name CREATOR. The outer model's
         * createTypedArrayList also uses it to rebuild each list entry.
         */
        public static final Creator<TaskListBean> CREATOR = new Creator<TaskListBean>() {
            // A static field of the anonymous Creator itself, separate from
            // TaskListBean.sMethodTrampoline.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public TaskListBean createFromParcel(Parcel source) {
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 9434, this, new Object[]{source}, TaskListBean.class);
                    if (invoke.intercepted && !invoke.callOriginal) {
                        return (TaskListBean) invoke.result;
                    }
                }
                return new TaskListBean(source);
            }

            @Override
            public TaskListBean[] newArray(int size) {
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 9435, this, new Object[]{new Integer(size)}, TaskListBean[].class);
                    if (invoke.intercepted && !invoke.callOriginal) {
                        return (TaskListBean[]) invoke.result;
                    }
                }
                // Returns an array whose slots all hold null. A negative size throws
                // NegativeArraySizeException.
                return new TaskListBean[size];
            }
        };
    }


    /**
     * This sequence is the layout the protected Parcel constructor reads. It runs from boxIcon
     * through rewardCoinNumInDes, then adds one trailing byte for isTreeReset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 9379, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return;
            }
        }
        dest.writeString(this.boxIcon);
        dest.writeString(this.timeCycle);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeInt(this.remainTime);
        dest.writeString(this.extendInfo);
        // writeTypedList records the list size, or -1 for a null list, and then each bean through
        // its own writeToParcel. This keeps the nested entries inline, at this position in the
        // stream.
        dest.writeTypedList(this.task_list);
        dest.writeInt(this.accomplishTaskNum);
        dest.writeInt(this.totalTaskNum);
        dest.writeString(this.rewardCoinNumInDes);
        // Goes last as a single byte, matching the final readByte in the constructor.
        dest.writeByte((byte) (this.isTreeReset ? 1 : 0));
    }

    /**
     * Returns 0, and every nested bean's describeContents also returns 0 on its original path, so
     * the combined parcel declares no file descriptors.
     */
    @Override
    public int describeContents() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 9378, this, new Object[0], Integer.TYPE);
            if (invoke.intercepted && !invoke.callOriginal) {
                return ((Integer) invoke.result).intValue();
            }
        }
        return 0;
    }

    /**
     * Positional reader for writeToParcel above. attachTask is not in the stream, so a model
     * recreated from a Parcel carries a null attachTask.
     */
    protected TaskCenterTreasureBoxModel(Parcel in) {
        this.boxIcon = in.readString();
        this.timeCycle = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.remainTime = in.readInt();
        this.extendInfo = in.readString();
        // Rebuilds each entry through TaskListBean.CREATOR. It yields null when the writer
        // recorded -1 and a new ArrayList otherwise, so an empty list comes back empty, not null.
        this.task_list = in.createTypedArrayList(TaskListBean.CREATOR);
        this.accomplishTaskNum = in.readInt();
        this.totalTaskNum = in.readInt();
        this.rewardCoinNumInDes = in.readString();
        this.isTreeReset = in.readByte() != 0;
    }

    /**
     * Used by Parcel when it reads this model back. It goes to the protected Parcel constructor
     * unless this Creator's own trampoline takes the call.
     */
    public static final Creator<TaskCenterTreasureBoxModel> CREATOR = new Creator<TaskCenterTreasureBoxModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public TaskCenterTreasureBoxModel createFromParcel(Parcel source) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9380, this, new Object[]{source}, TaskCenterTreasureBoxModel.class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (TaskCenterTreasureBoxModel) invoke.result;
                }
            }
            return new TaskCenterTreasureBoxModel(source);
        }

        @Override
        public TaskCenterTreasureBoxModel[] newArray(int size) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9381, this, new Object[]{new Integer(size)}, TaskCenterTreasureBoxModel[].class);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return (TaskCenterTreasureBoxModel[]) invoke.result;
                }
            }
            // A size of 0 gives an empty array, and any other size gives that many null slots.
            return new TaskCenterTreasureBoxModel[size];
        }
    };

    /**
     * Extra task shown with the box. Its fields are filled by Gson from the keys below or by its
     * own Parcel constructor.
     */
    public static class AttachTask implements Parcelable {
        public static MethodTrampoline sMethodTrampoline;
        @SerializedName("adSlotId")//    adSlotId 广告位id
        private String adSlotId;

        @SerializedName("reward")// reward 开了宝箱后的奖励
        private String reward;

        @SerializedName("isShow")//  isShow 是否展示
        private boolean isShow;

        /**
         * Held as an int, not a boolean, in line with the JSON value's type. It is parceled with
         * writeInt rather than as a byte.
         */
        @SerializedName("isComplete")//    isComplete 是否完成
        private int isComplete;

        @SerializedName("flushAd")//    flushAd 是否刷新广告
        private boolean flushAd;


        /**
         * All five fields start at null, false or 0 until Gson or a Parcel fills them.
         */
        public AttachTask() {
        }

        @Override
        public int describeContents() {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9394, this, new Object[0], Integer.TYPE);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return ((Integer) invoke.result).intValue();
                }
            }
            return 0;
        }

        /**
         * Writes reward last even though it is declared second. The Parcel constructor follows
         * this write order, not the declaration order, so the two must change together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (sMethodTrampoline != null) {
                TrampolineResult invoke = sMethodTrampoline.invoke(1, 9395, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
                if (invoke.intercepted && !invoke.callOriginal) {
                    return;
                }
            }
            dest.writeString(this.adSlotId);
            dest.writeByte(this.isShow ? (byte) 1 : (byte) 0);
            dest.writeInt(this.isComplete);
            dest.writeByte(this.flushAd ? (byte) 1 : (byte) 0);
            dest.writeString(this.reward);
        }

        /**
         * Reads the layout as adSlotId string, isShow byte, isComplete int, flushAd byte, reward
         * string. Reading reward before flushAd would take bytes from the wrong fields.
         */
        protected AttachTask(Parcel in) {
            this.adSlotId = in.readString();
            this.isShow = in.readByte() != 0;
            this.isComplete = in.readInt();
            this.flushAd = in.readByte() != 0;
            this.reward = in.readString();
        }

        /**
         * Satisfies the Parcelable contract for AttachTask. Each call goes to the protected Parcel
         * constructor unless this Creator's own trampoline intercepts it.
         */
        public static final Creator<AttachTask> CREATOR = new Creator<AttachTask>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public AttachTask createFromParcel(Parcel source) {
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 9396, this, new Object[]{source}, AttachTask.class);
                    if (invoke.intercepted && !invoke.callOriginal) {
                        return (AttachTask) invoke.result;
                    }
                }
                return new AttachTask(source);
            }

            @Override
            public AttachTask[] newArray(int size) {
                if (sMethodTrampoline != null) {
                    TrampolineResult invoke = sMethodTrampoline.invoke(1, 9397, this, new Object[]{new Integer(size)}, AttachTask[].class);
                    if (invoke.intercepted && !invoke.callOriginal) {
                        return (AttachTask[]) invoke.result;
                    }
                }
                // Every slot starts as null, and a negative size throws
                // NegativeArraySizeException.
                return new AttachTask[size];
            }
        };
    }


}

/*
 * Gathers a content id string and five nested models that Gson fills from keys such as "ext",
 * "act_info", "golden_process_info" and "ext_info", and carries the whole tree across Android
 * Parcels. task, timerConfigModel and actInfo are read through getters that a static
 * sMethodTrampoline can take over. goldEggProgressModel and extInfoModel are public fields read
 * directly. writeToParcel and the protected Parcel constructor must process the six fields in the
 * same order. CREATOR sends the platform's unparceling through createModel and createArray, which
 * check the Creator's own sMethodTrampoline.
 */
package com.norvarel.timer.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerInfoModel implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Carries no SerializedName, so Gson names its key by its field naming policy; under the
     * default that is the field name itself.
     */
    private String content_id;
    private TimerTaskBean task;

    /**
     * The "ext" object maps onto TimerConfigModel, whose own "coin_log_url" key holds the click
     * URL.
     */
    @SerializedName("ext")
    private TimerConfigModel timerConfigModel;

    @SerializedName("act_info")
    private ActInfoBean actInfo;

    /**
     * A public field that callers read with no trampoline check, unlike the getter-backed fields
     * above.
     */
    @SerializedName("golden_process_info")
    public GoldEggProgressModel goldEggProgressModel;

    @SerializedName("ext_info")
    public ExtInfoModel extInfoModel;


    /**
     * May return null when the JSON had no task or a null was parceled; the same holds for the
     * other two getters.
     */
    public TimerTaskBean getTask() {
        MethodBeat.i(9398);
        if (sMethodTrampoline != null) {
            // A handled, non-passThrough result is cast to TimerTaskBean and returned instead of
            // the field.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27543, this, new Object[0], TimerTaskBean.class);
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                TimerTaskBean taskBean = (TimerTaskBean) patchResult.value;
                MethodBeat.o(9398);
                return taskBean;
            }
        }
        TimerTaskBean taskBean = this.task;
        MethodBeat.o(9398);
        return taskBean;
    }

    public TimerConfigModel getTimerConfigModel() {
        MethodBeat.i(9399);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27544, this, new Object[0], TimerConfigModel.class);
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                TimerConfigModel configModel = (TimerConfigModel) patchResult.value;
                MethodBeat.o(9399);
                return configModel;
            }
        }
        TimerConfigModel configModel = this.timerConfigModel;
        MethodBeat.o(9399);
        return configModel;
    }

    public ActInfoBean getActInfo() {
        MethodBeat.i(9400);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27545, this, new Object[0], ActInfoBean.class);
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                ActInfoBean actInfoBean = (ActInfoBean) patchResult.value;
                MethodBeat.o(9400);
                return actInfoBean;
            }
        }
        ActInfoBean actInfoBean = this.actInfo;
        MethodBeat.o(9400);
        return actInfoBean;
    }

    public TimerInfoModel() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public int describeContents() {
        MethodBeat.i(9401);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27546, this, new Object[0], Integer.TYPE);
            // A handled, non-passThrough result is unboxed and returned; otherwise 0 is reported,
            // and flags of the nested models are not combined into it.
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                int contents = ((Integer) patchResult.value).intValue();
                MethodBeat.o(9401);
                return contents;
            }
        }
        MethodBeat.o(9401);
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(9402);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27547, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if ((patchResult.handled) && (!patchResult.passThrough)) {
                MethodBeat.o(9402);
                return;
            }
        }
        dest.writeString(this.content_id);
        // writeParcelable records each object's class name before its data and writes a null
        // marker for null, so any nested model may be absent; each type here must implement
        // Parcelable to compile.
        dest.writeParcelable(this.task, flags);
        dest.writeParcelable(this.timerConfigModel, flags);
        dest.writeParcelable(this.actInfo, flags);
        // The same flags are forwarded to every nested model's own writeToParcel.
        dest.writeParcelable(this.goldEggProgressModel, flags);
        dest.writeParcelable(this.extInfoModel, flags);
        MethodBeat.o(9402);
    }

    protected TimerInfoModel(Parcel in) {
        MethodBeat.i(9403);
        this.content_id = in.readString();
        // Each read uses the expected type's class loader to resolve the class named in the
        // parcel. Reads must follow the write order of content_id, task, timerConfigModel,
        // actInfo, goldEggProgressModel, extInfoModel. Reading actInfo before timerConfigModel,
        // for example, would hand the TimerConfigModel entry to actInfo and break the cast.
        this.task = in.readParcelable(TimerTaskBean.class.getClassLoader());
        this.timerConfigModel = in.readParcelable(TimerConfigModel.class.getClassLoader());
        this.actInfo = in.readParcelable(ActInfoBean.class.getClassLoader());
        this.goldEggProgressModel = in.readParcelable(GoldEggProgressModel.class.getClassLoader());
        this.extInfoModel = in.readParcelable(ExtInfoModel.class.getClassLoader());
        MethodBeat.o(9403);
    }

    public static final Parcelable.Creator<TimerInfoModel> CREATOR;

    static {
        MethodBeat.i(9404);
        CREATOR = new Parcelable.Creator<TimerInfoModel>() {
            // Separate from TimerInfoModel.sMethodTrampoline; only this field affects createModel
            // and createArray.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public TimerInfoModel createFromParcel(Parcel source) {
                MethodBeat.i(9408);
                // Delegates to createModel so the Creator's override check also covers the
                // platform's unparceling call.
                TimerInfoModel model = createModel(source);
                MethodBeat.o(9408);
                return model;
            }

            @Override
            public TimerInfoModel[] newArray(int size) {
                MethodBeat.i(9407);
                TimerInfoModel[] models = createArray(size);
                MethodBeat.o(9407);
                return models;
            }

            @SuppressWarnings("unchecked")
            public TimerInfoModel createModel(Parcel source) {
                MethodBeat.i(9405);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27548, this, new Object[]{source}, TimerInfoModel.class);
                    if ((patchResult.handled) && (!patchResult.passThrough)) {
                        TimerInfoModel model = (TimerInfoModel) patchResult.value;
                        MethodBeat.o(9405);
                        return model;
                    }
                }
                // Rebuilding runs the Parcel constructor, which unparcels each nested model
                // through that model's own CREATOR.
                TimerInfoModel model = new TimerInfoModel(source);
                MethodBeat.o(9405);
                return model;
            }

            @SuppressWarnings("unchecked")
            public TimerInfoModel[] createArray(int size) {
                MethodBeat.i(9406);
                if (sMethodTrampoline != null) {
                    TrampolineResult patchResult = sMethodTrampoline.invoke(1, 27549, this, new Object[]{Integer.valueOf(size)}, TimerInfoModel[].class);
                    if ((patchResult.handled) && (!patchResult.passThrough)) {
                        TimerInfoModel[] models = (TimerInfoModel[]) patchResult.value;
                        MethodBeat.o(9406);
                        return models;
                    }
                }
                // Returns size null slots; a negative size throws NegativeArraySizeException.
                TimerInfoModel[] models = new TimerInfoModel[size];
                MethodBeat.o(9406);
                return models;
            }
        };
        MethodBeat.o(9404);
    }
}

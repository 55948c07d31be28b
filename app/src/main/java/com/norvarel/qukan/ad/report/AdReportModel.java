/*
 * Carries the details of one ad event, such as its type, slot, page and position, and sends them
 * to whatever AdReportService the ServiceManager returns. The class is Parcelable so it can be
 * passed through Android's Parcel mechanism. writeToParcel flattens the fields, and CREATOR
 * rebuilds them through the package-private Parcel constructor. describeContents, report,
 * writeToParcel and both CREATOR methods first consult a trampoline and use its result instead of
 * their own body when it reports handled without proceed.
 */
package com.norvarel.qukan.ad.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class AdReportModel implements Parcelable {
    /**
     * Holds its own hook field, separate from the outer class's sMethodTrampoline, so each of the
     * two has to be set on its own.
     */
    public static final Parcelable.Creator<AdReportModel> CREATOR = new Parcelable.Creator<AdReportModel>() {
        // Hook for hot patches; when set, calls go through it first.
        public static MethodTrampoline sMethodTrampoline;

        public AdReportModel createFromParcel(Parcel source) {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(1, 15942, this, new Object[]{source}, AdReportModel.class);
                if ((localTrampolineResult.handled) && (!localTrampolineResult.proceed)) {
                    return (AdReportModel) localTrampolineResult.value;
                }
            }
            return new AdReportModel(source);
        }

        public AdReportModel[] newArray(int size) {
            MethodTrampoline localMethodTrampoline = sMethodTrampoline;
            if (localMethodTrampoline != null) {
                TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(1, 15943, this, new Object[]{size}, AdReportModel[].class);
                if ((localTrampolineResult.handled) && (!localTrampolineResult.proceed)) {
                    return (AdReportModel[]) localTrampolineResult.value;
                }
            }
            // The slots of the new array start null; the Parcel machinery fills them in
            // afterwards.
            return new AdReportModel[size];
        }
    };

    /**
     * Values for adType, chosen by callers when they construct a model.
     */
    public static final String TYPE_AFTER_VIDEO_AD = "after_video_ad";
    public static final String TYPE_COMMENT_BANNER = "comment_banner";
    public static final String TYPE_COMMUNITY_DETAIL = "community_detail";
    public static final String TYPE_COMMUNITY_FEED = "community_feed";
    //feeds广告
    public static final String TYPE_FEEDS = "feeds";
    public static final String TYPE_FEEDS_VIDEO_AD = "feeds_video_ad";
    public static final String TYPE_FLOAT_VIDEO = "float_video";
    public static final String TYPE_LOCK_SCREEN_AD = "lock_screen_ad";
    public static final String TYPE_PERSON_ATLAS_LAST = "person_atlas_last";
    public static final String TYPE_PERSON_ATLAS_RECOMMEND_LIST = "person_atlas_recommed_list";
    public static final String TYPE_PERSON_SLIDE_BANNER = "person_slide_banner";
    public static final String TYPE_PUSH_HISTORY_BANNER = "push_history_banner";
    public static final String TYPE_SHORT_VIDEO = "short_video";
    //启屏广告
    public static final String TYPE_SPLASH = "splash";
    public static final String TYPE_TASK_AD = "task_ad";
    /**
     * Hook checked by describeContents, report and writeToParcel, but not by the CREATOR methods.
     */
    public static MethodTrampoline sMethodTrampoline;
    public String adType;
    public int op;
    public int page;
    public int position;
    public String source;

    public String cid;
    public int index;
    public String failedReason;
    public boolean isPreload;
    public String slotId;

    /**
     * Only adType is set here; the ints start at 0, the other strings at null and isPreload at
     * false until callers fill in the public fields.
     */
    public AdReportModel(String paramString) {
        this.adType = paramString;
    }

    public int describeContents() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult localTrampolineResult = localMethodTrampoline.invoke(1, 15939, this, new Object[0], Integer.TYPE);
            if ((localTrampolineResult.handled) && (!localTrampolineResult.proceed)) {
                return ((Integer) localTrampolineResult.value).intValue();
            }
        }
        // Zero declares that the flattened form holds no file descriptors.
        return 0;
    }

    public void report(int paramInt) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        TrampolineResult localTrampolineResult;
        if (localMethodTrampoline != null) {
            localTrampolineResult = localMethodTrampoline.invoke(1, 15938, this, new Object[]{paramInt}, Void.TYPE);
            if ((localTrampolineResult.handled) && (!localTrampolineResult.proceed)) {
                return;
            }
        }
        // The argument goes to the service as a separate value, and the op field is left
        // unchanged. The service is looked up on every call, so the implementation the
        // ServiceManager holds at that moment receives the report.
        ServiceManager.getService(AdReportService.class).report(paramInt, this);
    }

    /**
     * Write order must match the read order in the Parcel constructor exactly: position, source,
     * slotId, cid, op, page, index, adType, failedReason, isPreload. A new field has to go in the same place
     * in both methods, or every later field reads shifted data.
     */
    public void writeToParcel(Parcel dest, int flags) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        TrampolineResult localTrampolineResult;
        if (localMethodTrampoline != null) {
            localTrampolineResult = localMethodTrampoline.invoke(1, 15940, this, new Object[]{dest, Integer.valueOf(flags)}, Void.TYPE);
            if ((localTrampolineResult.handled) && (!localTrampolineResult.proceed)) {
                return;
            }
        }
        dest.writeInt(this.position);
        dest.writeString(this.source);
        dest.writeString(this.slotId);
        dest.writeString(this.cid);
        dest.writeInt(this.op);
        dest.writeInt(this.page);
        dest.writeInt(this.index);
        dest.writeString(this.adType);
        dest.writeString(this.failedReason);
        // Stored as an int; the reader treats any nonzero value as true.
        dest.writeInt(this.isPreload ? 1 : 0);
    }

    /**
     * Package-private, so code outside the package rebuilds a model only through CREATOR. Null
     * strings survive the round trip because readString returns null for a string that writeString
     * wrote as null.
     */
    AdReportModel(Parcel paramParcel) {
        this.position = paramParcel.readInt();
        this.source = paramParcel.readString();
        this.slotId = paramParcel.readString();
        this.cid = paramParcel.readString();
        this.op = paramParcel.readInt();
        this.page = paramParcel.readInt();
        this.index = paramParcel.readInt();
        this.adType = paramParcel.readString();
        this.failedReason = paramParcel.readString();
        this.isPreload = paramParcel.readInt() != 0;
    }
}

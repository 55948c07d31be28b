package com.norvarel.lockpop;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Keep;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * Parcelable notification content made of two texts and two drawable resource ids. Accessors defer
 * to sMethodTrampoline first, but the Parcel constructor does not.
 */
@Keep
public class NotificationBean implements Parcelable {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public int describeContents() {
        MethodBeat.i(7804);
        MethodTrampoline trampoline = NotificationBean.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7182, this, new Object[0], int.class);
            if (patch.handled && !patch.callOriginal) {
                int value = (Integer) patch.result;
                MethodBeat.o(7804);
                return value;
            }
        }
        MethodBeat.o(7804);
        // 0 because no file descriptors are written to the parcel.
        return 0;
    }

    private String contentTitle;

    private String contentText;

    /**
     * Resource ids are 0 when never set and are written as they are.
     */
    @DrawableRes
    private int smallIcon;

    @DrawableRes
    private int largeIcon;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MethodBeat.i(7805);
        MethodTrampoline trampoline = NotificationBean.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7183, this, new Object[]{parcel, flags},
                    void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7805);
                return;
            }
        }

        // Field order here must match the Parcel constructor exactly. Changing the order, or
        // adding a field on one side only, shifts every later read.
        parcel.writeString(this.contentTitle);
        parcel.writeString(this.contentText);
        parcel.writeInt(this.smallIcon);
        parcel.writeInt(this.largeIcon);
        MethodBeat.o(7805);
    }

    public NotificationBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. It is not routed through the trampoline, so
     * unmarshalling always runs this body. Null strings come back as null.
     */
    protected NotificationBean(Parcel in) {
        MethodBeat.i(7795);

        this.contentTitle = in.readString();
        this.contentText = in.readString();
        this.smallIcon = in.readInt();
        this.largeIcon = in.readInt();
        MethodBeat.o(7795);
    }

    public String getContentTitle() {
        MethodBeat.i(7796);
        MethodTrampoline trampoline = NotificationBean.sMethodTrampoline;
        TrampolineResult patch;
        String value;
        if (trampoline != null && (patch = trampoline.invoke(1, 7174, this, new Object[0], String.class)).handled
                && !patch.callOriginal) {
            // A patched result replaces the field value, and the field itself is not changed.
            value = (String) patch.result;
        } else {
            value = contentTitle;
        }
        MethodBeat.o(7796);
        return value;
    }

    public void setContentTitle(String contentTitle) {
        MethodBeat.i(7797);
        MethodTrampoline trampoline = NotificationBean.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7175, this, new Object[]{contentTitle}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7797);
                return;
            }
        }
        // Null is accepted, and writeString carries it through the parcel.
        this.contentTitle = contentTitle;
        MethodBeat.o(7797);
    }

    public String getContentText() {
        MethodBeat.i(7798);
        MethodTrampoline trampoline = NotificationBean.sMethodTrampoline;
        TrampolineResult patch;
        String value;
        if (trampoline != null && (patch = trampoline.invoke(1, 7176, this, new Object[0], String.class)).handled
                && !patch.callOriginal) {
            value = (String) patch.result;
        } else {
            value = contentText;
        }
        MethodBeat.o(7798);
        return value;
    }

    public void setContentText(String contentText) {
        MethodBeat.i(7799);
        MethodTrampoline trampoline = NotificationBean.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7177, this, new Object[]{contentText}, void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7799);
                return;
            }
        }
        this.contentText = contentText;
        MethodBeat.o(7799);
    }

    public int getSmallIcon() {
        MethodBeat.i(7800);
        MethodTrampoline trampoline = NotificationBean.sMethodTrampoline;
        TrampolineResult patch;
        int value;
        if (trampoline != null && (patch = trampoline.invoke(1, 7178, this, new Object[0], int.class)).handled
                && !patch.callOriginal) {
            // The trampoline result must be a non-null Integer, or unboxing throws
            // NullPointerException.
            value = (Integer) patch.result;
        } else {
            value = smallIcon;
        }
        MethodBeat.o(7800);
        return value;
    }

    public void setSmallIcon(int smallIcon) {
        MethodBeat.i(7801);
        MethodTrampoline trampoline = NotificationBean.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7179, this, new Object[]{smallIcon},
                    void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7801);
                return;
            }
        }
        // Any int is stored. No check is made that it names a drawable.
        this.smallIcon = smallIcon;
        MethodBeat.o(7801);
    }

    public int getLargeIcon() {
        MethodBeat.i(7802);
        MethodTrampoline trampoline = NotificationBean.sMethodTrampoline;
        TrampolineResult patch;
        int value;
        if (trampoline != null && (patch = trampoline.invoke(1, 7180, this, new Object[0], int.class)).handled
                && !patch.callOriginal) {
            value = (Integer) patch.result;
        } else {
            value = largeIcon;
        }
        MethodBeat.o(7802);
        return value;
    }

    public void setLargeIcon(int largeIcon) {
        MethodBeat.i(7803);
        MethodTrampoline trampoline = NotificationBean.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 7181, this, new Object[]{largeIcon},
                    void.class);
            if (patch.handled && !patch.callOriginal) {
                MethodBeat.o(7803);
                return;
            }
        }
        this.largeIcon = largeIcon;
        MethodBeat.o(7803);
    }

    /**
     * Must stay public, static, final and named CREATOR, or the framework cannot rebuild the
     * object from a parcel.
     */
    public static final Creator<NotificationBean> CREATOR;

    static {
        MethodBeat.i(7806);
        CREATOR = new Creator<NotificationBean>() {
            // This is separate from NotificationBean.sMethodTrampoline, so setting one does not
            // patch the other.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public NotificationBean createFromParcel(Parcel source) {
                MethodBeat.i(7807);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patch = trampoline.invoke(1, 7184, this, new Object[]{source},
                            NotificationBean.class);
                    if (patch.handled && !patch.callOriginal) {
                        NotificationBean patched = (NotificationBean) patch.result;
                        MethodBeat.o(7807);
                        return patched;
                    }
                }
                // Delegates to the Parcel constructor, so the read order follows writeToParcel.
                NotificationBean bean = new NotificationBean(source);
                MethodBeat.o(7807);
                return bean;
            }

            @Override
            public NotificationBean[] newArray(int size) {
                MethodBeat.i(7808);
                MethodTrampoline trampoline = sMethodTrampoline;
                TrampolineResult patch;
                NotificationBean[] notificationBeans;
                if (trampoline != null && (patch = trampoline.invoke(1, 7185, this,
                        new Object[]{size}, NotificationBean[].class)).handled && !patch.callOriginal) {
                    notificationBeans = (NotificationBean[]) patch.result;
                } else {
                    // A negative size throws NegativeArraySizeException. Elements start as null.
                    notificationBeans = new NotificationBean[size];
                }
                MethodBeat.o(7808);
                return notificationBeans;
            }
        };
        MethodBeat.o(7806);
    }
}

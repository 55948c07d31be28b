/*
 * Holds a member's profile data, decoded from JSON by Gson through the SerializedName keys, and
 * exposes it only through read-only getters. There are no setters, so values come from
 * deserialization. Each getter first passes its call to the static sMethodTrampoline when it is
 * set. If the hook's result is intercepted and not pass-through, that value is returned instead of
 * the field. Otherwise the stored field is returned as is. MethodBeat.i and MethodBeat.o wrap each
 * getter with matching numbers on both return paths.
 */
package com.norvarel.person.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;
import java.util.List;

/**
 * Marked Serializable for Java serialization; the static hook is not part of any serialized state.
 */
public class MemberInfoModel implements Serializable {
    /**
     * While this is null, every getter returns its field directly.
     */
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("has_feedback_message")
    private boolean hasFeedbackMessage;
    @SerializedName("user_info")
    private UserInfoBean userInfo;
    /**
     * No annotation, so Gson reads this from the JSON key "entrances".
     */
    private List<EntrancesBean> entrances;
    @SerializedName("read_duration_today")
    private String readDurationToday;
    @SerializedName("invite_code")
    private String inviteCode;
    @SerializedName("invite_url")
    private String inviteUrl;
    @SerializedName("withdraw_url")
    private String withdrawUrl;

    public boolean isHasFeedbackMessage() {
        MethodBeat.i(8150);
        if (sMethodTrampoline != null) {
            // Boolean.TYPE asks for a primitive result, which is unboxed before it is returned;
            // when the hook does not intercept, the stored flag is returned.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11739, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                boolean booleanValue = ((Boolean) trampolineResult.result).booleanValue();
                MethodBeat.o(8150);
                return booleanValue;
            }
        }
        // Unset after decoding means false, the default for a boolean field.
        boolean hasFeedback = this.hasFeedbackMessage;
        MethodBeat.o(8150);
        return hasFeedback;
    }

    public UserInfoBean getUserInfo() {
        MethodBeat.i(8151);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11740, this, new Object[0], UserInfoBean.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                UserInfoBean patchedUserInfo = (UserInfoBean) trampolineResult.result;
                MethodBeat.o(8151);
                return patchedUserInfo;
            }
        }
        // The stored reference is returned, so callers share the same object with this model; if
        // it is absent from the JSON, this is null.
        UserInfoBean userInfoBean = this.userInfo;
        MethodBeat.o(8151);
        return userInfoBean;
    }

    public List<EntrancesBean> getEntrances() {
        MethodBeat.i(8152);
        if (sMethodTrampoline != null) {
            // Only the raw List class can be passed as the expected type, so the cast below is
            // unchecked.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11741, this, new Object[0], List.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                List<EntrancesBean> patchedList = (List) trampolineResult.result;
                MethodBeat.o(8152);
                return patchedList;
            }
        }
        // The same list instance is returned, not a copy; changes made by a caller are visible to
        // every later call.
        List<EntrancesBean> list = this.entrances;
        MethodBeat.o(8152);
        return list;
    }

    public String getReadDurationToday() {
        MethodBeat.i(8153);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11742, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                String patchedValue = (String) trampolineResult.result;
                MethodBeat.o(8153);
                return patchedValue;
            }
        }
        // The value is returned exactly as decoded; it is a string, not a number, so any parsing
        // is up to the caller.
        String value = this.readDurationToday;
        MethodBeat.o(8153);
        return value;
    }

    public String getInviteCode() {
        MethodBeat.i(8154);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11743, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                String patchedValue = (String) trampolineResult.result;
                MethodBeat.o(8154);
                return patchedValue;
            }
        }
        // Like the other string getters, this yields null when the JSON lacked the key.
        String value = this.inviteCode;
        MethodBeat.o(8154);
        return value;
    }

    public String getInviteUrl() {
        MethodBeat.i(8155);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11744, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                String patchedValue = (String) trampolineResult.result;
                MethodBeat.o(8155);
                return patchedValue;
            }
        }
        // An intercepted result may differ from the stored field, which is left unchanged.
        String value = this.inviteUrl;
        MethodBeat.o(8155);
        return value;
    }

    public String getWithdrawUrl() {
        MethodBeat.i(8156);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11745, this, new Object[0], String.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                String patchedValue = (String) trampolineResult.result;
                MethodBeat.o(8156);
                return patchedValue;
            }
        }
        // The hook id differs per getter, so each accessor can be intercepted on its own.
        String value = this.withdrawUrl;
        MethodBeat.o(8156);
        return value;
    }
}

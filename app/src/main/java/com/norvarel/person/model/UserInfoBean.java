/*
 * Keeps ten private fields, eight strings and two ints, reached only through getter and setter
 * pairs, and is Serializable so Java serialization can store and restore those fields. Each
 * accessor first calls the static sMethodTrampoline when it is set, passing its own id, this, its
 * arguments in an Object array and its return type. A result that is handled and not pass-through
 * replaces the accessor's normal work; otherwise getters return the field as stored and setters
 * store the argument as given, with no check for null, empty or range. Each MethodBeat.i is
 * matched by a MethodBeat.o with the same number on both return paths.
 */
package com.norvarel.person.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;

public class UserInfoBean implements Serializable{
    /**
     * Static, so Java serialization leaves it out; while it is null every accessor goes straight
     * to its field.
     */
    public static MethodTrampoline sMethodTrampoline;

    private String auditAvatar;
    private String auditNickname;
    private String avatar;
    /**
     * An int never set reads as 0, while an unset string field reads as null.
     */
    private int avatarAuditStatus;
    private String created_at;
    private String loginTime;
    private String mobile;
    private String nickname;
    private int nicknameAuditStatus;
    private String telephone;

    public String getAuditAvatar() {
        MethodBeat.i(8222);
        if (sMethodTrampoline != null) {
            // Getters send an empty argument array and String.class; on a handled result the field
            // is not read at all.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11787, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                // The cast requires the trampoline to return a String or null for this getter.
                String string = (String)trampolineResult.result;
                MethodBeat.o(8222);
                return string;
            }
        }
        String auditAvatar = this.auditAvatar;
        MethodBeat.o(8222);
        return auditAvatar;
    }

    public void setAuditAvatar(String auditAvatar) {
        MethodBeat.i(8223);
        if (sMethodTrampoline != null) {
           // If the trampoline handles the call, the assignment below is skipped and auditAvatar
           // keeps its old value.
           TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11788, this, new Object[] { auditAvatar }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8223);
                return;
            }
        }
        this.auditAvatar = auditAvatar;
        MethodBeat.o(8223);
    }

    public String getAuditNickname() {
        MethodBeat.i(8224);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11789, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                String string = (String)trampolineResult.result;
                MethodBeat.o(8224);
                return string;
            }
        }
        // Plain read of the field; no copy or default is applied, so a never-set value comes back
        // as null.
        String auditNickname = this.auditNickname;
        MethodBeat.o(8224);
        return auditNickname;
    }

    public void setAuditNickname(String auditNickname) {
        MethodBeat.i(8225);
        if (sMethodTrampoline != null) {
            // The new value travels in the Object array, so a handled call may see it without it
            // ever being stored.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11790, this, new Object[] { auditNickname }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8225);
                return;
            }
        }
        // Stores the reference as given; passing null clears the field.
        this.auditNickname = auditNickname;
        MethodBeat.o(8225);
    }

    public String getAvatar() {
        MethodBeat.i(8226);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11791, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                String string = (String)trampolineResult.result;
                MethodBeat.o(8226);
                return string;
            }
        }
        // Returns avatar only; auditAvatar is a separate field that this getter never consults.
        String avatar = this.avatar;
        MethodBeat.o(8226);
        return avatar;
    }

    public void setAvatar(String avatar) {
        MethodBeat.i(8227);
        if (sMethodTrampoline != null) {
           TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11792, this, new Object[] { avatar }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8227);
                return;
            }
        }
        // Overwrites the previous value with no notification to other objects.
        this.avatar = avatar;
        MethodBeat.o(8227);
    }

    public int getAvatarAuditStatus() {
        MethodBeat.i(8228);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11793, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                // The handled result is cast to Integer and unboxed, so it must be a non-null
                // Integer.
                int intValue = ((Integer)trampolineResult.result).intValue();
                MethodBeat.o(8228);
                return intValue;
            }
        }
        int avatarAuditStatus = this.avatarAuditStatus;
        MethodBeat.o(8228);
        return avatarAuditStatus;
    }

    public void setAvatarAuditStatus(int avatarAuditStatus) {
        MethodBeat.i(8229);
        if (sMethodTrampoline != null) {
           // The int is boxed with Integer.valueOf because invoke takes its arguments as an Object
           // array.
           TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11794, this, new Object[] { Integer.valueOf(avatarAuditStatus) }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8229);
                return;
            }
        }
        // Any int is accepted, negative values included; no range is enforced here.
        this.avatarAuditStatus = avatarAuditStatus;
        MethodBeat.o(8229);
    }

    public String getCreated_at() {
        MethodBeat.i(8230);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11795, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                String string = (String)trampolineResult.result;
                MethodBeat.o(8230);
                return string;
            }
        }
        // Returned as stored; the string is not parsed or formatted.
        String created_at = this.created_at;
        MethodBeat.o(8230);
        return created_at;
    }

    public void setCreated_at(String created_at) {
        MethodBeat.i(8231);
        if (sMethodTrampoline != null) {
           TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11796, this, new Object[] { created_at }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8231);
                return;
            }
        }
        // Stored as given; nothing checks that the string has any particular format.
        this.created_at = created_at;
        MethodBeat.o(8231);
    }

    public String getLoginTime() {
        MethodBeat.i(8232);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11797, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                String string = (String)trampolineResult.result;
                MethodBeat.o(8232);
                return string;
            }
        }
        // Returns the string as stored, with no conversion to a time value.
        String loginTime = this.loginTime;
        MethodBeat.o(8232);
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        MethodBeat.i(8233);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11798, this, new Object[] { loginTime }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8233);
                return;
            }
        }
        // No check against created_at or any other field; each setter changes only its own field.
        this.loginTime = loginTime;
        MethodBeat.o(8233);
    }

    public String getMobile() {
        MethodBeat.i(8234);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11799, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                String string = (String)trampolineResult.result;
                MethodBeat.o(8234);
                return string;
            }
        }
        // Two separate string fields, mobile and telephone, exist; each getter reads only its own
        // field, so setting one leaves the other unchanged.
        String mobile = this.mobile;
        MethodBeat.o(8234);
        return mobile;
    }

    public void setMobile(String mobile) {
        MethodBeat.i(8235);
        if (sMethodTrampoline != null) {
           TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11800, this, new Object[] { mobile }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8235);
                return;
            }
        }
        this.mobile = mobile;
        MethodBeat.o(8235);
    }

    public String getNickname() {
        MethodBeat.i(8236);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11801, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                String string = (String)trampolineResult.result;
                MethodBeat.o(8236);
                return string;
            }
        }
        // Returns nickname only; auditNickname must be read through its own getter.
        String nickname = this.nickname;
        MethodBeat.o(8236);
        return nickname;
    }

    public void setNickname(String nickname) {
        MethodBeat.i(8237);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11802, this, new Object[] { nickname }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8237);
                return;
            }
        }
        // nickname and auditNickname are independent fields; setting this one does not touch the
        // other or nicknameAuditStatus.
        this.nickname = nickname;
        MethodBeat.o(8237);
    }

    public int getNicknameAuditStatus() {
        MethodBeat.i(8238);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11803, this, new Object[0], int.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                int intValue = ((Integer)trampolineResult.result).intValue();
                MethodBeat.o(8238);
                return intValue;
            }
        }
        // Returns the stored int directly; 0 if no setter or deserialization has assigned it.
        int nicknameAuditStatus = this.nicknameAuditStatus;
        MethodBeat.o(8238);
        return nicknameAuditStatus;
    }

    public void setNicknameAuditStatus(int nicknameAuditStatus) {
        MethodBeat.i(8239);
        if (sMethodTrampoline != null) {
           TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11804, this, new Object[] { Integer.valueOf(nicknameAuditStatus) }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8239);
                return;
            }
        }
        // Stored unchanged; no link to nickname or auditNickname is kept up to date here.
        this.nicknameAuditStatus = nicknameAuditStatus;
        MethodBeat.o(8239);
    }

    public String getTelephone() {
        MethodBeat.i(8240);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11805, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                String string = (String)trampolineResult.result;
                MethodBeat.o(8240);
                return string;
            }
        }
        // Plain read of telephone; returns null until a setter or deserialization assigns it.
        String telephone = this.telephone;
        MethodBeat.o(8240);
        return telephone;
    }

    public void setTelephone(String telephone) {
        MethodBeat.i(8241);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 11806, this, new Object[] { telephone }, void.class);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                MethodBeat.o(8241);
                return;
            }
        }
        // Like every setter here, the assignment is skipped whenever the trampoline handles the
        // call.
        this.telephone = telephone;
        MethodBeat.o(8241);
    }
}

/*
 * Six string values that Gson fills from the JSON keys named in the SerializedName annotations,
 * and that Java serialization can carry between components. Every accessor first checks the shared
 * static sMethodTrampoline. When it is set and its TrampolineResult reports isSupported and not
 * isPassThrough, the trampoline's result replaces the accessor's own body. Otherwise the plain
 * field is read or written. The trampoline field is static, so one assignment affects every
 * instance at once.
 */
package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

/**
 * @Desc: 评论H5页面评论完成后将结果传给原生的数据模型
 */
@Keep
public class H5ReplayCallbackModel implements Serializable {

    /**
     * Shared by all instances and read by every accessor below; while it stays null, each accessor
     * simply reads or writes its field. Each accessor passes its own distinct id, this instance,
     * its arguments boxed into an Object array, and the expected return type.
     */
    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("action")
    private String action;
    @SerializedName("content_id")
    private String contentId;
    /**
     * No setter is declared for this field or for repliedCommentId below, so within this class
     * their values come only from deserialization.
     */
    @SerializedName("ref_comment_id")
    private String refCommentId;
    @SerializedName("replied_comment_id")
    private String repliedCommentId;
    @SerializedName("ref_member_id")
    private String refMemberId;
    @SerializedName("nickname")
    private String nickname;

    /**
     * Fixes the version of the serialized form, so Java serialization keeps accepting earlier
     * instances while the fields stay compatible; changing it makes previously serialized data
     * fail to read.
     */
    private static final long serialVersionUID = 7212063195615341771L;

    /**
    * getter method
    * @see H5ReplayCallbackModel#nickname
    * @return String
    */
    public String getNickname() {
        // The static field is copied into a local before the null check, so a concurrent
        // reassignment to null between the check and invoke cannot cause a NullPointerException.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19642, this, new Object[0], String.class);
            // Both flags must hold for the trampoline to take over. An unsupported or pass-through
            // result falls through to returning the field, so the cast runs only on a taken-over
            // call.
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        return nickname;
    }

    /**
    * setter method
    * @see H5ReplayCallbackModel#nickname
    * @param nickname 参数
    */
    public void setNickname(String nickname) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The new value travels in the argument array, and Void.TYPE marks the call as
            // returning nothing. When the trampoline takes over, the method returns before the
            // assignment, so the stored nickname stays unchanged.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19643, this, new Object[]{nickname}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        this.nickname = nickname;
    }

    /**
    * getter method
    * @see H5ReplayCallbackModel#action
    * @return String
    */
    public String getAction() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19644, this, new Object[0], String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        return action;
    }

    /**
    * setter method
    * @see H5ReplayCallbackModel#action
    * @param action 参数
    */
    public void setAction(String action) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19645, this, new Object[]{action}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        this.action = action;
    }

    /**
    * getter method
    * @see H5ReplayCallbackModel#contentId
    * @return String
    */
    public String getContentId() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19646, this, new Object[0], String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        return contentId;
    }

    /**
    * setter method
    * @see H5ReplayCallbackModel#contentId
    * @param contentId 参数
    */
    public void setContentId(String contentId) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19647, this, new Object[]{contentId}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        this.contentId = contentId;
    }

    /**
    * getter method
    * @see H5ReplayCallbackModel#refCommentId
    * @return String
    */
    public String getRefCommentId() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19648, this, new Object[0], String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        return refCommentId;
    }

    /**
    * getter method
    * @see H5ReplayCallbackModel#repliedCommentId
    * @return String
    */
    public String getRepliedCommentId() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19649, this, new Object[0], String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        return repliedCommentId;
    }

    /**
    * getter method
    * @see H5ReplayCallbackModel#refMemberId
    * @return String
    */
    public String getRefMemberId() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19650, this, new Object[0], String.class);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return (String) trampolineResult.result;
            }
        }
        return refMemberId;
    }

    /**
    * setter method
    * @see H5ReplayCallbackModel#refMemberId
    * @param refMemberId 参数
    */
    public void setRefMemberId(String refMemberId) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 19651, this, new Object[]{refMemberId}, Void.TYPE);
            if (trampolineResult.isSupported && !trampolineResult.isPassThrough) {
                return;
            }
        }
        this.refMemberId = refMemberId;
    }
}

/*
 * Holds one content author's record, including its id, avatar, nickname, follower and comment
 * counts with display strings, follow and verification flags, latest publish info and links. It is
 * filled from JSON through the SerializedName keys or fromJson, written back with toJson, and
 * carried between components as a Parcelable or through Java serialization. Every method,
 * including those of the Parcelable creator, first checks a static MethodTrampoline, and when that
 * reports the call handled without asking for the original, its result replaces the method body.
 * preClickTime never comes from JSON; isShowDot compares it with the last publish time. Equality
 * and hashing depend on authorId alone.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.qukan.objectreader.object.AbsJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.io.Serializable;

/**
 * Marked to stay intact when the app's code is shrunk, so the reflectively bound fields and the
 * CREATOR field are not stripped or renamed.
 */
@Keep
public class WemediaMemberModel extends AbsJsonObjectAdapter implements Parcelable, IJsonObjectAdapter, Serializable {
    /**
     * Shared by every instance; while it is null, each method below runs only its own body. It is
     * public and static, so it can be installed or cleared at any time from outside the class.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * A fixed serialVersionUID lets instances stored with Java serialization still be read back
     * while the field layout stays compatible; changing it makes earlier stored copies unreadable.
     */
    private static final long serialVersionUID = -6730285864947927333L;

    /**
     * The id is kept as the JSON string and parsed on every call, so a non-numeric or missing id
     * yields whatever ConvertUtils.parseLong returns for such input.
     */
    public long getAuthorId() {
        // The static field is copied to a local first so that the null check and the invoke call
        // use the same object, even if another thread clears the field in between.
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20212, this, new Object[0], Long.TYPE);
            // Both flags are needed: a result that is handled but still asks for the original
            // falls through to the normal body. The cast unboxes the result, so a null or non-Long
            // result would throw here.
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (long) trampolineResult.result;
            }
        }
        return ConvertUtils.parseLong(authorId);
    }

    /**
     * Stored as text rather than a number, exactly as the server sends it; equals and hashCode
     * compare this string.
     */
    @SerializedName("author_id")
    private String authorId;// 号主id

    public String getAvatar() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20213, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return avatar;
    }

    @SerializedName("avatar")
    private String avatar;// 头像

    /**
     * Takes the raw string, unlike the constructors, which take a long and convert it.
     */
    public void setAuthorId(String authorId) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20214, this, new Object[]{authorId}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.authorId = authorId;
    }

    public void setAvatar(String avatar) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20215, this, new Object[]{avatar}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.avatar = avatar;
    }

    public void setFollowNum(int followNum) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The primitive is boxed so that it fits in the Object array handed to the trampoline;
            // the setters and parcel methods below box their primitives the same way.
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20216, this, new Object[]{new Integer(followNum)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.followNum = followNum;
    }

    public void setFollowNumShow(String followNumShow) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20217, this, new Object[]{followNumShow}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.followNumShow = followNumShow;
    }

    public void setCommentNumShow(String commentNumShow) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20218, this, new Object[]{commentNumShow}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.commentNumShow = commentNumShow;
    }

    /**
     * Stores the raw int without checking it; isFollow() treats only 1 as followed, so a value
     * such as 2 stored here reads back as not followed.
     */
    public void setIsFollow(int isFollow) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20219, this, new Object[]{new Integer(isFollow)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.isFollow = isFollow;
    }

    public String getNickname() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20220, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return nickname;
    }

    /**
     * Unlike the other setters, this one returns a value: the nickname it just stored, or whatever
     * String the trampoline supplies when it takes over.
     */
    public String setNickname(String nickname) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20221, this, new Object[]{nickname}, String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        this.nickname = nickname;
        return nickname;
    }

    public int getFollowNum() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20222, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        return followNum;
    }

    public int getCommentNum() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20223, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        return commentNum;
    }

    public String getFollowNumShow() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20224, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return followNumShow;
    }

    public String getCommentNumShow() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20225, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return commentNumShow;
    }


    /**
     * Only the exact value 1 counts as followed; 0, a missing key (which fromJson turns into 0) or
     * any other number gives false.
     */
    public boolean isFollow() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20226, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (boolean) trampolineResult.result;
            }
        }
        return isFollow == 1;
    }

    /**
     * Maps true to 1 and false to 0, the same encoding the server uses, so isFollow() and toJson
     * both reflect this change.
     */
    public void setFollow(boolean follow) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20227, this, new Object[]{new Boolean(follow)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        isFollow = follow ? 1 : 0;
    }

    public String getDescription() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20228, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return description;
    }

    public void setDescription(String description) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20229, this, new Object[]{description}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.description = description;
    }

    public String getLastTitle() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20230, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return lastTitle;
    }

    /**
     * The field holds seconds as text, and this method returns milliseconds. For example, "120"
     * becomes 120 * 1000 = 120000. A null or empty string returns 0 without calling the parser.
     * Very large values overflow the multiplication silently.
     */
    public long getLastPublishTime() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20231, this, new Object[0], Long.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (long) trampolineResult.result;
            }
        }
        // TextUtils.isEmpty covers both null and "", so neither value reaches ConvertUtils.
        if (TextUtils.isEmpty(lastPublishTime)) {
            return 0L;
        }
        return ConvertUtils.parseLong(lastPublishTime) * 1000L;
    }

    /**
     * Kept only on the device and never read from JSON. isShowDot compares it with the millisecond
     * value from getLastPublishTime, so callers should store it on that same scale.
     */
    public long getPreClickTime() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20232, this, new Object[0], Long.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (long) trampolineResult.result;
            }
        }
        return preClickTime;
    }

    public void setPreClickTime(long preClickTime) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20233, this, new Object[]{new Long(preClickTime)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.preClickTime = preClickTime;
    }


    /**
     * Decides whether the author has published at or after the stored click time. For example,
     * with last_publish_time "120" (120000 ms), a preClickTime of 0 or 120000 gives true, while
     * 130000 gives false. A missing or zero publish time always gives false, whatever preClickTime
     * holds. The call goes through getLastPublishTime, so that method's own trampoline check
     * applies too.
     */
    public boolean isShowDot() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20234, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (boolean) trampolineResult.result;
            }
        }
        final long lastPublishTime = getLastPublishTime();
        // This guard stops an author with no publish time from showing true while preClickTime is
        // still at its default of 0.
        if (lastPublishTime <= 0) {
            return false;
        }
        // The comparison is inclusive, so a click recorded at exactly the publish moment still
        // leaves this method returning true.
        return lastPublishTime >= preClickTime;
    }

    public int getHasArticle() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20235, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        return hasArticle;
    }

    public void setHasArticle(final int hasArticle) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20236, this, new Object[]{new Integer(hasArticle)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.hasArticle = hasArticle;
    }

    public int getHasVideo() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20237, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        return hasVideo;
    }

    public void setHasVideo(final int hasVideo) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20238, this, new Object[]{new Integer(hasVideo)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.hasVideo = hasVideo;
    }

    /**
     * Only verifiedState 1 counts as verified; any other value, including a missing key read as 0,
     * gives false.
     */
    public boolean isVerified() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20239, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (boolean) trampolineResult.result;
            }
        }
        return verifiedState == 1;
    }

    public int getVerifiedState() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20240, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        return verifiedState;
    }

    public void setVerifiedState(final int verifiedState) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20241, this, new Object[]{new Integer(verifiedState)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.verifiedState = verifiedState;
    }

    public String getMemberId() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20242, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return memberId;
    }

    public void setMemberId(String memberId) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20243, this, new Object[]{memberId}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.memberId = memberId;
    }

    public String getProfile() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20244, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return profile;
    }

    public void setProfile(String profile) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20245, this, new Object[]{profile}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.profile = profile;
    }

    public String getType() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20246, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return type;
    }

    public void setType(String type) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20247, this, new Object[]{type}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.type = type;
    }


    public String getLandLink() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20248, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (String) trampolineResult.result;
            }
        }
        return landLink;
    }

    public void setLandLink(String landLink) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20249, this, new Object[]{landLink}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.landLink = landLink;
    }

    /**
     * The annotated names here must stay in step with the literal keys in fromJson and toJson,
     * since both routes read the same JSON.
     */
    @SerializedName("nickname")
    private String nickname; //号主昵称

    @SerializedName("follow_num")
    private int followNum;  //粉丝数

    @SerializedName("comment_num")
    private int commentNum; // 评论数

    @SerializedName("follow_num_show")
    private String followNumShow;

    @SerializedName("comment_num_show")
    private String commentNumShow;

    /**
     * Kept as an int to mirror the JSON; use isFollow() and setFollow() for the boolean view.
     */
    @SerializedName("is_follow")
    private int isFollow; //是否关注了， 0：没有，1 关注了

    @SerializedName("description")
    private String description; //描述信息

    @SerializedName("last_title")
    private String lastTitle; //最后发表的title

    /**
     * Seconds since the epoch as a string; getLastPublishTime converts it to milliseconds.
     */
    @SerializedName("last_publish_time")
    private String lastPublishTime; //最后发表的时间(单位为秒)

    @SerializedName("last_publish_time_show")
    private String lastPublishTimeShow;

    /**
     * Being transient, this field is skipped by Java serialization and by Gson's default field
     * binding, so it is 0 after either kind of read. The Parcel path below still carries it.
     */
    private transient long preClickTime;

    @SerializedName("has_article")
    private int hasArticle; //有没有发表过图文

    @SerializedName("has_video")
    private int hasVideo; //有没有发表过视频

    @SerializedName("verified_state")
    private int verifiedState; //0: 未认证，1：认证

    @SerializedName("member_id")
    private String memberId; // 号id

    @SerializedName("profile")
    private String profile;

    @SerializedName("type")
    private String type;

    /**
     * No accessor exists for this field; only fromJson and toJson read or write it.
     */
    @SerializedName("type_show")
    private String typeShow;

    @SerializedName("land_link")
    private String landLink;


    /**
     * Leaves every field at its default value, for code that fills the object afterwards through
     * setters or JSON binding.
     */
    public WemediaMemberModel() {
    }

    /**
     * String concatenation turns the number into decimal text, so 42 is stored as "42" and
     * getAuthorId parses it back to 42.
     */
    public WemediaMemberModel(long authorId) {
        this.authorId = authorId + "";
    }

    public WemediaMemberModel(long authorId, String nickname) {
        this.authorId = authorId + "";
        this.nickname = nickname;

    }

    /**
     * Returns 0 because the parcel holds only strings and numbers, with no file descriptors.
     */
    @Override
    public int describeContents() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20250, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        return 0;
    }

    /**
     * The write order here must match the read order in the Parcel constructor field by field,
     * because Parcel keeps no names. Adding, removing or reordering a field in one place without
     * the other shifts every later value.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20251, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        dest.writeString(this.authorId);
        dest.writeString(this.avatar);
        dest.writeString(this.nickname);
        dest.writeInt(this.followNum);
        dest.writeInt(this.commentNum);
        dest.writeString(this.followNumShow);
        dest.writeString(this.commentNumShow);
        dest.writeInt(this.isFollow);
        dest.writeString(this.description);
        dest.writeString(this.lastTitle);
        dest.writeString(this.lastPublishTime);
        dest.writeString(this.lastPublishTimeShow);
        // preClickTime is sent through the Parcel, so unlike a Java-serialized copy, a parceled
        // copy keeps the local click time.
        dest.writeLong(this.preClickTime);
        dest.writeInt(this.hasArticle);
        dest.writeInt(this.hasVideo);
        dest.writeInt(this.verifiedState);
        dest.writeString(this.memberId);
        dest.writeString(this.profile);
        dest.writeString(this.landLink);
    }

    /**
     * Parcelable looks up this static CREATOR field to rebuild instances; it has its own
     * trampoline field, separate from the outer class's.
     */
    public static final Parcelable.Creator<WemediaMemberModel> CREATOR = new Parcelable.Creator<WemediaMemberModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public WemediaMemberModel createFromParcel(final Parcel source) {

            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20256, this, new Object[]{source}, WemediaMemberModel.class);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return (WemediaMemberModel) trampolineResult.result;
                }
            }
            // Delegates to the protected Parcel constructor, which reads the fields in the order
            // writeToParcel wrote them.
            return new WemediaMemberModel(source);
        }

        @Override
        public WemediaMemberModel[] newArray(final int size) {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20257, this, new Object[]{new Integer(size)}, WemediaMemberModel[].class);
                if (trampolineResult.handled && !trampolineResult.callOriginal) {
                    return (WemediaMemberModel[]) trampolineResult.result;
                }
            }
            // Returns an array of the requested size whose slots are all null, as the Parcelable
            // contract expects.
            return new WemediaMemberModel[size];
        }
    };

    /**
     * Only the Creator reaches this constructor. It must read exactly the types and order that
     * writeToParcel wrote: string, string, string, int, int, and so on.
     */
    protected WemediaMemberModel(final Parcel in) {
        this.authorId = in.readString();
        this.avatar = in.readString();
        this.nickname = in.readString();
        this.followNum = in.readInt();
        this.commentNum = in.readInt();
        this.followNumShow = in.readString();
        this.commentNumShow = in.readString();
        this.isFollow = in.readInt();
        this.description = in.readString();
        this.lastTitle = in.readString();
        this.lastPublishTime = in.readString();
        this.lastPublishTimeShow = in.readString();
        this.preClickTime = in.readLong();
        this.hasArticle = in.readInt();
        this.hasVideo = in.readInt();
        this.verifiedState = in.readInt();
        this.memberId = in.readString();
        this.profile = in.readString();
        this.landLink = in.readString();
    }

    /**
     * Two records are equal when their authorId strings match, whatever their other fields hold,
     * so a stale and a fresh copy of the same author compare equal. Two records that both have a
     * null id are also equal.
     */
    @Override
    public boolean equals(final Object o) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20252, this, new Object[]{o}, Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (boolean) trampolineResult.result;
            }
        }
        if (this == o) {
            return true;
        }
        // getClass() rather than instanceof keeps a subclass instance from ever equalling a plain
        // instance, so equals stays symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final WemediaMemberModel that = (WemediaMemberModel) o;

        return authorId != null ? authorId.equals(that.authorId) : that.authorId == null;
    }

    /**
     * Hashes only authorId so that records equal by equals land in the same hash bucket; a null id
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20253, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (int) trampolineResult.result;
            }
        }
        return authorId != null ? authorId.hashCode() : 0;
    }

    /**
     * Every listed field is reassigned, so calling this on an existing object resets any key
     * missing from the JSON to null or 0. preClickTime is not touched, so a local click time
     * survives a refresh.
     */
    @Override
    public void fromJson(IJsonReader reader) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20254, this, new Object[]{reader}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

        // Keys match the SerializedName values above; renaming one requires changing the
        // annotation, this reader and toJson together.
        authorId = reader.optString("author_id", null);
        avatar = reader.optString("avatar", null);
        nickname = reader.optString("nickname", null);
        followNum = reader.optInt("follow_num", 0);
        commentNum = reader.optInt("comment_num", 0);
        followNumShow = reader.optString("follow_num_show", null);
        commentNumShow = reader.optString("comment_num_show", null);
        isFollow = reader.optInt("is_follow", 0);
        type = reader.optString("type", null);
        typeShow = reader.optString("type_show", null);
        hasArticle = reader.optInt("has_article", 0);
        hasVideo = reader.optInt("has_video", 0);
        verifiedState = reader.optInt("verified_state", 0);
        description = reader.optString("description", null);
        lastTitle = reader.optString("last_title", null);
        lastPublishTime = reader.optString("last_publish_time", null);
        lastPublishTimeShow = reader.optString("last_publish_time_show", null);
        memberId = reader.optString("member_id", null);
        profile = reader.optString("profile", null);
        landLink = reader.optString("land_link", null);
    }

    /**
     * Writes the same keys that fromJson reads. The ints pass 0, the same default fromJson uses
     * for an absent key, so writing a record and reading it back restores its values. preClickTime
     * is not written.
     */
    @Override
    public void toJson(IJsonWriter writer) throws IOException {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 20255, this, new Object[]{writer}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }

        writer.putOpt("author_id", authorId);
        writer.putOpt("avatar", avatar);
        writer.putOpt("nickname", nickname);
        writer.putOpt("follow_num", followNum, 0);
        writer.putOpt("comment_num", commentNum, 0);
        writer.putOpt("follow_num_show", followNumShow);
        writer.putOpt("comment_num_show", commentNumShow);
        writer.putOpt("is_follow", isFollow, 0);
        writer.putOpt("type", type);
        writer.putOpt("type_show", typeShow);
        writer.putOpt("has_article", hasArticle, 0);
        writer.putOpt("has_video", hasVideo, 0);
        writer.putOpt("verified_state", verifiedState, 0);
        writer.putOpt("description", description);
        writer.putOpt("last_title", lastTitle);
        writer.putOpt("last_publish_time", lastPublishTime);
        writer.putOpt("last_publish_time_show", lastPublishTimeShow);
        writer.putOpt("member_id", memberId);
        writer.putOpt("profile", profile);
        writer.putOpt("land_link", landLink);
    }
}

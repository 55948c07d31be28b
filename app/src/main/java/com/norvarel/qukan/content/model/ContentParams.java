/*
 * Carries the identifiers, flags and counters for one content item and how it was reached. The
 * constructor copies them once from a Builder into private fields, and only getters expose those
 * fields. Each getter and newBuilder first asks the static sMethodTrampoline hook; when the hook
 * is set and its result is handled and not pass-through, the hook's value is returned instead of
 * the field. getExtraParams turns the stored string map into a list of name–value pairs through
 * NameValueUtils. newBuilder and the Builder(ContentParams) constructor copy every field back, so
 * an instance can be cloned and varied.
 */
package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@Keep
public class ContentParams {

    /**
     * Static hook shared by all instances. While it is null, every getter and newBuilder simply
     * return their own data; once it is set, it is consulted on each call before the field is
     * read.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * id             		  	资源ID
     * sourceId       		  	资料ID
     * memberId       		  	用户ID
     * channelId      		  	频道ID
     * contentId        	  	内容ID
     */

    private String mId;
    private String mSourceId;

    private String mMemberId;
    private String mChannelId;
    private String mContentId;

    private String mFrom;
    private String mPvId;

    //是否弹出dialog
    private boolean isShowDialog;

    /**
     * Kept only as a reference: ResponseListener declares no methods, so nothing in this class
     * calls back through it.
     */
    private ResponseListener mResponseListener;

    private boolean isFavorite;

    /**
     * Raw string map supplied by the builder and held by reference. getExtraParams converts it on
     * every call rather than caching a list, and a null map is allowed.
     */
    private Map<String, String> mExtraParams;

    private boolean isPraise;
    private boolean isFollow;
    /**
     * The praise count is kept as a String, not a number, so callers receive whatever text the
     * builder held, which may be null.
     */
    private String mPraiseCount;

    private boolean mNeedDeleteItem;

    private boolean isDetail;

    /**
     * Plain ints copied from the builder; Java's default of 0 applies when the builder field was
     * never assigned.
     */
    private int allAmount;
    private int commentCount;

    /**
     * Type with no methods; any object implementing it can be stored and handed back by
     * getResponseListener.
     */
    public interface ResponseListener {

    }


    /**
     * Private, so instances come only from code that holds a Builder. Each field is assigned
     * directly, so the extra-params map and the listener are the builder's own objects, not
     * copies, and later changes to that map show through getExtraParams.
     */
    private ContentParams(Builder builder) {
        this.mId = builder.id;
        this.mSourceId = builder.sourceId;

        this.mMemberId = builder.memberId;
        this.mChannelId = builder.channelId;
        this.mContentId = builder.contentId;

        this.mPvId = builder.pvId;

        this.mFrom = builder.from;
        this.isShowDialog = builder.isShowDialog;

        this.mResponseListener = builder.responseListener;
        this.mExtraParams = builder.extraParams;
        this.isPraise = builder.isPraise;
        this.isFollow = builder.isFollow;
        this.mPraiseCount = builder.praiseCount;
        this.mNeedDeleteItem = builder.needDeleteItem;
        this.isDetail = builder.isDetail;
        this.allAmount = builder.allAmount;
        this.commentCount = builder.commentCount;
        this.isFavorite = builder.isFavorite;
    }


    /**
     * Pattern shared by the getters below: ask the hook with this method's own number and an empty
     * argument array, return its value when it is handled and not pass-through, and otherwise fall
     * back to the field.
     */
    public String getId() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19501, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return this.mId;
    }

    public String getSourceId() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19502, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return this.mSourceId;
    }

    public String getMemberId() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19503, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return this.mMemberId;
    }

    public String getChannelId() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19504, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return this.mChannelId;
    }

    public String getContentId() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19505, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return this.mContentId;
    }

    public String getPvId() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19506, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return this.mPvId;
    }

    public String getFrom() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19507, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return this.mFrom;
    }

    /**
     * For primitive returns the cast unboxes the hook's value, so a handled result must hold a
     * non-null Boolean; Boolean.TYPE tells the hook the expected primitive type.
     */
    public boolean isShowDialog() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19508, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        return this.isShowDialog;
    }


    public ResponseListener getResponseListener() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19509, this, new Object[0], ResponseListener.class);
            if (result.handled && !result.passThrough) {
                return (ResponseListener) result.value;
            }
        }
        return this.mResponseListener;
    }

    public List<NameValueUtils.NameValuePair> getExtraParams() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19510, this, new Object[0], List.class);
            if (result.handled && !result.passThrough) {
                return (List<NameValueUtils.NameValuePair>) result.value;
            }
        }
        // A null map yields a fresh empty ArrayList, so callers can iterate the result without a
        // null check.
        if (this.mExtraParams == null) {
            return new ArrayList<>();
        }

        // Entries are fed to add as key and value strings in the map's iteration order before
        // getPairs is read; for example, a map {"a"="1","b"="2"} becomes add("a","1") and
        // add("b","2").
        NameValueUtils nameValueUtils = NameValueUtils.getInstance();
        for (Map.Entry entry : this.mExtraParams.entrySet()) {
            nameValueUtils.add((String) entry.getKey(), (String) entry.getValue());
        }
        return nameValueUtils.getPairs();
    }

    public boolean isPraise() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19511, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        return isPraise;
    }

    public boolean isFollow() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19512, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        return this.isFollow;
    }

    public String getPraiseCount() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19513, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        return this.mPraiseCount;
    }

    public boolean isNeedDeleteItem() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19514, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        return mNeedDeleteItem;
    }

    public boolean isDetail() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19515, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        return isDetail;
    }

    public int getAllAmount() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19516, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.passThrough) {
                return (int) result.value;
            }
        }
        return allAmount;
    }

    public int getCommentCount() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19517, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.passThrough) {
                return (int) result.value;
            }
        }
        return commentCount;
    }

    public boolean isFavorite() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19518, this, new Object[0], Boolean.TYPE);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        return isFavorite;
    }


    /**
     * Holds the same values as ContentParams in fields of its own; the outer class reads these
     * private fields directly in its constructor.
     */
    public static class Builder {

        /**
         * Separate from the outer class's hook: assigning ContentParams.sMethodTrampoline does not
         * set this one, and neither Builder constructor reads it.
         */
        public static MethodTrampoline sMethodTrampoline;

        private String id;
        private String sourceId;

        private String memberId;
        private String channelId;
        private String contentId;

        private String from;
        private String pvId;

        private boolean isShowDialog;

        private ResponseListener responseListener;

        private Map<String, String> extraParams;

        private boolean isPraise;
        private boolean isFollow;
        private String praiseCount;
        private boolean needDeleteItem;

        private boolean isDetail;

        private int allAmount;
        private int commentCount;
        private boolean isFavorite;

        /**
         * Starts with every field at its Java default: null references, false flags and zero
         * counters.
         */
        public Builder() {
        }

        /**
         * Copies every field of cp, sharing rather than duplicating the extra-params map and the
         * listener. A null cp throws NullPointerException on the first read.
         */
        public Builder(ContentParams cp) {
            this.id = cp.mId;
            this.sourceId = cp.mSourceId;

            this.memberId = cp.mMemberId;
            this.channelId = cp.mChannelId;
            this.contentId = cp.mContentId;

            this.pvId = cp.mPvId;

            this.from = cp.mFrom;
            this.isShowDialog = cp.isShowDialog;
            this.responseListener = cp.mResponseListener;
            this.extraParams = cp.mExtraParams;

            this.isPraise = cp.isPraise;
            this.isFollow = cp.isFollow;
            this.praiseCount = cp.mPraiseCount;
            this.needDeleteItem = cp.mNeedDeleteItem;

            this.isDetail = cp.isDetail;

            this.allAmount = cp.allAmount;
            this.commentCount = cp.commentCount;

            this.isFavorite = cp.isFavorite;
        }


    }

    /**
     * Unless the hook answers, returns a Builder filled from this instance, so a copy can be
     * adjusted without touching the original.
     */
    public Builder newBuilder() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19519, this, new Object[0], Builder.class);
            if (result.handled && !result.passThrough) {
                return (Builder) result.value;
            }
        }
        return new Builder(this);
    }
}

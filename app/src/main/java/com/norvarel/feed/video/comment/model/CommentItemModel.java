/*
 * Holds one comment as Gson parses it from the JSON keys on its fields, plus view-side flags, and
 * can hold its replies as a nested list of the same type. Every public method has one shape: it
 * opens a MethodBeat trace with an id and offers the call to the static sMethodTrampoline if one
 * is set. When the hook reports the call handled and asks not to run the body, the method returns
 * the hook's result; otherwise it runs its own body, and it closes the trace with the same id on
 * either path. setChildComments and addChildComments keep the reply list and
 * totalCountChildComments in step, while addTotalCountChildComments moves only the count.
 */
package com.norvarel.feed.video.comment.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.feed.video.common.model.DefaultItemTypeProvider;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, which copy uses and Gson can use, so any field
 * whose key is missing from the JSON keeps its Java default (null, 0 or false).
 */
public class CommentItemModel extends DefaultItemTypeProvider implements Serializable {

    public static final int FEED_COMMENT_NOT_SHOW_ALL_COMMENTS = 0;
    public static final int FEED_COMMENT_SHOW_ALL_COMMENTS = 1;
    /**
     * These are the values setLike writes into likeStatus, but isLike tests only against UNLIK, so
     * any other number parsed from like_status also reads as liked.
     */
    private static final int UNLIK = 0;
    private static final int LIKE = 1;
    /**
     * This is not final, and getItemType returns this static value for every instance, so
     * assigning it changes the type reported by all comments at once.
     */
    public static int COMMENT_RECYCLER_ITEM_TYPE = 2;
    public static final int STYLE_HAS_CONTENT = 0;
    public static final int STYLE_EMPTY = 1;
    /**
     * When this is null, every method runs its own body; when it is set, each call is first passed
     * to it with a method id, the receiver and the arguments boxed in an Object array.
     */
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("city")
    private String city;

    @SerializedName("content")
    private String content;

    /**
     * This has no JSON key, starts at 0 and changes only through setItemViewType; getItemType does
     * not read it.
     */
    private int itemViewType = 0;

    @SerializedName("member_id")
    private long memberId;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("create_time")
    private long createTime;

    /**
     * This stays a raw int from the JSON and is read only through isLike and written only through
     * setLike, which store 0 or 1.
     */
    @SerializedName("like_status")
    private int likeStatus;

    @SerializedName("comment_id")
    private long commentId;

    @SerializedName("biz_id")
    private String bizId;

    @SerializedName("biz_type")
    private int bizType;

    @SerializedName("like_count")
    private int likeCount;

    /**
     * Gson fills the replies from the key list, which may leave this null when the key is absent;
     * addChildComments creates it lazily in that case.
     */
    @SerializedName("list")
    private List<CommentItemModel> childComments;

    /**
     * Gson first reads this from total_count, but setChildComments overwrites it with the list
     * size, and addChildComments and addTotalCountChildComments shift it, so it can stop matching
     * the server value.
     */
    @SerializedName("total_count")
    private int totalCountChildComments;

    /**
     * The flags from here down have no JSON key and are set only through their setters, except
     * childCommentsAddSize, which addChildComments also writes.
     */
    private boolean showLookMore;

    private boolean forceRefreshComment; //刷新

    private int childCommentsAddSize = 0;

    private boolean disableComment; // 是否禁止评论


    /**
     * MethodBeat.o runs on both the hooked return and the normal return, so the trace opened by
     * MethodBeat.i is closed whichever path is taken, and the same pattern holds in each method
     * below.
     */
    public String getContent() {
        MethodBeat.i(6019);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1737, this, new Object[0], String.class);
            // A result marked handled but with runOriginal true still falls through to the field
            // read, so in that case the hook's result is dropped and the stored value is returned.
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6019);
                return (String) trampolineResult.result;
            }
        }
        MethodBeat.o(6019);
        return content;
    }

    public void setContent(String content) {
        MethodBeat.i(6020);
        if (sMethodTrampoline != null) {
            // For setters the hook receives the new value, and when it takes the call over, the
            // field keeps its old value.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1738, this, new Object[]{content}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6020);
                return;
            }
        }
        this.content = content;
        MethodBeat.o(6020);
    }

    public long getMemberId() {
        MethodBeat.i(6021);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1739, this, new Object[0], Long.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6021);
                // The hook's result is unboxed as a Long, so a null or differently typed result
                // throws here instead of returning.
                return ((Long) trampolineResult.result).longValue();
            }
        }
        MethodBeat.o(6021);
        return memberId;
    }

    public void setMemberId(long memberId) {
        MethodBeat.i(6022);
        if (sMethodTrampoline != null) {
            // Primitive arguments are boxed so they fit the Object array the hook takes.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1740, this, new Object[]{new Long(memberId)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6022);
                return;
            }
        }
        this.memberId = memberId;
        MethodBeat.o(6022);
    }

    public String getNickName() {
        MethodBeat.i(6023);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1741, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6023);
                return (String) trampolineResult.result;
            }
        }
        MethodBeat.o(6023);
        return nickName;
    }

    public void setNickName(String nickName) {
        MethodBeat.i(6024);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1742, this, new Object[]{nickName}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6024);
                return;
            }
        }
        this.nickName = nickName;
        MethodBeat.o(6024);
    }

    public String getAvatar() {
        MethodBeat.i(6025);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1743, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6025);
                return (String) trampolineResult.result;
            }
        }
        MethodBeat.o(6025);
        return avatar;
    }

    public void setAvatar(String avatar) {
        MethodBeat.i(6026);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1744, this, new Object[]{avatar}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6026);
                return;
            }
        }
        this.avatar = avatar;
        MethodBeat.o(6026);
    }

    public int getLikeCount() {
        MethodBeat.i(6027);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1745, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6027);
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        MethodBeat.o(6027);
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        MethodBeat.i(6028);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1746, this, new Object[]{new Integer(likeCount)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6028);
                return;
            }
        }
        this.likeCount = likeCount;
        MethodBeat.o(6028);
    }

    public long getCreateTime() {
        MethodBeat.i(6029);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1747, this, new Object[0], Long.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6029);
                return ((Long) trampolineResult.result).longValue();
            }
        }
        MethodBeat.o(6029);
        return createTime;
    }

    public void setCreateTime(long createTime) {
        MethodBeat.i(6030);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1748, this, new Object[]{new Long(createTime)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6030);
                return;
            }
        }
        this.createTime = createTime;
        MethodBeat.o(6030);
    }

    /**
     * This is per-instance view state, separate from getItemType, which ignores it.
     */
    public int getItemViewType() {
        MethodBeat.i(6031);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1749, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6031);
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        MethodBeat.o(6031);
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        MethodBeat.i(6032);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1750, this, new Object[]{new Integer(itemViewType)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6032);
                return;
            }
        }
        this.itemViewType = itemViewType;
        MethodBeat.o(6032);
    }

    /**
     * Any nonzero status counts as liked: 1 gives true, 0 gives false, and a parsed 2 also gives
     * true.
     */
    public boolean isLike() {
        MethodBeat.i(6033);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1751, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6033);
                return ((Boolean) trampolineResult.result).booleanValue();
            }
        }
        MethodBeat.o(6033);
        return likeStatus != UNLIK;
    }

    /**
     * This collapses the flag to exactly LIKE (1) or UNLIK (0), so a parsed status such as 2
     * becomes 1 after setLike(true).
     */
    public void setLike(boolean like) {
        MethodBeat.i(6034);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1752, this, new Object[]{new Boolean(like)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6034);
                return;
            }
        }
        if (like) {
            this.likeStatus = LIKE;
        } else {
            this.likeStatus = UNLIK;
        }
        MethodBeat.o(6034);
    }

    public long getCommentId() {
        MethodBeat.i(6035);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1753, this, new Object[0], Long.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6035);
                return ((Long) trampolineResult.result).longValue();
            }
        }
        MethodBeat.o(6035);
        return commentId;
    }

    /**
     * This returns the shared static COMMENT_RECYCLER_ITEM_TYPE, which is 2 unless reassigned, and
     * ignores itemViewType and all other instance state.
     */
    @Override
    public int getItemType() {
        MethodBeat.i(6036);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1754, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6036);
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        MethodBeat.o(6036);
        return COMMENT_RECYCLER_ITEM_TYPE;
    }

    /**
     * This hands back the stored list itself, so adding to it directly changes the replies without
     * updating totalCountChildComments.
     */
    public List<CommentItemModel> getChildComments() {
        MethodBeat.i(6037);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1755, this, new Object[0], List.class);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6037);
                return (List) trampolineResult.result;
            }
        }
        MethodBeat.o(6037);
        return childComments;
    }

    /**
     * This stores the caller's list as is and resets the total to its size, with null giving 0;
     * for example, a parsed total_count of 40 with three loaded replies becomes 3 after
     * setChildComments of those three.
     */
    public void setChildComments(List<CommentItemModel> childComments) {
        MethodBeat.i(6038);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1756, this, new Object[]{childComments}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6038);
                return;
            }
        }
        this.childComments = childComments;
        if (childComments == null) {
            totalCountChildComments = 0;
        } else {
            totalCountChildComments = childComments.size();
        }
        // The log line carries this object's identity hash, the list's hash (0 for null) and the
        // new total, so successive list replacements on one comment can be told apart.
        FeedLogger.log("@" + hashCode() + "add:" + (childComments != null ? childComments.hashCode() : 0) + "size:" + totalCountChildComments, this);
        MethodBeat.o(6038);
    }

    public String getCity() {
        MethodBeat.i(6039);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1757, this, new Object[0], String.class);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6039);
                return (String) trampolineResult.result;
            }
        }
        MethodBeat.o(6039);
        return city;
    }

    /**
     * The value depends on which of the JSON parse, setChildComments, addChildComments or
     * addTotalCountChildComments wrote it last.
     */
    public int getTotalCountChildComments() {
        MethodBeat.i(6040);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1758, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6040);
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        MethodBeat.o(6040);
        return totalCountChildComments;
    }

    /**
     * Changes the total by size without touching childComments, so the total and the list size can
     * differ afterwards. size is not checked and may be negative. childComments may be null, in
     * which case the log line reports a list size of 0.
     */
    public void addTotalCountChildComments(int size) {
        MethodBeat.i(6041);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1759, this, new Object[]{new Integer(size)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6041);
                return;
            }
        }
        totalCountChildComments += size;
        FeedLogger.log("@" + hashCode() + "add size:" + size + "size:" + (childComments != null ? childComments.size() : 0), this);
        MethodBeat.o(6041);
    }

    /**
     * This appends one reply and bumps the total by one, so a comment with 3 replies and a total
     * of 3 ends with 4 of each, and childCommentsAddSize becomes 1 whatever it held before.
     */
    public void addChildComments(CommentItemModel model) {
        MethodBeat.i(6042);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1760, this, new Object[]{model}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6042);
                return;
            }
        }
        // A null model changes nothing, and the trace is still closed before returning.
        if (model == null) {
            MethodBeat.o(6042);
            return;
        }

        // Lazy creation covers a comment parsed without a list key, so the first added reply does
        // not hit a null list.
        if (childComments == null) {
            childComments = new ArrayList<>();
        }
        childComments.add(model);
        totalCountChildComments++;
        childCommentsAddSize = 1;
        MethodBeat.o(6042);
    }

    /**
     * This builds a new model holding only createTime, nickName, avatar, likeStatus and content;
     * memberId, commentId, city, likeCount, replies, totals and view flags keep their defaults. A
     * null argument throws NullPointerException at the first field read.
     */
    public static CommentItemModel copy(CommentItemModel commentItemModel) {
        MethodBeat.i(6043);
        if (sMethodTrampoline != null) {
            // Being static, this passes null as the hook's receiver and 9 where the instance
            // methods pass 1.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 1761, null, new Object[]{commentItemModel}, CommentItemModel.class);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6043);
                return (CommentItemModel) trampolineResult.result;
            }
        }
        CommentItemModel model = new CommentItemModel();
        model.createTime = commentItemModel.createTime;
        model.nickName = commentItemModel.nickName;
        model.avatar = commentItemModel.avatar;
        model.likeStatus = commentItemModel.likeStatus;
        model.content = commentItemModel.content;
        MethodBeat.o(6043);
        return model;
    }

    public boolean isShowLookMore() {
        MethodBeat.i(6044);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1762, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6044);
                return ((Boolean) trampolineResult.result).booleanValue();
            }
        }
        MethodBeat.o(6044);
        return showLookMore;
    }

    /**
     * The flag is only stored here; this class attaches no behaviour to it.
     */
    public void setShowLookMore(boolean showLookMore) {
        MethodBeat.i(6045);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1763, this, new Object[]{new Boolean(showLookMore)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6045);
                return;
            }
        }
        this.showLookMore = showLookMore;
        MethodBeat.o(6045);
    }

    public boolean isForceRefreshComment() {
        MethodBeat.i(6046);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1764, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6046);
                return ((Boolean) trampolineResult.result).booleanValue();
            }
        }
        MethodBeat.o(6046);
        return forceRefreshComment;
    }

    /**
     * Setting the flag does not reload anything within this class; it only records the value for
     * whoever reads isForceRefreshComment.
     */
    public void setForceRefreshComment(boolean forceRefreshComment) {
        MethodBeat.i(6047);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1765, this, new Object[]{new Boolean(forceRefreshComment)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6047);
                return;
            }
        }
        this.forceRefreshComment = forceRefreshComment;
        MethodBeat.o(6047);
    }

    /**
     * This reads 1 after addChildComments, and otherwise whatever setChildCommentsAddSize last
     * stored, starting from 0; nothing else in the class resets it.
     */
    public int getChildCommentsAddSize() {
        MethodBeat.i(6048);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1766, this, new Object[0], Integer.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6048);
                return ((Integer) trampolineResult.result).intValue();
            }
        }
        MethodBeat.o(6048);
        return childCommentsAddSize;
    }

    /**
     * This is the only way to clear the 1 left by addChildComments, and the value is not checked
     * against the list size.
     */
    public void setChildCommentsAddSize(int childCommentsAddSize) {
        MethodBeat.i(6049);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1767, this, new Object[]{new Integer(childCommentsAddSize)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6049);
                return;
            }
        }
        this.childCommentsAddSize = childCommentsAddSize;
        MethodBeat.o(6049);
    }

    public boolean isDisableComment() {
        MethodBeat.i(6050);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1768, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6050);
                return ((Boolean) trampolineResult.result).booleanValue();
            }
        }
        MethodBeat.o(6050);
        return disableComment;
    }

    /**
     * This stores the flag only; addChildComments and the other mutators do not consult it.
     */
    public void setDisableComment(boolean disableComment) {
        MethodBeat.i(6051);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 1769, this, new Object[]{new Boolean(disableComment)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.runOriginal) {
                MethodBeat.o(6051);
                return;
            }
        }
        this.disableComment = disableComment;
        MethodBeat.o(6051);
    }
}

package com.norvarel.feed.video.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collection.FeedCollectionListActivity;
import com.norvarel.feed.video.comment.model.CommentItemModel;
import com.norvarel.feed.video.detail.ShortVideoActivity;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** On ShortVideoActivity the like button likes the video on the server; the comment button lists the server's comments, likes one and adds one. */
@RunWith(RobolectricTestRunner.class)
public class CommunityCommentFragmentTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static String get(String url) {
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void likeAndComment() throws Exception {
        String api = LocalApi.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedCollectionListActivity.class)
                .putExtra("FEED_COLLECTION_ID", 501L).putExtra("FEED_COLLECTION_NAME", "Kitchen basics");
        FeedCollectionListActivity collection = Robolectric.buildActivity(FeedCollectionListActivity.class, intent).setup().get();
        RecyclerView list = collection.findViewById(R.id.feed_collection_list_recycler_view);
        BaseQuickAdapter videos = (BaseQuickAdapter) list.getAdapter();
        waitFor(() -> videos.getData().size() == 2);
        videos.getOnItemClickListener().onItemClick(videos, list, 0);
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class, shadowOf(collection).getNextStartedActivity()).setup().get();
        RecyclerView pager = activity.findViewById(R.id.community_recycler_view);
        waitFor(() -> pager.getChildCount() > 0 && pager.getChildAt(0).findViewById(R.id.tv_like) != null);
        View page = pager.getChildAt(0);

        // the like button: the count goes up and the server keeps the like
        TextView like = page.findViewById(R.id.tv_like);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        like.performClick();
        assertEquals("321", like.getText().toString());
        waitFor(() -> get(api + "/content/releatedVideo?content_id=204").contains("\"like_num\":\"321\",\"like_num_show\":\"321\",\"is_like\":true"));
        assertTrue(get(api + "/content/releatedVideo?content_id=204").contains("\"like_num\":\"321\",\"like_num_show\":\"321\",\"is_like\":true"));

        // the comment button: the server's comments of the video, a comment's like, a new comment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        page.findViewById(R.id.feed_video_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommunityCommentFragment comments = (CommunityCommentFragment) activity.getSupportFragmentManager().findFragmentByTag("root_comment");
        View root = comments.getDialog().getWindow().getDecorView();
        RecyclerView commentList = root.findViewById(R.id.feed_comment_list_recycler_view);
        waitFor(() -> commentList.getChildCount() > 1);
        List<?> shown = ((BaseQuickAdapter) commentList.getAdapter()).getData();
        assertEquals("How long should the dough rest?", ((CommentItemModel) shown.get(0)).getContent());
        assertEquals("I tried this and it worked!", ((CommentItemModel) shown.get(1)).getContent());
        TextView likes = commentList.getChildAt(0).findViewById(R.id.feed_comment_like_count);
        assertEquals("3", likes.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        likes.performClick();
        waitFor(() -> get(api + "/api/comment/list?biz_id=201").contains("\"like_count\":4,\"like_status\":1"));
        assertEquals("4", likes.getText().toString());

        root.findViewById(R.id.feed_comment_reply_container).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView send = input.findViewById(R.id.acomment_btn_send);
        assertTrue(input.findViewById(R.id.acomment_edt_comment).getHeight() > 0 && send.getHeight() > 0 && send.length() > 0);
        ((EditText) input.findViewById(R.id.acomment_edt_comment)).setText("Thanks for the recipe");
        input.findViewById(R.id.acomment_btn_send).performClick();
        waitFor(() -> get(api + "/api/comment/list?biz_id=201").contains("Thanks for the recipe"));
        waitFor(() -> ((CommentItemModel) shown.get(0)).getContent().equals("Thanks for the recipe"));
        assertEquals("Thanks for the recipe", ((CommentItemModel) shown.get(0)).getContent());
    }
}

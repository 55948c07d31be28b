/*
 * End-of-video panel that inflates its layout, sets up a horizontal list with fixed item spacing
 * and a replay button. It also consumes every touch it receives. setData stores the share URL,
 * position and replay listener. The replay button reads the listener only when clicked. Like the
 * other classes here, each method first offers the call to the static trampoline hook.
 */
package com.norvarel.qukan.content.feed.videos.old;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class VideoEndSharePanel extends LinearLayout {
    public static MethodTrampoline sMethodTrampoline;

    String shareUrl;
    int position;
    RecyclerView recyclerView;
    ReplayListener replayListener;

    public VideoEndSharePanel(Context context) {
        // All constructors chain to the three-argument one, so inflation and view setup happen
        // once per instance.
        this(context, null);
    }

    public VideoEndSharePanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoEndSharePanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this panel must come before initViews, which looks up the inflated children
        // with findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_video_end_share_panel, this, true);
        initViews();
    }

    private void initViews() {
        TrampolineResult t = null;
        if (sMethodTrampoline != null)
            t = sMethodTrampoline.invoke(2, 18992, this, new Object[0], Void.TYPE);
        if (t == null || !t.intercepted || t.callOriginal) {
            // The inflated layout must contain this id, or the next line fails on a null view.
            recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            // After the default offsets, each item gets 27 pixels on its left and right, so
            // neighbouring items end up 54 pixels apart.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    TrampolineResult t = null;
                    if (sMethodTrampoline != null)
                        t = sMethodTrampoline.invoke(1, 18995, this, new Object[]{outRect, view, parent, state}, Void.TYPE);
                    if (t == null || !t.intercepted || t.callOriginal) {
                        super.getItemOffsets(outRect, view, parent, state);
                        outRect.set(27, 0, 27, 0);
                    }
                }
            });
            findViewById(R.id.tv_replay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrampolineResult t = null;
                    if (sMethodTrampoline != null)
                        t = sMethodTrampoline.invoke(1, 18996, this, new Object[]{v}, Void.TYPE);
                    if (t == null || !t.intercepted || t.callOriginal) {
                        // The listener is read at click time, so a later setData takes effect and
                        // a null listener makes the click do nothing.
                        if (replayListener != null) {
                            replayListener.onReplay();
                        }
                    }
                }
            });
        }
    }

    /**
     * Each call replaces all three fields, including the listener used by the replay button.
     */
    public void setData(String shareUrl, int position, ReplayListener replayListener) {
        TrampolineResult t = null;
        if (sMethodTrampoline != null)
            t = sMethodTrampoline.invoke(1, 18994, this, new Object[]{shareUrl, new Integer(position), replayListener}, Void.TYPE);
        if (t == null || !t.intercepted || t.callOriginal) {
            this.shareUrl = shareUrl;
            this.position = position;
            this.replayListener = replayListener;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TrampolineResult t = null;
        if (sMethodTrampoline != null)
            t = sMethodTrampoline.invoke(1, 18993, this, new Object[]{event}, Boolean.TYPE);
        if (t == null || !t.intercepted || t.callOriginal) {
            // Returning true consumes every touch, so events stop at the panel and do not reach
            // views beneath it.
            return true;
        }
        // When intercepted, the hook's result must be a Boolean.
        return ((Boolean) t.result).booleanValue();
    }

    public interface ReplayListener {
        void onReplay();
    }
}

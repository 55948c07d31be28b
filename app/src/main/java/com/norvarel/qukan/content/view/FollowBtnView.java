/*
 * Wraps a follow button and a progress bar, inflated from one of two layouts picked by the style
 * attribute, and turns taps on the button into a callback. The listener set through
 * setOnFollowListener receives the stored target id, name and type on each tap; with no listener
 * set, a tap does nothing. Every method except the constructors first consults the static
 * sMethodTrampoline. An intercepting result that does not ask to proceed skips the method's own
 * body.
 */
package com.norvarel.qukan.content.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.norvarel.feed.news.R;
import com.norvarel.qkui.view.QkTextView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class FollowBtnView extends FrameLayout implements View.OnClickListener {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Callback for a tap; the three strings come straight from the view's follow target fields.
     */
    public interface OnFollowListener {
        void onFollow(String id, String name, String type);
    }

    private OnFollowListener followListener;

    private QkTextView followButton;
    private ProgressBar progressBar;

    /**
     * Value 1 selects the style_1 layout; any other value, including the default 0, selects the
     * plain layout.
     */
    private int style;
    private String followTargetId;
    private String followTargetName;
    private String followTargetType;

    public void setOnFollowListener(OnFollowListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 21462, this, new Object[]{listener}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        // Replaces any earlier listener; passing null turns taps into no-ops.
        this.followListener = listener;
    }

    public FollowBtnView(@NonNull Context context) {
        this(context, null);
    }

    public FollowBtnView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowBtnView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FollowBtnView);
        style = a.getInt(R.styleable.FollowBtnView_style, 0);

        if (style == 1) {
            LayoutInflater.from(context).inflate(R.layout.view_follow_btn_style_1, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_follow_btn, this, true);
        }
        // initViews must run before setupListeners, which registers this view on followButton; the
        // TypedArray is recycled only after both.
        initViews();
        setupListeners();
        a.recycle();
    }

    private void initViews() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 21463, this, new Object[0], Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        followButton = findViewById(R.id.follow_btn);
        progressBar = findViewById(R.id.follow_progress_bar);
    }

    private void setupListeners() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 21464, this, new Object[0], Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        // The view itself is the click listener, so taps land in onClick below.
        followButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 21466, this, new Object[]{v}, Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        // Only the button's own id is handled.
        if (v.getId() == R.id.follow_btn) {
            if (followListener != null) {
                followListener.onFollow(followTargetId, followTargetName, followTargetType);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 21469, this, new Object[0], Void.TYPE);
            if (patchResult.intercepted && !patchResult.proceed) {
                return;
            }
        }

        // Beyond the hook check, detaching defers to FrameLayout.
        super.onDetachedFromWindow();
    }
}

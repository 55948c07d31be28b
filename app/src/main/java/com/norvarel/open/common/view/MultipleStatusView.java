package com.norvarel.open.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A container that shows its content or one of three states over it: loading, error and no
 * network (the last two with a retry tap).
 */
public class MultipleStatusView extends FrameLayout {
    private final ProgressBar loadingView;
    private final TextView messageView;
    private OnClickListener retryListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        super.addView(loadingView, -1, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        super.addView(messageView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView.setVisibility(GONE);
        messageView.setVisibility(GONE);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    private void showState(boolean loading, String message) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != loadingView && child != messageView) {
                child.setVisibility(loading || message != null ? GONE : VISIBLE);
            }
        }
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        messageView.setVisibility(message != null ? VISIBLE : GONE);
        if (message != null) {
            messageView.setText(message);
            messageView.bringToFront();
        } else if (loading) {
            loadingView.bringToFront();
        }
    }

    public void showContent() {
        showState(false, null);
    }

    public void showLoading() {
        showState(true, null);
    }

    public void showError() {
        showState(false, "加载失败，点击重试");
    }

    public void showNoNetwork() {
        showState(false, "网络不可用，点击重试");
    }
}

/*
 * Tip bubble that inflates its layout into itself and stacks a title text and an arrow image
 * vertically. updatePosition aligns both children to the left or right depending on which half of
 * the screen the anchor lies in. It centres the title on the anchor within a width reduced by 36
 * dp and offsets the arrow 5 dp from it. It then shifts the whole view so its top margin equals
 * anchorY minus the title height. That last step needs the view to already have FrameLayout
 * params. setTitle only replaces the text.
 */
package com.norvarel.feed.video.timer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.feed.video.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class TimerTipsView extends LinearLayout {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Both are assigned in initView, which each constructor reaches through the three-argument
     * one.
     */
    private TextView titleView;
    private ImageView arrowView;

    public TimerTipsView(Context context) {
        this(context, null);
    }

    public TimerTipsView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TimerTipsView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        MethodBeat.i(7087);
        initView(context);
        MethodBeat.o(7087);
    }

    protected void initView(Context context) {
        MethodBeat.i(7088);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 2876, this, new Object[]{context}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7088);
                return;
            }
        }
        // Inflating with this as the root attaches the layout's content to this LinearLayout, so
        // the lookups below find its children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.feed_timer_tips_layout, this);
        this.titleView = (TextView) inflate.findViewById(R.id.tv_tips);
        this.arrowView = (ImageView) inflate.findViewById(R.id.iv_arraw);
        setOrientation(VERTICAL);
        MethodBeat.o(7088);
    }

    public void setTitle(String title) {
        MethodBeat.i(7089);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2877, this, new Object[]{title}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7089);
                return;
            }
        }
        this.titleView.setText(title);
        MethodBeat.o(7089);
    }

    public void updatePosition(int anchorX, int anchorY, int width) {
        MethodBeat.i(7090);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 2878, this, new Object[]{anchorX, anchorY, width}, Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7090);
                return;
            }
        }
        // For example, width 600 at density 3 gives tipsWidth 600 - 108 = 492, and half of it,
        // 246, is the title's offset from the anchor.
        int tipsWidth = width - ScreenUtil.dp2px(36.0f);
        int titleLeft;
        int arrowLeft;
        int titleRight;
        int arrowRight;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.titleView.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.arrowView.getLayoutParams();
        // Gravity 3 is LEFT and 5 is RIGHT, so each side is positioned by margins from its nearer
        // screen edge. A margin goes negative when the anchor is closer than tipsWidth/2 to that
        // edge, and nothing here clamps it.
        if (anchorX < ScreenUtil.getScreenWidth(getContext()) / 2) {
            // For example, anchor 300 with tipsWidth 492 at density 3 gives titleLeft 300 - 246 =
            // 54 and arrowLeft 300 - 15 = 285.
            titleLeft = anchorX - (tipsWidth / 2);
            arrowLeft = anchorX - ScreenUtil.dp2px(5.0f);
            layoutParams.gravity = 3;
            layoutParams2.gravity = 3;
            titleRight = 0;
            arrowRight = 0;
        } else {
            // For example, screen 1080, anchor 800 and tipsWidth 492 give titleRight 1080 - 800 -
            // 246 = 34 and arrowRight 1080 - 800 - 15 = 265.
            titleRight = ScreenUtil.getScreenWidth(getContext()) - anchorX - (tipsWidth / 2);
            arrowRight = ScreenUtil.getScreenWidth(getContext()) - anchorX - ScreenUtil.dp2px(5.0f);
            layoutParams.gravity = 5;
            layoutParams2.gravity = 5;
            titleLeft = 0;
            arrowLeft = 0;
        }
        layoutParams.setMargins(titleLeft, 0, titleRight, 0);
        this.titleView.setLayoutParams(layoutParams);
        layoutParams2.setMargins(arrowLeft, 0, arrowRight, 0);
        this.arrowView.setLayoutParams(layoutParams2);
        FrameLayout.LayoutParams layoutParams3 = (FrameLayout.LayoutParams) getLayoutParams();
        // Without layout params, the children's margins are already set but the view itself is not
        // moved.
        if (layoutParams3 == null) {
            MethodBeat.o(7090);
            return;
        }
        // Measures within 1000 px each way to learn the title height before layout.
        measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST));
        // For example, anchorY 900 with a measured title height of 60 gives a top margin of 840.
        layoutParams3.setMargins(0, anchorY - this.titleView.getMeasuredHeight(), 0, 0);
        setLayoutParams(layoutParams3);
        MethodBeat.o(7090);
    }

    @Override
    protected void onDetachedFromWindow() {
        MethodBeat.i(7091);
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(4, 2879, this, new Object[0], Void.TYPE);
            if (trampolineResult.intercepted && !trampolineResult.continueOriginal) {
                MethodBeat.o(7091);
                return;
            }
        }
        super.onDetachedFromWindow();
        removeCallbacks(null);
        MethodBeat.o(7091);
    }
}

/*
 * Compound view that inflates a progress bar and a text label into this layout. updateProgress
 * scales a value against a max to a 0–100 bar and writes "value / max" into the label. The getters
 * hand out the two child views for direct styling. Each method first lets an installed trampoline
 * handle the call.
 */
package com.norvarel.open.common.treasurebox;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvarel.open.common.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * desc   : 任务中心进度条组件
 *
 */
public class TaskcenterProgressBar extends FrameLayout {
    // 热修复入口，设置后可接管方法调用
    public static MethodTrampoline sMethodTrampoline;

    private ProgressBar progressBar;
    private TextView progressText;

    /**
     * The shorter constructors chain to the three-argument one, so initViews runs exactly once per
     * instance.
     */
    public TaskcenterProgressBar(@NonNull Context context) {
        this(context, null);
    }

    public TaskcenterProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskcenterProgressBar(@NonNull Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化视图组件
     *
     * @param context 上下文环境
     */
    private void initViews(Context context) {
        // When a trampoline is installed, it gets this object and the arguments first; a result
        // that is handled without callOriginal skips the original body.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 9483, this, new Object[]{context}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // true attaches the inflated views to this frame, which is why the lookups below search
        // this view.
        LayoutInflater.from(context).inflate(R.layout.taskcenter_layout_progress, this, true);

        progressBar = findViewById(R.id.taskcenter_pb_progress);
        progressText = findViewById(R.id.taskcenter_tv_progress);
    }

    /**
     * 更新进度条状态
     *
     * @param value 当前进度值
     * @param max   最大值
     * @return 当前组件实例，支持链式调用
     */
    public TaskcenterProgressBar updateProgress(int value, int max) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9484, this, new Object[]{value, max}, TaskcenterProgressBar.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (TaskcenterProgressBar) patchResult.result;
            }
        }
        // A negative value or a non-positive max leaves both views untouched; this also prevents
        // division by zero.
        if ((value < 0 || max <= 0)) {
            return this;
        }

        // Integer division truncates: 2 of 3 gives 66. A value above max gives over 100, which the
        // ProgressBar clamps to its max of 100.
        int progress = value * 100 / max;

        if (progressBar != null) {
            progressBar.setMax(100);
            progressBar.setProgress(progress);
        }
        if (progressText != null) {
            // The label shows raw counts, not the percentage: "2 / 3".
            progressText.setText(value + " / " + max);
        }

        // Returned so calls can be chained, including when the input was rejected.
        return this;
    }

    /**
     * 获取进度条组件
     *
     * @return 进度条组件
     */
    public ProgressBar getProgressBar() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9487, this, new Object[0], ProgressBar.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (ProgressBar) patchResult.result;
            }
        }
        return progressBar;
    }

    /**
     * 获取进度文本组件
     *
     * @return 进度文本组件
     */
    public TextView getTvProgress() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9488, this, new Object[0], TextView.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (TextView) patchResult.result;
            }
        }
        return progressText;
    }
}

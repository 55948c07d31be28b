/*
 * Shows the reward dialog after a treasure box is opened or a box task is completed. The
 * constructor inflates the layout and makes the dialog non-cancelable. It then wires the views and
 * fills them from the completion model. bindData builds two styled lines, one for the total reward
 * and one for the extra reward, and reports a show event. The close button is the only view that
 * dismisses it.
 */
package com.norvarel.open.common.treasurebox;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvarel.open.common.R;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.span.SpanBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * desc   : 开启宝箱取得收益弹窗
 */

public class OpenTreasureDialog extends BaseDialog implements View.OnClickListener {
    // 热修复入口，设置后可接管方法调用
    public static MethodTrampoline sMethodTrampoline;

    private ImageView closeButton;
    private NetworkImageView titleIcon;

    private TextView titleText;
    private TextView subTitleText;

    /**
     * Image shown in the title icon; initViews loads it, so it must be set before that call.
     */
    String titleIconUrl = "https://static-oss.example/png/icon_open_treasure_box_dialog_title.png";

    /**
     * initViews must run before bindData, because bindData writes into titleText and subTitleText,
     * which stay null until initViews looks them up.
     */
    public OpenTreasureDialog(@NonNull Context context, TaskCenterTreasureBoxCompleteModel model) {
        super(context, R.style.AlphaDialog);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_open_treasure_layout, null);
        setContentView(root);
        // Neither back nor an outside tap closes the dialog, so onClick on the close image is the
        // only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initViews(root);
        bindData(model);
    }

    /**
     * 初始化视图组件
     *
     * @param root 视图根布局
     */
    private void initViews(View root) {
        // When a trampoline is installed, it gets this object and the arguments first; if it
        // reports handled without asking for the original, the body below is skipped.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 9337, this, new Object[]{root}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        closeButton = root.findViewById(R.id.img_dialog_close);
        titleIcon = root.findViewById(R.id.img_title_icon);
        titleIcon.setImage(titleIconUrl);
        titleText = root.findViewById(R.id.tv_dialog_title);
        subTitleText = root.findViewById(R.id.tv_dialog_sub_title);
        closeButton.setOnClickListener(this);
    }

    /**
     * 绑定数据到视图组件
     *
     * @param data 宝箱数据
     */
    public void bindData(TaskCenterTreasureBoxCompleteModel data) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9338, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        SpanBuilder.Builder builder1 = SpanBuilder.create();
        // Each text call is followed by its size call. A reward of 30 gives "+30" at 48 followed
        // by "金币" at 20.
        builder1.text("+" + data.getRewardAmount()).size(48).text("金币").size(20);
        titleText.setText(builder1.build());

        SpanBuilder.Builder builder2 = SpanBuilder.create();
        // Grey fixed label followed by the extra amount in red; an extra of 10 gives
        // "含开启宝箱额外奖励10金币".
        builder2.text("含开启宝箱额外奖励").color(Color.parseColor("#666666"))
                .text(data.getExtraAmount() + "金币").color(Color.parseColor("#FF5841"));
        subTitleText.setText(builder2.build());
        boolean isDouble = data.isDouble();
        // Show event: isDouble is sent as "1" or "0", and amount joins reward and extra with a
        // plus, so 30 and 10 become "30+10".
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("type", "task_treasure_box_dialog_show");
        loginParams.put("isDouble", isDouble ? "1" : "0");
        loginParams.put("amount", data.getRewardAmount() + "+" + data.getExtraAmount());
        DataReporter.trackViewShow("home_my", loginParams);
    }

    /**
     * 处理点击事件
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9339, this, new Object[]{view}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Only the close image has this listener, so any other id is ignored.
        int id = view.getId();
        if (id == R.id.img_dialog_close) {
            dismiss();
        }
    }
}

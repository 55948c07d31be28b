/*
 * Shows a popup that explains why a given Android permission is needed before the user decides.
 * The constructor records a start time and fills the title and body text chosen by the permission
 * string. A click on either button stores the elapsed time and a 1 or 0 choice flag in MMKV, sends
 * a report event, then hands control to the DialogButtonActions listener. Showing the dialog also
 * reports an event, and newInstance builds an equivalent dialog for the popup machinery.
 */
package com.norvarel.qkbase.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norvarel.framework.core.utils.MmkvUtil;
import com.norvarel.qkui.dialog.action.DialogButtonActions;
import com.norvarel.qukan.base.R;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.pop.Popup;
import com.norvarel.qukan.pop.PopupTargets;
import com.norvarel.qukan.report.ReportEvent;
import com.norvarel.qukan.report.impl.ReportSenders;

public class PermissionExplainDialog extends BaseDialog {

    private String permission;
    /**
     * Elapsed-realtime timestamp taken at construction, not at show, so the stored duration
     * includes any time the dialog waited before appearing.
     */
    private long startTime;
    /**
     * Receives the button clicks; while it is null, clicks on either button are ignored and
     * nothing is stored or reported.
     */
    private DialogButtonActions listener;

    public PermissionExplainDialog(Activity activity, String permission) {
        super(activity, R.style.AlphaDialog);
        startTime = SystemClock.elapsedRealtime();
        this.permission = permission;
        initViews();
    }

    public void setListener(DialogButtonActions listener) {
        this.listener = listener;
    }

    private void initViews() {
        // The back key and touches outside the dialog cannot cancel it.
        setCancelable(false);
        View mContentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_permission_explain, null);
        TextView tv_positive = (TextView) mContentView.findViewById(R.id.tv_positive);
        TextView tv_negative = (TextView) mContentView.findViewById(R.id.tv_negative);
        TextView tv_title = (TextView) mContentView.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) mContentView.findViewById(R.id.tv_content);

        // Switching on a null permission throws NullPointerException. A permission with no
        // matching case keeps the layout's default title and body. Only the phone-state case also
        // relabels both buttons; the other cases keep the layout's button text.
        switch (permission) {
            case android.Manifest.permission.READ_PHONE_STATE:
            case android.Manifest.permission.MODIFY_PHONE_STATE:
                tv_title.setText("快读APP将使用“电话”权限");
                tv_content.setText("为了您安全的使用快读，我们需要您同意快读开启“电话”权限，获取您的设备信息。申请该权限是快读APP保证您的账号正常安全运行的基础权限，拒绝后可能会影响您的账户安全登陆和权益领取。");
                tv_negative.setText("拒绝");
                tv_positive.setText("同意去开启");
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                tv_title.setText("快读APP将使用“存储”功能");
                tv_content.setText("请允许快读APP使用存储功能，以保存图片、文档。");
                break;
            case Manifest.permission.CAMERA:
                tv_title.setText("快读APP将使用“相机”");
                tv_content.setText("请允许快读APP访问您的相机功能，以开启拍摄。");
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                tv_title.setText("快读APP将使用“位置信息”");
                tv_content.setText("为了您使用天气、本地资讯及个性化推荐等服务，请允许快读APP访问您的位置信息。");
                break;
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.SEND_SMS:
                tv_title.setText("快读APP将使用“短信”");
                tv_content.setText("请允许快读APP访问您的短信功能，以快速为您编辑短信内容。");
                break;
            case Manifest.permission.RECORD_AUDIO:
                tv_title.setText("快读APP将使用“麦克风”");
                tv_content.setText("请允许快读APP访问您的麦克风功能，以使用录音/语音功能。");
                break;
            case Manifest.permission.READ_CONTACTS:
                tv_title.setText("快读APP将访问“通讯录”");
                tv_content.setText("请允许快读APP访问您的通讯录功能，以读取通讯中的好友信息。");
                break;
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                tv_title.setText("快读APP将使用“日历”");
                tv_content.setText("请允许快读APP访问并读写您的日历功能，以生成日历提醒。");
                break;
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.BROADCAST_WAP_PUSH:
                tv_title.setText("请开启推送通知");
                tv_content.setText("开启系统推送后，我们将为您推送最新鲜有趣的新闻资讯。");
                break;
        }

        // One listener serves both buttons and branches on the clicked view's id.
        View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || v == null) {
                    return;
                }

                // Example: constructed at 10,000 ms and clicked at 13,500 ms gives a duration of
                // 3,500 ms.
                long duration = SystemClock.elapsedRealtime() - startTime;
                if (v.getId() == R.id.tv_positive) {
                    // Both buttons write the same two keys, so MMKV keeps only the latest dialog's
                    // duration and choice, with 1 for positive and 0 for negative.
                    MmkvUtil.getInstance().putLong("permission_explain_dialog",duration);
                    MmkvUtil.getInstance().putInt("permission_explain_dialog_authorize", 1);
                    // The report is sent before the listener runs, so it goes out even if the
                    // listener dismisses the dialog or throws.
                    reportPositiveClick();
                    listener.onFirstButtonClick(PermissionExplainDialog.this,  (TextView) v);
                } else if (v.getId() == R.id.tv_negative) {
                    MmkvUtil.getInstance().putLong("permission_explain_dialog",duration);
                    MmkvUtil.getInstance().putInt("permission_explain_dialog_authorize", 0);
                    reportNegativeClick();
                    listener.onSecondButtonClick(PermissionExplainDialog.this,  (TextView) v);
                }
            }
        };

        tv_positive.setOnClickListener(listener1);
        tv_negative.setOnClickListener(listener1);
        setContentView(mContentView);
    }

    @Override
    public void show(Context activity) {
        // The show event is reported only after the base show call returns.
        super.show(activity);
        reportShow();
    }

    @Override
    public boolean canShow(PopupTargets.TargetProvider provider) {
        // Allows showing for any target provider.
        return true;
    }

    @Override
    public int getPopupType() {
        return 65538;
    }

    @Override
    public int getPriority() {
        // Integer.MAX_VALUE, so no other popup can declare a higher priority value.
        return Integer.MAX_VALUE;
    }

    @Override
    public int resolveConflict(Popup  other) {
        // Always marks the other popup with conflict state 1 and returns 2, whichever popup it is.
        other.setConflictState(1);
        return 2;
    }

    @Override
    public Popup newInstance(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException. The copy keeps
        // the permission and listener but records its own fresh startTime.
        PermissionExplainDialog resultDialog = new PermissionExplainDialog((Activity) context, permission);
        resultDialog.setListener(listener);
        return resultDialog;
    }

    private void reportShow() {
        // The show event uses action 6 and type 601. Clicks use action 1, with type 207 for
        // positive and 208 for negative. All three pass the permission as the channel.
        reportEvent(6, 601, permission);
    }

    private void reportPositiveClick() {
        reportEvent(1, 207, permission);
    }

    private void reportNegativeClick() {
        reportEvent(1, 208, permission);
    }

    /**
     * Builds a ReportEvent from 8056, the action and the type, with the given channel, and hands
     * its command and map to the deferred sender.
     */
    public static void reportEvent(int action, int type, String channel){
        try {
            ReportEvent reportEvent = new ReportEvent.ReportEventBuilder(8056,action,type).setChannel(channel).build();
            ReportSenders.getDeferredSender().send(reportEvent.getCmd(), reportEvent.toMap());
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

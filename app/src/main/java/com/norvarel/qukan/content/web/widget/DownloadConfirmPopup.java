package com.norvarel.qukan.content.web.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.qukan.dialog.BaseDialog;

/**
 * Asks whether to download the file a page links to. The download button answers the listener
 * with BUTTON_POSITIVE, the cancel button with BUTTON_NEGATIVE; the listener closes the dialog.
 */
public class DownloadConfirmPopup extends BaseDialog {

    private final String url;
    private final DialogInterface.OnClickListener listener;

    public DownloadConfirmPopup(Context context, String url, DialogInterface.OnClickListener listener) {
        super(context);
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        TextView message = new TextView(context);
        message.setTextColor(Color.parseColor("#313332"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        message.setText("是否下载文件？\n" + fileName());
        root.addView(message);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.addView(button(context, "取消", DialogInterface.BUTTON_NEGATIVE));
        buttons.addView(button(context, "下载", DialogInterface.BUTTON_POSITIVE));
        root.addView(buttons);

        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    private Button button(Context context, String text, final int which) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(DownloadConfirmPopup.this, which);
                } else {
                    dismiss();
                }
            }
        });
        return button;
    }

    private String fileName() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String last = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(last) ? url : last;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}

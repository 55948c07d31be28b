/*
 * Shows a permission-guide dialog. The constructor inflates the layout, binds the given items into
 * a list, and then restyles the views from the manager's shared style. initViews must run before
 * applyStyle, because styling reads the view fields that initViews fills. A click on agree,
 * disagree or close dismisses the dialog, reports a click under the permission popup page, and
 * then tells the callback. Agree passes -1 to onClick, while close and disagree both call
 * onRefuse.
 */
package com.norvarel.open.averse.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.norvarel.open.averse.R;
import com.norvarel.open.averse.RiskAverseManager;
import com.norvarel.open.averse.RiskAverseStyle;
import com.norvarel.open.averse.callback.AverseCallback;
import com.norvarel.open.averse.data.PermissionItem;
import com.norvarel.open.averse.report.ReportEvents;
import com.norvarel.open.averse.report.ReportTracker;
import com.norvarel.open.averse.widget.PermissionAdapter;
import com.norvarel.open.averse.widget.PermissionRecyclerView;

import java.util.ArrayList;

public class PermissionDialog extends BaseAverseDialog implements View.OnClickListener {

    private ImageView icon;
    private PermissionRecyclerView contentList;
    private Button agreeButton;
    private Button disagreeButton;
    private ImageView closeImage;
    private ArrayList<PermissionItem> items;
    private PermissionAdapter adapter;

    public PermissionDialog(Context context, ArrayList<PermissionItem> items, AverseCallback callback) {
        super(context);
        // setContentView has to come before initViews; findViewById returns null until a layout is
        // set.
        setContentView(R.layout.averse_permissions_dialog);

        this.items = items;
        // A null callback is allowed; onClick then skips notification. A null or empty items list
        // leaves the adapter empty, because setData ignores it.
        this.callback = callback;

        initViews(context);
        applyStyle(context);
    }

    private void initViews(Context context) {
        icon = findViewById(R.id.permission_icon_image);
        contentList = findViewById(R.id.permission_content_list);
        agreeButton = findViewById(R.id.permission_agree_btn);
        agreeButton.setOnClickListener(this);
        disagreeButton = findViewById(R.id.permission_disagree_btn);
        disagreeButton.setOnClickListener(this);
        closeImage = findViewById(R.id.permission_close_image);
        closeImage.setOnClickListener(this);

        // A RecyclerView lays out nothing until it has a layout manager, so this must be set for
        // any row to appear.
        contentList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PermissionAdapter(context);
        adapter.setData(items);
        contentList.setAdapter(adapter);
    }

    private void applyStyle(Context context) {
        RiskAverseStyle style = RiskAverseManager.getInstance().getStyle();
        // Without a style from the manager, every view keeps the defaults from its layout.
        if (style == null) {
            return;
        }

        try {
            // A drawable id of 0 means no custom icon. The catch stops a bad resource id from
            // aborting the rest of the styling.
            int iconRes = style.getDrawableRes();
            if (iconRes != 0) {
                if (icon != null) {
                    icon.setImageResource(iconRes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero doubles as "no color". A style with no color id, a failed lookup, or a color whose
        // int value is 0 (fully transparent) all leave the button colors as they were laid out.
        int btnColor = 0;
        int colorRId = style.getColorRes();
        if (colorRId != 0) {
            try {
                btnColor = context.getResources().getColor(colorRId);
            } catch (Exception e) {
            }
        }

        if (btnColor != 0) {
            if (disagreeButton != null) {
                disagreeButton.setTextColor(btnColor);
                Drawable bg = disagreeButton.getBackground();
                // Recoloring applies only when the background is a GradientDrawable, such as a
                // shape drawable; any other background is left alone. Disagree becomes outlined: a
                // white fill with a 1dp border in the style color.
                if (bg != null && bg instanceof GradientDrawable) {
                    GradientDrawable gd = (GradientDrawable) bg;
                    gd.setColor(Color.WHITE);
                    gd.setStroke(dp2px(context, 1), btnColor);
                }
            }
            if (agreeButton != null) {
                // Agree becomes filled: white text on the style color, with a matching 1dp border.
                agreeButton.setTextColor(Color.WHITE);
                Drawable bg = agreeButton.getBackground();
                if (bg != null && bg instanceof GradientDrawable) {
                    GradientDrawable gd = (GradientDrawable) bg;
                    gd.setColor(btnColor);
                    gd.setStroke(dp2px(context, 1), btnColor);
                }
            }
        }

        // BOTTOM swaps the disagree button for the close image and relabels agree; TOP does the
        // reverse. Any other mode, including null, keeps the layout's visibility and labels.
        RiskAverseStyle.CloseLayoutMode layoutMode = style.getCloseLayout();
        if (layoutMode == RiskAverseStyle.CloseLayoutMode.BOTTOM) {
            if (closeImage != null) {
                closeImage.setVisibility(View.VISIBLE);
            }
            if (disagreeButton != null) {
                disagreeButton.setVisibility(View.GONE);
            }
            if (agreeButton != null) {
                agreeButton.setText(R.string.averse_permissions_agree_and_start);
            }
        } else if (layoutMode == RiskAverseStyle.CloseLayoutMode.TOP) {
            if (closeImage != null) {
                closeImage.setVisibility(View.GONE);
            }
            if (disagreeButton != null) {
                disagreeButton.setVisibility(View.VISIBLE);
                disagreeButton.setText(R.string.averse_permissions_disagree);
            }
            if (agreeButton != null) {
                agreeButton.setText(R.string.averse_permissions_agree);
            }
        }
    }

    private static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds instead of truncating. For example, 1dp at density
        // 2.75 gives 2.75 + 0.5 = 3.25, which becomes 3px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    @Override
    public void onClick(View v) {
        // Each branch dismisses first, then reports, then notifies. Clicks from any other view do
        // nothing.
        if (v.getId() == R.id.permission_agree_btn) {
            dismiss();
            ReportTracker.onClick(ReportEvents.LIMITS_OPEN_POP, ReportEvents.LIMITS_OPEN_AGREE);
            if (callback != null) {
                // Agreement is signalled with the fixed code -1.
                callback.onClick(-1);
            }
        } else if (v.getId() == R.id.permission_close_image) {
            dismiss();
            ReportTracker.onClick(ReportEvents.LIMITS_OPEN_POP, ReportEvents.LIMITS_OPEN_CLOSE);
            if (callback != null) {
                callback.onRefuse();
            }
        } else if (v.getId() == R.id.permission_disagree_btn) {
            dismiss();
            // Disagree reports the same close event as the close image, so tracking cannot tell
            // the two apart.
            ReportTracker.onClick(ReportEvents.LIMITS_OPEN_POP, ReportEvents.LIMITS_OPEN_CLOSE);
            if (callback != null) {
                callback.onRefuse();
            }
        }
    }
}

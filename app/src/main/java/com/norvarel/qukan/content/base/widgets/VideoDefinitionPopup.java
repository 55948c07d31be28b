/*
 * A small square popup that lets the user pick high or smooth video definition, highlights the
 * current choice, reports a new pick to a listener and saves it through VideoCdn2Util. show
 * inflates the layout, sizes the window, wires both click handlers and applies the starting
 * selection; it does not call a PopupWindow method that displays the window. updateTextColors uses
 * the two TextViews that show assigns, so it must not run before show. Each method and click
 * handler first offers the call to an installed trampoline.
 */
package com.norvarel.qukan.content.base.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.base.utils.VideoCdn2Util;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class VideoDefinitionPopup extends PopupWindow {
    public static MethodTrampoline sMethodTrampoline;

    TextView tvHighDefinition;
    TextView tvLowDefinition;

    /**
     * 1 高 2 流畅 0 无
     */
    int definition = 0;

    private OnDefinitionSelectedListener listener;

    public void show(Context context, int definition) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17131, this, new Object[]{context, new Integer(definition)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        View popup = LayoutInflater.from(context).inflate(R.layout.popup_video_definition, null);
        setContentView(popup);
        setWidth(ScreenUtil.dpToPx(78.0F));
        setHeight(ScreenUtil.dpToPx(78.0F));

        // An empty background is set together with setOutsideTouchable, because older PopupWindow
        // versions need a background to handle touches outside the window.
        setBackgroundDrawable(new BitmapDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            setOutsideTouchable(true);
        }


        tvHighDefinition = (TextView) popup.findViewById(R.id.tv_high_d);
        tvHighDefinition.setOnClickListener(new View.OnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onClick(View view) {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17135, this, new Object[]{view}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        return;
                    }
                }
                // Picking the value that is already selected does nothing: the listener is not
                // called and nothing is written.
                if (VideoDefinitionPopup.this.definition == 1)
                    return;
                VideoDefinitionPopup.this.definition = 1;
                updateTextColors();
                // The listener runs before applyDefinition, so a listener that reads
                // VideoCdn2Util.getDefinition still sees the previously stored value.
                if (listener != null)
                    listener.onDefinitionSelected(1);
                applyDefinition(1);
            }
        });

        tvLowDefinition = (TextView) popup.findViewById(R.id.tv_low_d);
        tvLowDefinition.setOnClickListener(new View.OnClickListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onClick(View view) {
                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17136, this, new Object[]{view}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.passThrough) {
                        return;
                    }
                }
                // Follows the same steps as the high handler, with 2. Because 2 is positive,
                // setDefinition stores it unchanged.
                if (VideoDefinitionPopup.this.definition == 2)
                    return;
                VideoDefinitionPopup.this.definition = 2;
                updateTextColors();
                if (listener != null)
                    listener.onDefinitionSelected(2);
                applyDefinition(2);
            }
        });

        // The starting value is applied after both TextViews have been found, so updateTextColors
        // can use both of them.
        this.definition = definition;
        updateTextColors();
    }

    private void updateTextColors() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17132, this, new Object[0], Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        // Example: show(context, 1) colors high green and smooth white, while show(context, 0) or
        // show(context, -1) colors smooth green.
        if (1 == definition) {
            tvHighDefinition.setTextColor(Color.parseColor("#51D17B"));
            tvLowDefinition.setTextColor(Color.WHITE);
        } else {
            tvLowDefinition.setTextColor(Color.parseColor("#51D17B"));
            tvHighDefinition.setTextColor(Color.WHITE);
        }
    }

    public interface OnDefinitionSelectedListener {
        void onDefinitionSelected(int definition);
    }

    public void setOnDefinitionSelectedListener(OnDefinitionSelectedListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 17133, this, new Object[]{listener}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        // A null listener is allowed, because the click handlers skip the call when the listener
        // is null.
        this.listener = listener;
    }

    private void applyDefinition(int definition) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 17134, this, new Object[]{new Integer(definition)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.passThrough) {
                return;
            }
        }
        // Clicks only pass 1 or 2, and setDefinition stores these unchanged in both the preference
        // and the cache.
        VideoCdn2Util.setDefinition(definition);
    }
}

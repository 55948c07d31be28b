/*
 * Custom bottom-bar tab that shows a name with an icon above it, or a network image instead, plus
 * a small dot whose visibility callers set. setTab stores the name and three drawable ids.
 * setCurrentStyle picks one of three states (0, 1, 2) and applies the matching text color and
 * icon. refreshImage, run later through BottomViewImageRefresher, swaps the image. A style chosen
 * before setTab is remembered and applied when setTab runs. Most public methods first ask the
 * static sMethodTrampoline, and when it reports an intercepted, non-pass-through result, that
 * result replaces the method's normal body.
 */
package com.norvarel.browserq.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvarel.browserq.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class BottomView extends RelativeLayout {

    public static MethodTrampoline sMethodTrampoline;

    /**
     * Marks that no style has been applied yet; it lies outside the handled values 0, 1 and 2.
     */
    private static final int INVALID_STYLE = -1;

    /**
     * Color and drawable resource ids chosen by the last applied style; they are resolved only
     * when set on the TextView.
     */
    private int textColor;
    private int iconRes;

    private String tabName;

    /**
     * Drawable resource ids for styles 0, 1 and 2, supplied by setTab.
     */
    private int firstStyle;
    private int secondStyle;
    private int thirdStyle;

    /**
     * Text color resource ids for styles 0, 1 and 2, assigned in the constructor.
     */
    private int firstColor;
    private int secondColor;
    private int thirdColor;

    private int currentStyle = INVALID_STYLE;

    private boolean showImage = false;
    /**
     * Until setTab runs, setCurrentStyle records the style but does not recolor the text.
     */
    private boolean tabNameSet = false;

    /**
     * Image resource ids for the selected and normal states; image mode needs showImage and both
     * ids non-zero.
     */
    private int selectedImage;
    private int normalImage;

    public BottomView(Context context) {
        this(context, null);
    }

    public BottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Package-visible so BottomView_ViewBinding can assign these fields during ButterKnife.bind
     * and clear them on unbind.
     */
    @BindView(R.id.tv_tab_name)
    TextView tvTabName;
    @BindView(R.id.img_tab)
    NetworkImageView tabImage;
    @BindView(R.id.red_red_dot)
    View redRedDot;

    public BottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MethodBeat.i(5546);
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up the three child views by id and fails if any is absent.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_main_bottom_view, this, true);
        ButterKnife.bind(this);
        firstColor = R.color.main_color;
        secondColor = R.color.color_303741;
        thirdColor = R.color.white_80;
        MethodBeat.o(5546);
    }

    public String getTabName() {
        MethodBeat.i(5547);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1324, this, new Object[0], String.class);
            if (patched.intercepted && !patched.passThrough) {
                String name = (String) patched.result;
                MethodBeat.o(5547);
                return name;
            }
        }
        // Null until setTab has been called.
        String name = tabName;
        MethodBeat.o(5547);
        return name;
    }

    public void setTab(String tabName, int firstStyle, int secondStyle, int thirdStyle) {
        MethodBeat.i(5548);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1325, this,
                    new Object[]{tabName, new Integer(firstStyle), new Integer(secondStyle), new Integer(thirdStyle)}, void.class);
            if (patched.intercepted && !patched.passThrough) {
                MethodBeat.o(5548);
                return;
            }
        }

        // Set before the re-application below so setCurrentStyle's tabNameSet check lets the
        // colors through.
        tabNameSet = true;

        this.tabName = tabName;
        tvTabName.setText(tabName);

        this.firstStyle = firstStyle;
        this.secondStyle = secondStyle;
        this.thirdStyle = thirdStyle;

        // Re-apply a style requested before the tab data was available
        if (currentStyle != INVALID_STYLE) {
            int style = currentStyle;
            // Resetting to INVALID_STYLE first is required, since setCurrentStyle returns early
            // when the style equals the stored one. Example: setCurrentStyle(1) before setTab
            // stores 1 without drawing; setTab then sees 1, clears it and calls
            // setCurrentStyle(1), which now applies secondColor and secondStyle.
            currentStyle = INVALID_STYLE;
            setCurrentStyle(style);
        }
        MethodBeat.o(5548);
    }


    public void setCurrentStyle(int currentStyle) {
        MethodBeat.i(5549);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1327, this, new Object[]{new Integer(currentStyle)}, void.class);
            if (patched.intercepted && !patched.passThrough) {
                MethodBeat.o(5549);
                return;
            }
        }
        // Asking for the current style again is a no-op, so the text and image are not redrawn.
        if (this.currentStyle == currentStyle){
            MethodBeat.o(5549);
            return;
        }
        // Stored even when tabNameSet is false, so setTab can apply it later.
        this.currentStyle = currentStyle;
        if (tabNameSet) {
            // Values other than 0, 1 and 2 leave the previous textColor and iconRes in place, and
            // those are applied again.
            if (currentStyle == 0) {
                textColor = firstColor;
                iconRes = firstStyle;
            } else if (currentStyle == 1) {
                textColor = secondColor;
                iconRes = secondStyle;
            } else if (currentStyle == 2) {
                textColor = thirdColor;
                iconRes = thirdStyle;
            }
            if (tvTabName != null) {
                tvTabName.setTextColor(ResourceUtils.getColor(textColor));
                applyTextDrawable(tvTabName, iconRes);
            }
        }

        // In image mode the text is hidden and the image shown; the image itself is set by
        // refreshImage, which posting defers to a later turn of the UI thread's message queue
        // instead of running it inside this call.
        if (showImage && selectedImage != 0 && normalImage != 0) {
            if (tvTabName != null) {
                tvTabName.setVisibility(GONE);
            }
            tabImage.setVisibility(VISIBLE);
            tabImage.post(new BottomViewImageRefresher(this));
        }
        MethodBeat.o(5549);
    }


    final void refreshImage() {
        MethodBeat.i(5552);
        if (tabImage != null) {
            // Style 2 shows selectedImage; every other value, including INVALID_STYLE, shows
            // normalImage.
            if (currentStyle == 2) {
                tabImage.setImage(selectedImage);
            } else {
                tabImage.setImage(normalImage);
            }
        }
        MethodBeat.o(5552);
    }


    private void applyTextDrawable(TextView tvTab, int drawable) {
        MethodBeat.i(5550);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(2, 1328, this, new Object[]{tvTab, new Integer(drawable)}, void.class);
            if (patched.intercepted && !patched.passThrough) {
                MethodBeat.o(5550);
                return;
            }
        }
        // Bounds are set to the drawable's intrinsic size because setCompoundDrawables draws using
        // the bounds already on the drawable; the icon goes in the top slot, 3 dp from the text.
        Drawable imageDrawable = ResourceUtils.getDrawable2(drawable);
        imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight());
        tvTab.setCompoundDrawables(null, imageDrawable, null, null);
        tvTab.setCompoundDrawablePadding(ScreenUtil.dp2px(3.0F));
        MethodBeat.o(5550);
    }


    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it directly
     * to the dot view.
     */
    public void setRedRedDot(int visibility){
        MethodBeat.i(5551);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 1329, this, new Object[]{new Integer(visibility)}, void.class);
            if (patched.intercepted && !patched.passThrough) {
                MethodBeat.o(5551);
                return;
            }
        }
        redRedDot.setVisibility(visibility);
        MethodBeat.o(5551);
    }


}

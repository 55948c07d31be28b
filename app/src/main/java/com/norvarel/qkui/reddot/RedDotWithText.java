/*
 * Base for red dots that show short text. Measuring fixes the height from a resource and gives
 * one-character text in eligible subclasses a square size. For other text it measures the content
 * and widens it by horizontal padding and stroke. Text is centered with a resource color at 10dp,
 * and setText rebuilds the background once it has been built if the subclass is eligible, so
 * text-dependent shapes stay current.
 */
package com.norvarel.qkui.reddot;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.norvarel.qkui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * QK 风格的红点
 * <p>
 * <ul> <li> 请不要使用 {@code setPadding()} 或者 {@code setBackgroundColor() 等等方法} </ul>
 */
public abstract class RedDotWithText extends RedDot {
    public static MethodTrampoline sMethodTrampoline;
    public RedDotWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedDotWithText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13084, this, new Object[]{widthMeasureSpec, heightMeasureSpec}, void.class);
            if(result.handled && !result.passThrough) {
                return;
            }
        }
        // The height spec is computed first because the circle case copies it into the width spec.
        heightMeasureSpec = makeHeightSpec(widthMeasureSpec, heightMeasureSpec);
        widthMeasureSpec = resolveWidth(widthMeasureSpec, heightMeasureSpec);
        // First pass: with both specs exact in the circle case, this gives a square that needs no
        // second pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isCircle()) {
            // For other text, the first pass's measured width feeds addPaddingWidth, and the
            // second pass applies the widened exact width.
            heightMeasureSpec = resolveHeight(widthMeasureSpec, heightMeasureSpec);
            widthMeasureSpec = addPaddingWidth(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13085, this, new Object[]{text, type}, void.class);
            if(result.handled && !result.passThrough) {
                return;
            }
        }
        // TextView's constructor calls setText before any background exists; isBackgroundBuilt is
        // still false then, so the rebuild is skipped.
        super.setText(text, type);
        if (isBackgroundBuilt() && isSquareEligible()) {
            // 如果已经创建了背景信息，文字又需要设置成方框状，那么在设置完文字以后需要 rebuild
            rebuildBackground();
        }
    }

    @Override
    protected void applyTextStyle() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(4, 13086, this, new Object[]{}, void.class);
            if(result.handled && !result.passThrough) {
                return;
            }
        }
        // Called from RedDot.rebuildBackground, so this style is set again on every rebuild.
        setGravity(Gravity.CENTER);
        setTextColor(getContext().getResources().getColor(R.color.red_point_text_color));
        // The size is in dp units, so it does not follow the user's font scale setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
    }

    /**
     * 方框是否有资格变成圆圈
     */
    protected abstract boolean isSquareEligible();

    /**
     * 是否显示圆圈
     */
    public final boolean isCircle() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(17, 13087, this, new Object[]{}, boolean.class);
            if(result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        // Example: "5" gives true in an eligible subclass, while "12" or empty text gives false.
        return isSquareEligible() && hasSingleChar();
    }

    /**
     * 当前文案是否只有一个字符
     */
    public final boolean hasSingleChar() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(17, 13088, this, new Object[]{}, boolean.class);
            if(result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        CharSequence text = getText();
        // Counts chars rather than code points, so a character stored as a surrogate pair has
        // length 2 and is not single.
        return text != null && text.length() == 1;
    }

    public int makeHeightSpec(int widthMeasureSpec, int heightMeasureSpec) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13089, this, new Object[]{widthMeasureSpec, heightMeasureSpec}, int.class);
            if(result.handled && !result.passThrough) {
                return (int) result.value;
            }
        }
        // The parent's height spec and the width spec are not used; the result is always EXACTLY,
        // with its own height resource when a stroke is on.
        if (hasStroke()) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getContext().getResources().getDimensionPixelSize(
                            R.dimen.qkui_red_point_prompt_with_stroke_height
                    )
                    ,
                    MeasureSpec.EXACTLY
            );
        } else {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getContext().getResources().getDimensionPixelSize(
                            R.dimen.qkui_red_point_prompt_height
                    )
                    , MeasureSpec.EXACTLY
            );
        }
        return heightMeasureSpec;
    }

    public int resolveWidth(int widthMeasureSpec, int heightMeasureSpec) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13090, this, new Object[]{widthMeasureSpec, heightMeasureSpec}, int.class);
            if(result.handled && !result.passThrough) {
                return (int) result.value;
            }
        }
        if (isCircle()) {
            // Copying the exact height spec into the width makes the view square.
            widthMeasureSpec = heightMeasureSpec;
        }
        return widthMeasureSpec;
    }

    public int resolveHeight(int widthMeasureSpec, int heightMeasureSpec) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13091, this, new Object[]{widthMeasureSpec, heightMeasureSpec}, int.class);
            if(result.handled && !result.passThrough) {
                return (int) result.value;
            }
        }
        // Returns the height spec unchanged; onMeasure still calls it between the two passes.
        return heightMeasureSpec;
    }

    public int addPaddingWidth(int widthMeasureSpec, int heightMeasureSpec) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 13092, this, new Object[]{widthMeasureSpec, heightMeasureSpec}, int.class);
            if(result.handled && !result.passThrough) {
                return (int) result.value;
            }
        }
        // Reads the width from the first measure pass, so it only gives a meaningful result after
        // super.onMeasure.
        int w = getMeasuredWidth();
        int stroke = 0;
        int paddingH = getContext().getResources()
                .getDimensionPixelSize(R.dimen.qkui_red_point_prompt_padding);
        if (hasStroke()) {
            stroke = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.qkui_red_point_stroke_width);
            // Padding and stroke are added on both sides: with padding 4 and stroke 1, a measured
            // 20 becomes 20 + 2 + 8 = 30.
            w += stroke * 2 + paddingH * 2;
        } else {
            w += paddingH * 2;
        }
        // EXACTLY mode makes the second pass use this width whatever the parent's original spec
        // allowed.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                w
                , MeasureSpec.EXACTLY
        );
        return widthMeasureSpec;
    }
}

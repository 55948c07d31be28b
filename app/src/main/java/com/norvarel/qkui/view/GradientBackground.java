/*
 * Fills a path with either a solid color or a linear gradient, keeping one color list for the
 * normal state and another for the selected state. The constructor fills those lists from styled
 * attributes through the same setters used at runtime. setSelected only records the state, and
 * draw picks the list, shader and alpha on each call. A list of one color is painted solid and two
 * or more go through createShader. An empty normal list means nothing is drawn in either state.
 * Hooked methods skip their body when the static sMethodTrampoline answers isSupported without
 * callOriginal.
 */
package com.norvarel.qkui.view;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.norvarel.qkui.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 渐变背景
 */
public class GradientBackground {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Normal-state colors; an empty list makes draw paint nothing, even if selected colors exist.
     */
    private List<Integer> colors;
    /**
     * Selected-state colors; when empty, the selected state reuses colors at reduced alpha.
     */
    private List<Integer> selectedColors;

    /**
     * 0 or any unknown value draws left to right, 1 top to bottom, 2 top-left to bottom-right, and
     * 3 bottom-left to top-right, as set up in createShader.
     */
    private int orientation = 0;
    private boolean selected = false;

    /**
     * Multiplier on 255, used only when selected with no selected colors: 0.7 gives (int) 178.5,
     * so alpha 178. It is package-private, so same-package code can also set it directly.
     */
    float alpha = 0.7f;
    private Paint paint;

    GradientBackground(TypedArray typedAttr) {
        MethodBeat.i(8739);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        colors = new ArrayList<>();
        selectedColors = new ArrayList<>();

        // The lists are created before this check, so a null TypedArray still leaves them empty
        // rather than null and later calls on them work; nothing is drawn until colors are set.
        if (typedAttr == null) {
            MethodBeat.o(8739);
            return;
        }

        int bg = typedAttr.getColor(R.styleable.QkLinearLayout_view_bg, 0);
        int startBg = typedAttr.getColor(R.styleable.QkLinearLayout_view_start_bg, 0);
        int endBg = typedAttr.getColor(R.styleable.QkLinearLayout_view_end_bg, 0);

        int selectedBg = typedAttr.getColor(R.styleable.QkLinearLayout_view_select_bg, 0);
        int startSelectedBg = typedAttr.getColor(R.styleable.QkLinearLayout_view_select_start_bg, 0);
        int endSelectedBg = typedAttr.getColor(R.styleable.QkLinearLayout_view_select_end_bg, 0);

        // Keeps the field's 0 as the default when the attribute is absent.
        orientation = typedAttr.getInt(R.styleable.QkLinearLayout_view_bg_orientation, orientation);

        // A color of 0 counts as unset, so a fully transparent solid color can't be given here. A
        // solid color wins over start/end. The gradient is used if either end is nonzero, and the
        // other end then stays 0, which is transparent.
        if (bg != 0) {
            setColor(bg);
        } else if (startBg != 0 || endBg != 0) {
            setColors(startBg, endBg);
        }

        // Same precedence as for the normal colors.
        if (selectedBg != 0) {
            setSelectedColor(selectedBg);
        } else if (startSelectedBg != 0 || endSelectedBg != 0) {
            setSelectedColors(startSelectedBg, endSelectedBg);
        }

        MethodBeat.o(8739);
    }

    public void draw(Canvas canvas, RectF bgRect, Path borderPath) {
        MethodBeat.i(8740);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13202, this, new Object[]{canvas, bgRect, borderPath}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8740);
                return;
            }
        }

        if (!colors.isEmpty()) {
            if (selected) {
                // With no selected colors, the normal colors are applied and then dimmed.
                if (selectedColors.isEmpty()) {
                    // LinearGradient needs at least two colors, so a single color is set on the
                    // paint directly and any shader left from an earlier draw is cleared.
                    if (colors.size() > 1) {
                        paint.setShader(createShader(bgRect, colors));
                    } else {
                        paint.setShader(null);
                        paint.setColor(colors.get(0));
                    }
                    paint.setAlpha((int) (alpha * 255));
                } else if (selectedColors.size() > 1) {
                    paint.setShader(createShader(bgRect, selectedColors));
                } else {
                    paint.setShader(null);
                    paint.setColor(selectedColors.get(0));
                }
            } else {
                // Restores full opacity first, since an earlier selected draw may have left the
                // paint at the dimmed alpha.
                paint.setAlpha(255);
                if (colors.size() > 1) {
                    paint.setShader(createShader(bgRect, colors));
                } else {
                    paint.setShader(null);
                    paint.setColor(colors.get(0));
                }
            }

            // The fill follows borderPath; bgRect only sizes the gradient.
            canvas.drawPath(borderPath, paint);
        }

        MethodBeat.o(8740);
    }

    private Shader createShader(RectF rectF, List<Integer> colors) {
        MethodBeat.i(8741);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 13203, this, new Object[]{rectF, colors}, Shader.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                Shader shader = (Shader) trampolineResult.result;
                MethodBeat.o(8741);
                return shader;
            }
        }

        Shader shader;
        // Colors are copied into an int array because LinearGradient takes int[]; the null
        // positions passed below spread them evenly along the line.
        int[] shaderColors = new int[colors.size()];
        for (int i = 0; i < colors.size(); i++) {
            shaderColors[i] = colors.get(i);
        }
        // Endpoints come from width and height only, measured from 0, 0, so the rect's left and
        // top offsets are ignored. For a 200 by 100 rect the default case runs from (0, 100) to
        // (200, 100), a horizontal sweep.
        switch (orientation) {
            case 1:
                // x is fixed at the right edge, so the colors change only with y, from top to
                // bottom.
                shader = new LinearGradient(rectF.width(), 0, rectF.width(), rectF.height(), shaderColors, null, Shader.TileMode.CLAMP);
                break;
            case 2:
                shader = new LinearGradient(0, 0, rectF.width(), rectF.height(), shaderColors, null, Shader.TileMode.CLAMP);
                break;
            case 3:
                shader = new LinearGradient(0, rectF.height(), rectF.width(), 0, shaderColors, null, Shader.TileMode.CLAMP);
                break;
            default:
                shader = new LinearGradient(0, rectF.height(), rectF.width(), rectF.height(), shaderColors, null, Shader.TileMode.CLAMP);
                break;
        }

        MethodBeat.o(8741);
        return shader;
    }

    public boolean hasSelectedColors() {
        MethodBeat.i(8742);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13204, this, new Object[0], boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                boolean booleanValue = (boolean) trampolineResult.result;
                MethodBeat.o(8742);
                return booleanValue;
            }
        }

        // True exactly when selectedColors is non-empty, that is, when selected draws use their
        // own colors instead of the dimmed normal ones.
        if (selectedColors.isEmpty()) {
            MethodBeat.o(8742);
            return false;
        }

        MethodBeat.o(8742);
        return true;
    }

    public void setSelected(boolean selected) {
        MethodBeat.i(8743);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13205, this, new Object[]{selected}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8743);
                return;
            }
        }

        // Only stored; the change shows at the next draw, which this class does not request.
        this.selected = selected;
        MethodBeat.o(8743);
    }

    public boolean isSelected() {
        MethodBeat.i(8744);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13206, this, new Object[0], boolean.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                boolean booleanValue = (boolean) trampolineResult.result;
                MethodBeat.o(8744);
                return booleanValue;
            }
        }

        boolean b = selected;
        MethodBeat.o(8744);
        return b;
    }

    public void setColor(int color) {
        MethodBeat.i(8745);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13207, this, new Object[]{color}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8745);
                return;
            }
        }

        // Replaces any gradient with one solid color.
        colors.clear();
        colors.add(color);
        MethodBeat.o(8745);
    }

    public void setColors(int... colors) {
        MethodBeat.i(8746);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(129, 13208, this, new Object[]{colors}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8746);
                return;
            }
        }

        // An empty argument list empties colors and so stops drawing; a single argument acts like
        // setColor.
        this.colors.clear();
        for (int color : colors) {
            this.colors.add(color);
        }
        MethodBeat.o(8746);
    }

    public void setSelectedColor(int color) {
        MethodBeat.i(8747);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13209, this, new Object[]{color}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8747);
                return;
            }
        }

        this.selectedColors.clear();
        this.selectedColors.add(color);
        MethodBeat.o(8747);
    }

    public void setSelectedColors(int... colors) {
        MethodBeat.i(8748);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(129, 13210, this, new Object[]{colors}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8748);
                return;
            }
        }

        // Same rules as setColors, for the selected state; an empty call sends selected draws back
        // to the dimmed normal colors.
        this.selectedColors.clear();
        for (int color : colors) {
            this.selectedColors.add(color);
        }
        MethodBeat.o(8748);
    }

    public void setAlpha(float alpha) {
        MethodBeat.i(8749);

        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 13211, this, new Object[]{alpha}, void.class);
            if (trampolineResult.isSupported && !trampolineResult.callOriginal) {
                MethodBeat.o(8749);
                return;
            }
        }

        // No range check; the value takes effect only in the dimmed selected draw.
        this.alpha = alpha;
        MethodBeat.o(8749);
    }
}

/*
 * Builds the footer row of a news feed card: it inflates a layout holding type, source,
 * comment-count and time labels, a read tip and a delete icon, then drives them from a BarConfig.
 * The constructor reads XML attributes into the bar's own BarConfig and applies it at once through
 * setConfig. Later callers either change one label through setType, setFrom, setComment, setTime
 * or setReadTips, or edit a BarConfig and pass it to setConfig again. applyConfig writes a color
 * or icon to its view only when it differs from the value that BarConfig records as already
 * applied. Every method first offers its call to a static sMethodTrampoline, and returns that
 * result instead of running its own body when the call is intercepted without failure.
 */
package com.norvarel.qukan.content.feed.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.ad.cpc.CpcExtInfo;
import com.norvarel.qukan.content.base.observable.ClickDebouncer;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TplNewsBottomBar extends LinearLayout {
    /**
     * Static hook shared by all bars; while it is null, every method runs its own body. When it is
     * set, each method calls invoke with its own fixed pair of numbers and its arguments, and a
     * result that is intercepted and not failed replaces the body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The bar's own settings, built once in the constructor from attributes. The label setters
     * store their text here and read its visible and shown flags, even when setConfig was given a
     * different BarConfig.
     */
    private final BarConfig config;
    private TextView typeView, fromView, commentView, timeView;
    private ImageView deleteView;
    private LinearLayout readTipsLayout;
    private TextView readTipsView;
    private View bottomView;
    /**
     * Rounded fill behind the type label, created on the first applyConfig and reused after that,
     * so later color changes only recolor it.
     */
    private GradientDrawable background;
    /**
     * Receives delete-icon clicks through dispatchDeleteClick; while it is null, those clicks are
     * ignored.
     */
    private View.OnClickListener deleteClickListener;

    public TplNewsBottomBar(Context context) {
        this(context, null);
    }

    public TplNewsBottomBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: the layout must be inflated and every child looked up before setConfig,
     * because applyConfig and the label setters touch those views. The TypedArray is recycled only
     * after readConfig has copied every value out of it.
     */
    public TplNewsBottomBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.tpl_news_bottom_bar, this, true);

        typeView = (findViewById(R.id.tv_type));
        fromView = (findViewById(R.id.tv_from));
        commentView = (findViewById(R.id.tv_comment_num));
        timeView = (findViewById(R.id.tv_time));
        deleteView = (findViewById(R.id.iv_delete));
        readTipsLayout = (findViewById(R.id.ll_read_guide_tip));
        readTipsView = (findViewById(R.id.tv_read_guide_tip));
        bottomView = findViewById(R.id.view_bottom);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TplNewsBottomBar);
        config = readConfig(ta);
        ta.recycle();

        setConfig(config);

        // When the smart-load switch is on, the delete icon gets a new drawable and 9dp of left
        // padding. If the card UI option is also on, its box is fixed at 25dp by 16dp with no
        // vertical padding; otherwise it keeps its size and gains 7dp above and below. For
        // example, at a density of 2 the optimized box is 50px wide and 32px high, with 18px of
        // left padding.
        int padding7 = ScreenUtil.dip2px(7f);
        if (ContentSwitch.getInstance().isSmartLoadEnabled()) {
            boolean isOpt = ContentSwitch.getInstance().isFeedCardUiOptEnabled();
            int padding9 = ScreenUtil.dip2px(9F);
            if (isOpt) {
                MarginLayoutParams deleteViewLayoutParams = (MarginLayoutParams) deleteView.getLayoutParams();

                int padding16 = ScreenUtil.dip2px(16F);
                deleteViewLayoutParams.width = padding16 + padding9;
                deleteViewLayoutParams.height = padding16;
                deleteView.setLayoutParams(deleteViewLayoutParams);

                deleteView.setPadding(padding9, 0, 0, 0);
            } else {
                deleteView.setPadding(padding9, padding7, 0, padding7);
            }
            deleteView.setImageResource(R.drawable.ic_news_item_delete_new);
            // Adds a fixed marker value to the shared CpcExtInfo instance whenever the new icon
            // style is used.
            CpcExtInfo.getInstance().addValue("feed_dislike_new");
        }
        // The 4dp left margin is applied only when the bottom view's parent gave it margin-capable
        // params; other param types are left alone.
        ViewGroup.LayoutParams layoutParams = bottomView.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = ScreenUtil.dp2px(4f);
            bottomView.setLayoutParams(marginLayoutParams);
        }

        // Clicks on the delete icon go through ClickDebouncer, with a listener built around this
        // bar, rather than straight to deleteClickListener.
        ClickDebouncer.of(deleteView).setClickListener(new BottomBarClickListener(this));
    }

    /**
     * Forwards a delete click to the listener set by setOnDeleteClickListener, or does nothing
     * when none is set. It is final and package-visible, so helpers in this package can call it.
     */
    final void dispatchDeleteClick(View v) {
        if (deleteClickListener != null) {
            deleteClickListener.onClick(v);
        }
    }

    /**
     * Returns the delete icon, and falls back to the bottom view only if the icon was not found in
     * the inflated layout.
     */
    public View getDeleView() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19284, this, new Object[0], View.class);
            if (result.intercepted && !result.failed) {
                return (View) result.value;
            }
        }
        if (deleteView != null) {
            return deleteView;
        }
        return findViewById(R.id.view_bottom);
    }

    /**
     * Builds a fresh BarConfig from XML attributes. Each part gets a color, with a resource color
     * as the default, and a visible flag that defaults to true; the matching shown flag starts as
     * a copy of it, so both must stay true for that part to appear. The read tip color defaults to
     * a literal ARGB value rather than a resource. Type background color and icon are not read
     * here, so they stay 0 until they are set through BarConfig setters.
     */
    private BarConfig readConfig(TypedArray ta) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19285, this, new Object[]{ta}, BarConfig.class);
            if(result.intercepted && !result.failed) {
                return (BarConfig) result.value;
            }
        }
        BarConfig barConfig = new BarConfig();

        barConfig.typeColor = readColor(ta, R.styleable.TplNewsBottomBar_tpl_type_color, R.color.green_main_35AF5D);
        barConfig.typeVisible = ta.getBoolean(R.styleable.TplNewsBottomBar_tpl_type_visible, true);
        barConfig.typeShown = barConfig.typeVisible;

        barConfig.commentColor = readColor(ta, R.styleable.TplNewsBottomBar_tpl_comment_text_color, R.color.textGray);
        barConfig.commentVisible = ta.getBoolean(R.styleable.TplNewsBottomBar_tpl_comment_visible, true);
        barConfig.commentShown = barConfig.commentVisible;

        barConfig.fromColor = readColor(ta, R.styleable.TplNewsBottomBar_tpl_from_text_color, R.color.textGray);
        barConfig.fromVisible = ta.getBoolean(R.styleable.TplNewsBottomBar_tpl_from_visible, true);
        barConfig.fromShown = barConfig.fromVisible;

        barConfig.timeColor = readColor(ta, R.styleable.TplNewsBottomBar_tpl_time_text_color, R.color.textGray);
        barConfig.timeVisible = ta.getBoolean(R.styleable.TplNewsBottomBar_tpl_time_visible, true);
        barConfig.timeShown = barConfig.timeVisible;

        barConfig.deleteVisible = ta.getBoolean(R.styleable.TplNewsBottomBar_tpl_delete_visible, true);
        barConfig.deleteShown = barConfig.deleteVisible;

        barConfig.readTipsColor = ta.getColor(R.styleable.TplNewsBottomBar_tpl_read_tips_text_color, 0xFFFF6161);
        barConfig.readTipsVisible = ta.getBoolean(R.styleable.TplNewsBottomBar_tpl_read_tips_visible, true);
        barConfig.readTipsShown = barConfig.readTipsVisible;

        return barConfig;
    }

    /**
     * Pushes cfg's colors, type background and type icon to the views, skipping any value equal to
     * the one last recorded as applied in cfg, then records the new value. The applied fields
     * start at 0, so a color or icon of 0 on a fresh config counts as already applied and nothing
     * is written for it. Unlike the colors, delete visibility is set on every call.
     */
    private void applyConfig(BarConfig cfg) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19286, this, new Object[]{cfg}, void.class);
            if(result.intercepted && !result.failed) {
                return;
            }
        }
        if (cfg.typeColorApplied != cfg.typeColor) {
            typeView.setTextColor(cfg.typeColor);
            cfg.typeColorApplied = cfg.typeColor;
        }

        if (cfg.fromColor != cfg.fromColorApplied) {
            fromView.setTextColor(cfg.fromColor);
            cfg.fromColorApplied = cfg.fromColor;
        }

        if (cfg.commentColor != cfg.commentColorApplied) {
            commentView.setTextColor(cfg.commentColor);
            cfg.commentColorApplied = cfg.commentColor;
        }

        if (cfg.timeColor != cfg.timeColorApplied) {
            timeView.setTextColor(cfg.timeColor);
            cfg.timeColorApplied = cfg.timeColor;
        }

        // The delete icon shows only when both flags are true; if either is false it is GONE and
        // takes no space in the row.
        boolean deleteShown = cfg.deleteVisible && cfg.deleteShown;
        deleteView.setVisibility(deleteShown ? VISIBLE : GONE);

        if (cfg.readTipsColor != cfg.readTipsColorApplied) {
            readTipsView.setTextColor(cfg.readTipsColor);
            cfg.readTipsColorApplied = cfg.readTipsColor;
        }

        // The drawable is made once per bar with 4dp corners and attached to the type label, so
        // the color step below only has to recolor it.
        if (background == null) {
            background = new GradientDrawable();
            background.setCornerRadius(4);
            background.setCornerRadius(ScreenUtil.convertDpToPx(getContext(), 4));
            typeView.setBackground(background);
        }

        // The fill and a zero-width stroke both take the background color, and the drawable is
        // attached again so the label picks up the change.
        if (cfg.typeBackgroundColor != cfg.typeBackgroundColorApplied) {
            background.setColor(cfg.typeBackgroundColor);
            background.setStroke(0, cfg.typeBackgroundColor);
            cfg.typeBackgroundColorApplied = cfg.typeBackgroundColor;
            typeView.setBackground(background);
        }

        // A positive resource id puts a 10dp square icon to the left of the type text, with 2dp of
        // spacing; 0 or a negative id clears all compound drawables. The id is recorded as applied
        // even if the drawable could not be loaded, so the same id is not tried again.
        if (cfg.typeIconRes != cfg.typeIconApplied) {
            if (cfg.getTypeIconRes() > 0 && getContext() != null && getContext().getResources() != null) {
                Drawable drawable = getContext().getResources().getDrawable(cfg.getTypeIconRes());
                if (drawable != null) {
                    int size = ScreenUtil.dp2px(10f);
                    drawable.setBounds(0, 0, size, size);
                    typeView.setCompoundDrawables(drawable,null,null,null);
                    typeView.setCompoundDrawablePadding(ScreenUtil.dp2px(2f));
                }
            } else {
                typeView.setCompoundDrawables(null,null,null,null);
            }
            cfg.typeIconApplied = cfg.typeIconRes;
        }
    }

    /**
     * Reads a color attribute. The fallback resource color is resolved first, so it is looked up
     * even when the attribute is present.
     */
    private int readColor(TypedArray ta, int attr, int expectColor) {
        if(sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19287, this, new Object[]{ta,attr,expectColor}, int.class);
            if(result.intercepted && !result.failed) {
                return (int) result.value;
            }
        }
        return ta.getColor(attr, resolveColor(expectColor));
    }

    /**
     * From API 23 the color comes from Context.getColor, which honors the theme; older releases
     * use Resources.getColor.
     */
    private int resolveColor(int expectColor) {
        if(sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19288, this, new Object[]{expectColor}, int.class);
            if(result.intercepted && !result.failed) {
                return (int) result.value;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getContext().getColor(expectColor);
        } else {
            return getResources().getColor(expectColor);
        }
    }

    /**
     * Returns the bar's own config object itself, so edits made to it take effect at the next
     * setConfig call.
     */
    public BarConfig getConfig() {
        if(sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19289, this, new Object[0], BarConfig.class);
            if(result.intercepted && !result.failed) {
                return (BarConfig) result.value;
            }
        }
        return config;
    }

    /**
     * Applies colors, the icon and delete visibility from cfg, then replays its five texts through
     * the label setters. Those setters store the text in the bar's own config and check that
     * config's flags. Passing a different BarConfig therefore takes colors and delete visibility
     * from cfg, but text visibility from the bar's own config.
     */
    public void setConfig(BarConfig cfg) {
        if(sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19290, this, new Object[]{cfg}, void.class);
            if(result.intercepted && !result.failed) {
                return;
            }
        }
        applyConfig(cfg);
        setType(cfg.type);
        setFrom(cfg.from);
        setComment(cfg.comment);
        setTime(cfg.time);
        setReadTips(cfg.readTips);
    }

    /**
     * Stores the text, then shows the type label only when both type flags are true and the text
     * is not empty. Null or empty text hides the label with GONE and leaves the old text in the
     * view.
     */
    public void setType(CharSequence type) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19291, this, new Object[]{type}, void.class);
            if(result.intercepted && !result.failed) {
                return;
            }
        }
        config.type = type;
        if (config.typeShown && config.typeVisible) {
            if (TextUtils.isEmpty(type)) {
                typeView.setVisibility(GONE);
            } else {
                typeView.setVisibility(VISIBLE);
                typeView.setText(type);
            }
        } else {
            typeView.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setType, applied to the source label: both from flags must be true and the text
     * must not be empty, otherwise the label is GONE.
     */
    public void setFrom(CharSequence from) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19292, this, new Object[]{from}, void.class);
            if(result.intercepted && !result.failed) {
                return;
            }
        }
        config.from = from;
        if (config.fromShown && config.fromVisible) {
            if (TextUtils.isEmpty(from)) {
                fromView.setVisibility(GONE);
            } else {
                fromView.setVisibility(VISIBLE);
                fromView.setText(from);
            }
        } else {
            fromView.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setType, applied to the time label with the time flags.
     */
    public void setTime(CharSequence time) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19293, this, new Object[]{time}, void.class);
            if(result.intercepted && !result.failed) {
                return;
            }
        }
        config.time = time;
        if (config.timeShown && config.timeVisible) {
            if (TextUtils.isEmpty(time)) {
                timeView.setVisibility(GONE);
            } else {
                timeView.setVisibility(VISIBLE);
                timeView.setText(time);
            }
        } else {
            timeView.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setType, applied to the comment label with the comment flags.
     */
    public void setComment(CharSequence comment) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19294, this, new Object[]{comment}, void.class);
            if(result.intercepted && !result.failed) {
                return;
            }
        }
        config.comment = comment;
        if (config.commentShown && config.commentVisible) {
            if (TextUtils.isEmpty(comment)) {
                commentView.setVisibility(GONE);
            } else {
                commentView.setVisibility(VISIBLE);
                commentView.setText(comment);
            }
        } else {
            commentView.setVisibility(GONE);
        }
    }

    /**
     * Same rule as setType, but the whole read tip layout is shown or hidden, while the text goes
     * to the inner label.
     */
    public void setReadTips(CharSequence tips) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19295, this, new Object[]{tips}, void.class);
            if(result.intercepted && !result.failed) {
                return;
            }
        }
        config.readTips = tips;
        if (config.readTipsVisible && config.readTipsShown) {
            if (TextUtils.isEmpty(tips)) {
                readTipsLayout.setVisibility(GONE);
            } else {
                readTipsLayout.setVisibility(VISIBLE);
                readTipsView.setText(tips);
            }
        } else {
            readTipsLayout.setVisibility(GONE);
        }
    }

    /**
     * Reports the layout's current visibility, so it is false both when a read tip flag is off and
     * when the last tip was empty.
     */
    public boolean isReadTipsVisible() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19296, this, new Object[0], boolean.class);
            if(result.intercepted && !result.failed) {
                return (boolean) result.value;
            }
        }
        return readTipsLayout.getVisibility() == VISIBLE;
    }

    /**
     * Replaces any earlier listener; passing null stops delete clicks from being forwarded.
     */
    public void setOnDeleteClickListener(OnClickListener l) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19297, this, new Object[]{l}, void.class);
            if(result.intercepted && !result.failed) {
                return;
            }
        }
        deleteClickListener = l;
    }

    /**
     * Sets the four labels to the given size in dp units; the read tip label keeps its own size.
     */
    public void setTextSize(int dp) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19298, this, new Object[]{dp}, void.class);
            if(result.intercepted && !result.failed) {
                return;
            }
        }
        typeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        fromView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        commentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp);
    }

    /**
     * Settings for one bar: texts, colors, icon and paired visible and shown flags, plus applied
     * fields that hold the last color or icon written to the views. The setters here only store
     * values; nothing on screen changes until the config is passed to TplNewsBottomBar.setConfig.
     * Each setter first defers to this class's own static sMethodTrampoline, the same way the
     * bar's methods do.
     */
    public static class BarConfig {
        public static MethodTrampoline sMethodTrampoline;
        private CharSequence type, from, time, comment, readTips;
        private int typeColor, typeBackgroundColor, fromColor, commentColor, timeColor, readTipsColor;
        /**
         * Each part has two flags that are combined with AND. readConfig starts both from one
         * attribute, and the separate setters some parts have let either flag hide that part on
         * its own.
         */
        private boolean typeVisible, typeShown, fromVisible, fromShown, commentVisible, commentShown, timeVisible, timeShown, deleteVisible, deleteShown, readTipsVisible, readTipsShown;
        /**
         * Drawable resource id for the icon beside the type text; 0 or less means no icon.
         */
        @DrawableRes
        private int typeIconRes;

        // state
        private int typeColorApplied, typeBackgroundColorApplied, fromColorApplied, commentColorApplied, timeColorApplied, readTipsColorApplied, typeIconApplied;

        public void setTypeText(CharSequence typeText) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19301, this, new Object[]{typeText}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.type = typeText;
        }

        public void setTypeColor(int typeColor) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19303, this, new Object[]{typeColor}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.typeColor = typeColor;
        }

        public void setTypeBackgroundColor(int typeBackgroundColor) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19305, this, new Object[]{typeBackgroundColor}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.typeBackgroundColor = typeBackgroundColor;
        }

        public int getTypeIconRes() {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19306, this, new Object[0], int.class);
                if(result.intercepted && !result.failed) {
                    return (int) result.value;
                }
            }
            return typeIconRes;
        }

        /**
         * Takes effect at the next setConfig, and only if the id differs from the one last
         * applied.
         */
        public void setTypeIconRes(@DrawableRes int typeIconRes) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19307, this, new Object[]{typeIconRes}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.typeIconRes = typeIconRes;
        }

        public void setFromText(CharSequence fromText) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19312, this, new Object[]{fromText}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.from = fromText;
        }

        public void setFromColor(int fromColor) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19314, this, new Object[]{fromColor}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.fromColor = fromColor;
        }

        /**
         * A false value hides the source label at the next setFrom or setConfig, whatever the from
         * visible flag says.
         */
        public void setFromShown(boolean fromShown) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19317, this, new Object[]{fromShown}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.fromShown = fromShown;
        }

        public void setCommentText(CharSequence commentText) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19319, this, new Object[]{commentText}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.comment = commentText;
        }

        public void setCommentColor(int commentColor) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19321, this, new Object[]{commentColor}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.commentColor = commentColor;
        }

        public void setTimeText(CharSequence timeText) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19326, this, new Object[]{timeText}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.time = timeText;
        }

        public void setTimeColor(int timeColor) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19328, this, new Object[]{timeColor}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.timeColor = timeColor;
        }

        /**
         * Both time flags must be true for the label to show. Setting this one or setTimeVisible
         * to false hides it at the next setTime or setConfig.
         */
        public void setTimeShown(boolean timeShown) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19330, this, new Object[]{timeShown}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.timeShown = timeShown;
        }

        public void setTimeVisible(boolean timeVisible) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19331, this, new Object[]{timeVisible}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.timeVisible = timeVisible;
        }

        /**
         * The read tip layout shows only when this flag and the read tip shown flag are both true
         * and the tip text is not empty.
         */
        public void setReadTipsVisible(boolean readTipsVisible) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19338, this, new Object[]{readTipsVisible}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.readTipsVisible = readTipsVisible;
        }

        /**
         * Combined with deleteVisible by AND in applyConfig, so the icon changes only when the
         * config is next passed to setConfig.
         */
        public void setDeleteShown(boolean deleteShown) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19340, this, new Object[]{deleteShown}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.deleteShown = deleteShown;
        }

        /**
         * Either delete flag set to false makes applyConfig set the icon to GONE.
         */
        public void setDeleteVisible(boolean deleteVisible) {
            if (sMethodTrampoline != null) {
                TrampolineResult result = sMethodTrampoline.invoke(1, 19341, this, new Object[]{deleteVisible}, void.class);
                if(result.intercepted && !result.failed) {
                    return;
                }
            }
            this.deleteVisible = deleteVisible;
        }
    }
}

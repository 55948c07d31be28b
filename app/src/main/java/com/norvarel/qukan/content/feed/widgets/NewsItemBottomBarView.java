/*
 * Bottom strip of a feed news item: it inflates one of four layouts chosen by the
 * layout_style_type attribute, looks up the type tag, source, comment count, time and delete
 * views, and colors them from styled attributes. setData then fills the strip from a
 * NewsItemModel. It hands the left tag to updateTypeTag first, then sets source, time and the
 * delete button. The remaining setters let a caller change source color, visibility, truncation,
 * root height and text size afterwards. Every method except the constructors first offers the call
 * to the static sMethodTrampoline. When that reports the call intercepted and not to proceed, the
 * method returns at once, with the trampoline's value where one is returned.
 */
package com.norvarel.qukan.content.feed.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ConvertUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.ad.cpc.CpcExtInfo;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.model.base.ContentTypeColorModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.utils.RelativeTimeUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.Date;

public class NewsItemBottomBarView extends LinearLayout {

    /**
     * Shared by all instances; while it is null every method simply runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * These public views are resolved by id in initViews, so each inflated layout has to contain
     * every one of these ids; callers also read and change them directly.
     */
    public TextView typeView;
    public TextView fromView;
    public TextView commentNumView;
    public TextView timeView;
    public ImageView deleteView;
    public LinearLayout readGuideLayout;
    public TextView readGuideTipView;
    /**
     * Inner root of the inflated layout; setRootViewHeight and the left margin change this view's
     * params, not those of the bar itself.
     */
    private View rootView;

    public NewsItemBottomBarView(Context context) {
        this(context, null);
    }

    public NewsItemBottomBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsItemBottomBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The array is handed to initViews and recycled only after it returns, because initViews
        // still reads the color attributes from it.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewsItemBottomBarView);

        // A missing attribute yields 0 and the default layout; 2 or any value other than 0, 1, 3
        // and 4 throws, so a bad XML value fails while inflating.
        int layoutType = typedArray.getInt(R.styleable.NewsItemBottomBarView_layout_style_type, 0);
        if (layoutType == 0) {
            // Attaching to this makes the inflated views children of the bar, which is what lets
            // initViews find them with findViewById.
            LayoutInflater.from(context).inflate(R.layout.view_news_item_bottom_bar, this, true);
        } else if (layoutType == 1) {
            LayoutInflater.from(context).inflate(R.layout.view_news_item_bottom_bar_style, this, true);
        } else if (layoutType == 3) {
            LayoutInflater.from(context).inflate(R.layout.view_news_item_bottom_bar_align_style, this, true);
        } else if (layoutType == 4) {
            LayoutInflater.from(context).inflate(R.layout.view_news_item_bottom_bar_style_new_ui, this, true);
        } else {
            throw new IllegalArgumentException("layout_style_type属性的值不对");
        }
        initViews(typedArray);
        typedArray.recycle();
    }

    private void initViews(TypedArray typedArray) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19192, this, new Object[]{typedArray}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        rootView = findViewById(R.id.news_item_bottom_bar_root_view);
        typeView = findViewById(R.id.tv_type);
        fromView = findViewById(R.id.tv_from);
        commentNumView = findViewById(R.id.tv_comment_num);
        timeView = findViewById(R.id.tv_time);
        deleteView = findViewById(R.id.iv_delete);

        // With smart loading on, the delete icon stretches to the bar height with 14 units of left
        // padding from ScreenUtil.getPixelSize and uses the newer icon, and feed_dislike_new is
        // added to CpcExtInfo.
        if (ContentSwitch.getInstance().isSmartLoadEnabled()) {
            deleteView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            int padding = ScreenUtil.getPixelSize(14);
            deleteView.setPadding(padding, 0, 0, 0);
            deleteView.setImageResource(R.mipmap.ic_news_item_delete_new);

            CpcExtInfo.getInstance().addValue("feed_dislike_new");
        } else {
            deleteView.setImageResource(R.mipmap.ic_news_item_delete);
        }

        readGuideLayout = findViewById(R.id.ll_read_guide_tip);
        readGuideTipView = findViewById(R.id.tv_read_guide_tip);


        // Colors fall back in a chain: source, comment count and time use their own attribute,
        // else default_text_color, else textGray; only the type tag falls back to
        // green_main_35AF5D instead.
        int defColor = getCompatColor(R.color.textGray);

        int defaultTextColor = typedArray.getColor(R.styleable.NewsItemBottomBarView_default_text_color, defColor);
        int typeColor = typedArray.getColor(R.styleable.NewsItemBottomBarView_type_color, getCompatColor(R.color.green_main_35AF5D));
        typeView.setTextColor(typeColor);

        int fromTextColor = typedArray.getColor(R.styleable.NewsItemBottomBarView_from_text_color, defaultTextColor);
        fromView.setTextColor(fromTextColor);

        int commentNumTextColor = typedArray.getColor(R.styleable.NewsItemBottomBarView_comment_num_text_color, defaultTextColor);
        commentNumView.setTextColor(commentNumTextColor);

        int timeTextColor = typedArray.getColor(R.styleable.NewsItemBottomBarView_time_text_color, defaultTextColor);
        timeView.setTextColor(timeTextColor);

        // The 15 dp left margin is applied only when the root's params support margins; other
        // params are left as inflated.
        ViewGroup.LayoutParams rootLayoutParams = rootView.getLayoutParams();
        if (rootLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) rootLayoutParams).leftMargin = ScreenUtil.dp2px(15);
            rootView.setLayoutParams(rootLayoutParams);
        }
    }

    /**
     * API 23 and later resolve through Context.getColor, older levels through Resources.getColor,
     * so callers can pass the same resource id everywhere.
     */
    private int getCompatColor(int colorId) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19193, this, new Object[]{colorId}, Integer.TYPE);
            if (result.intercepted && !result.proceed) {
                return (int) result.value;
            }
        }

        int color;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = getContext().getColor(colorId);
        } else {
            color = getResources().getColor(colorId);
        }
        return color;
    }

    /**
     * After the trampoline check, a null model leaves every view exactly as the previous call set
     * it.
     */
    public void setData(NewsItemModel model, ContentTypeColorModel typeColorModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19194, this, new Object[]{model, typeColorModel}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        if (model == null) {
            return;
        }
        // The tag is updated first; typeColorModel is dereferenced there only when the model has a
        // tip that survives the content type filter.
        updateTypeTag(model, typeColorModel);

        // The comment count is hidden on every bind and nothing in this class shows it again.
        commentNumView.setVisibility(View.GONE);

        String modelFrom = model.getSource();
        // A source of only whitespace counts as absent, and for content type 14 the source is
        // hidden even when present.
        boolean visible = modelFrom != null && !TextUtils.isEmpty(modelFrom.trim());
        int maxSourceTextLength = 10;
        if (visible && model.getContentType() != 14) {
            // Sources longer than 10 characters are cut and get an ellipsis: ABCDEFGHIJKL becomes
            // ABCDEFGHIJ..., while a source of exactly 10 characters is shown whole.
            final String finalFrom = modelFrom.length() > maxSourceTextLength
                    ? modelFrom.substring(0, maxSourceTextLength) + "..." : modelFrom;
            fromView.setVisibility(View.VISIBLE);
            fromView.setText(finalFrom);
        } else {
            fromView.setVisibility(View.GONE);
        }

        // Content type 5 and entries of type active put their tips text where the time would go.
        if (model.getContentType() == 5) {
            timeView.setText(model.getTips());
        } else if ("active".equals(model.getType())) {
            // 活动事件词条底部时间直接显示tips
            timeView.setText(model.getTips());
        } else {
            // showTime is in seconds and is scaled to milliseconds, so 90 becomes 90000; a
            // non-empty publishTime is parsed as milliseconds already and takes precedence.
            Date showTime = new Date(model.getShowTime() * 1000L);
            if (!TextUtils.isEmpty(model.publishTime)) {
                showTime = new Date(Long.valueOf(model.publishTime));
            }
            timeView.setText(RelativeTimeUtils.formatRelativeTime(new Date(), showTime));
        }

           /*底部右下角的一对一不喜欢**/
        if (model.getUnlikeEnable() == 1) {
            // When the dislike icon is shown the time gets 3 dp of right padding; otherwise the
            // padding is reset to zero, since an earlier setData call may have set it.
            timeView.setPadding(0, 0, ScreenUtil.dp2px(getContext(), 3), 0);
            deleteView.setVisibility(View.VISIBLE);
        } else {
            timeView.setPadding(0, 0, 0, 0);
            deleteView.setVisibility(View.GONE);
        }

        // Cover show type 7 is handled last so it overrides earlier choices: text turns white and
        // the delete icon is hidden even when unlikeEnable is 1; setData does not set these colors
        // back for other cover types.
        int newsType = ConvertUtils.parseInt(model.getCoverShowType());
        if (newsType == 7) {
            fromView.setTextColor(getCompatColor(R.color.white));
            timeView.setTextColor(getCompatColor(R.color.white));
            commentNumView.setTextColor(getCompatColor(R.color.white));
            deleteView.setVisibility(GONE);
        }
    }

    /**
     * 左下角的tag
     */
    private void updateTypeTag(NewsItemModel model, ContentTypeColorModel typeColorModel) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 19196, this, new Object[]{model, typeColorModel}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        int contentType = model.getContentType();

        String tips = model.getTips();
        // Types 3, 5 and 12 blank the tip, so their tag is always hidden; for type 5 setData shows
        // that tip in the time slot instead.
        tips = (contentType == 3 || contentType == 5 || contentType == 12) ? "" : tips;
        if (TextUtils.isEmpty(tips)) {
            typeView.setVisibility(View.GONE);
        } else {
            // active类型词条隐藏类型标签
            if ("active".equals(model.getType())) {
                typeView.setVisibility(View.GONE);
            } else {
                typeView.setVisibility(View.VISIBLE);
            }
            // The text color starts from the per-type color and is replaced by tipsColor when
            // Color.parseColor accepts it; a value it rejects throws, the exception is swallowed
            // and the default stays.
            int color = typeColorModel.getContentTypeColor(contentType);
            try {
                color = Color.parseColor(model.getTipsColor());
            } catch (Exception ex) {
            }

            // The background is reloaded from the resource and then mutated, so the fill and
            // stroke set below apply to this view's drawable only; the cast requires that resource
            // to be a GradientDrawable.
            typeView.setBackgroundResource(R.drawable.bg_infomation_type);
            GradientDrawable gradientDrawable = (GradientDrawable) typeView.getBackground().mutate();
            ViewGroup.LayoutParams layoutParams = typeView.getLayoutParams();
            // Except for content type 14, the tag gets a 12 dp right margin and no top margin, but
            // only when its params are LinearLayout params.
            if (model.getContentType() != 14) {
                if (layoutParams instanceof LinearLayout.LayoutParams) {
                    int topMargin = ScreenUtil.dp2px(getContext(), 0);
                    int rightMargin = ScreenUtil.dp2px(getContext(), 12);
                    ((LinearLayout.LayoutParams) layoutParams).setMargins(0, topMargin, rightMargin, 0);
                }
                typeView.setLayoutParams(layoutParams);
            }
            // The fill follows the same rule with tipsBgColor, so when neither tip color parses,
            // text and fill both use the per-type color.
            int bgColor = typeColorModel.getContentTypeColor(contentType);
            try {
                bgColor = Color.parseColor(model.getTipsBgColor());
            } catch (Exception ex) {
            }
            gradientDrawable.setColor(bgColor);
            // A stroke width of 0 draws no border; only the fill shows.
            gradientDrawable.setStroke(0, color);
            gradientDrawable.setCornerRadius(4f);
            gradientDrawable.setCornerRadius(ScreenUtil.toPixels(getContext(), 4));
            typeView.setTextColor(color);
            typeView.setText(tips);
            typeView.setGravity(Gravity.CENTER);
            // Horizontal padding of 3 dp and half a dp at the bottom, with gravity centered, set
            // the text inside the filled shape.
            typeView.setPadding(ScreenUtil.dp2px(getContext(), 3), 0,
                    ScreenUtil.dp2px(getContext(), 3),
                    ScreenUtil.dp2px(getContext(), 0.5f));
        }
    }

    /**
     * Only the delete icon gets the listener; whether it is visible is decided in initViews and
     * setData.
     */
    public void setOnClickDeleteListener(View.OnClickListener listener) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19197, this, new Object[]{listener}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        deleteView.setOnClickListener(listener);
    }

    public void setFromColor(int color) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19198, this, new Object[]{color}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        this.fromView.setTextColor(color);
    }

    public void setFromVisible(boolean visible) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19199, this, new Object[]{visible}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        this.fromView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the visibility of readGuideLayout is checked; nothing in this class changes it, so
     * callers set it through the public field.
     */
    public boolean isReadGuideVisible() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19200, this, new Object[]{}, Boolean.TYPE);
            if (result.intercepted && !result.proceed) {
                return (boolean) result.value;
            }
        }

        return readGuideLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Same blank test and truncation as setData but with the caller's limit and without the
     * content type 14 rule; with maxLength 6, ABCDEFGH becomes ABCDEF... The model must not be
     * null here.
     */
    public void setSourceWithLimit(NewsItemModel model, int maxLength) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19201, this, new Object[]{model, maxLength}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        String modelFrom = model.getSource();
        boolean visible = modelFrom != null && !TextUtils.isEmpty(modelFrom.trim());
        int maxSourceTextLength = maxLength;
        if (visible) {
            final String finalFrom = modelFrom.length() > maxSourceTextLength
                    ? modelFrom.substring(0, maxSourceTextLength) + "..." : modelFrom;
            fromView.setVisibility(View.VISIBLE);
            fromView.setText(finalFrom);
        } else {
            fromView.setVisibility(View.GONE);
        }
    }

    /**
     * The height is in pixels and goes to the inner root view, not to the bar itself.
     */
    public void setRootViewHeight(int height) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19203, this, new Object[]{height}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = height;
        rootView.setLayoutParams(layoutParams);
    }

    /**
     * TextView.setTextSize(float) reads the value as scaled pixels, so 12 gives 12sp on all four
     * text views; the delete icon keeps its size.
     */
    public void setTextSize(int textSize) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19204, this, new Object[]{textSize}, Void.TYPE);
            if (result.intercepted && !result.proceed) {
                return;
            }
        }

        typeView.setTextSize(textSize);
        fromView.setTextSize(textSize);
        commentNumView.setTextSize(textSize);
        timeView.setTextSize(textSize);
    }
}

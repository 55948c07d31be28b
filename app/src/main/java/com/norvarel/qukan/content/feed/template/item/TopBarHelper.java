/*
 * Binds the optional top bar and the title of a feed item. bindTopBar inflates the bar from its
 * ViewStub on the first item whose feed_show_type is 1 and attaches its click listener then. It
 * shows and fills the bar for type 1 and hides it for other types, and isTopBarVisible reports the
 * result. initTitle sets the title text, the page's title size, the enabled flag from the read
 * state, and a text color built from the item's font color, falling back to the colors the title
 * had when first seen. The title helpers are static and keep state only in a tag on the TextView.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.widgets.NewsItemTopBarView;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TopBarHelper {
    /**
     * Log calls below run only when Lottie's L.DBG flag is set.
     */
    private static final boolean DEBUG = com.airbnb.lottie.L.DBG;

    /**
     * Null until the stub is inflated; after that the same view is reused for every later bind
     * through this helper.
     */
    private NewsItemTopBarView topBarView;

    private ViewStub viewStub;
    /**
     * Id of the inflated bar, looked up in the item view right after inflation.
     */
    private int topBarViewId;

    public TopBarHelper(ViewStub viewStub, int topBarViewId) {
        this.viewStub = viewStub;
        this.topBarViewId = topBarViewId;
    }

    public static MethodTrampoline sMethodTrampoline;

    public void bindTopBar(final BaseFeedItem item, NewsItemModel data) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18262, this, new Object[]{item, data}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // A null item or data leaves the bar exactly as the previous bind left it.
        if (item == null || data == null) return;

        int type = data.feed_show_type;
        // Any type other than 1 hides the bar if it was already inflated; an uninflated stub is
        // left alone.
        if (type != 1) {
            if (topBarView != null) {
                topBarView.setVisibility(View.GONE);
            }
        } else {

            // Inflation happens at most once on this path because topBarView is set right after,
            // and a ViewStub cannot be inflated twice.
            if (topBarView == null && viewStub != null) {
                viewStub.inflate();
                topBarView = (NewsItemTopBarView) item.getItemView().findViewById(topBarViewId);
                // The listener is set once, at inflation, and reads item.getItemData() at click
                // time, so reports use the item bound at that moment rather than the data from the
                // first bind.
                topBarView.setListener(new NewsItemTopBarView.TopBarClickListener() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onProfileClick() {
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult invoke = trampoline.invoke(1, 18269, this, new Object[0], Void.TYPE);
                            if (invoke.intercepted && !invoke.failed) {
                                return;
                            }
                        }
                        NewsItemModel data = item.getItemData();
                        FeedItemHelper.reportChildViewClick(item, data, 1, 708, false);
                    }

                    @Override
                    public void onFollowClick() {
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult invoke = trampoline.invoke(1, 18270, this, new Object[0], Void.TYPE);
                            if (invoke.intercepted && !invoke.failed) {
                                return;
                            }
                        }
                        NewsItemModel data = item.getItemData();
                        // Profile and follow clicks differ only in the codes and the last flag
                        // passed to reportChildViewClick.
                        FeedItemHelper.reportChildViewClick(item, data, 1, 707, true);
                    }
                });
            }

            if (this.topBarView != null) {
                this.topBarView.setData(data);
                this.topBarView.setVisibility(View.VISIBLE);
                // This report runs on every bind that shows the bar, not on a tap.
                FeedItemHelper.reportChildViewClick(item, data, 6, 603, false);
            }
        }

        if (topBarView != null) {
            // Padding of 15dp left and right, 0 top and 8dp bottom is applied whenever the bar
            // exists, including when it was just hidden.
            topBarView.setPadding(ScreenUtil.dip2px(15f), ScreenUtil.dip2px(0f), ScreenUtil.dip2px(15f), ScreenUtil.dip2px(8f));
        }
    }

    public boolean isTopBarVisible() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18263, this, new Object[0], Boolean.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return ((Boolean) invoke.returnValue).booleanValue();
            }
        }
        // False when the bar was never inflated as well as when it is hidden.
        if (topBarView != null && topBarView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void bindTitle(BaseFeedItem item, TextView tvTitle, NewsItemModel data) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18264, this, new Object[]{item, tvTitle, data}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // Delegates to the static initTitle, so callers with or without a helper instance get the
        // same title binding.
        initTitle(item, tvTitle, data);
    }

    /**
     * tvTitle and data must be non-null, and item.getPageProvider() is dereferenced without a
     * check; the static form passes null as the receiver to the trampoline.
     */
    public static void initTitle(BaseFeedItem item, TextView tvTitle, NewsItemModel data) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(9, 18265, null, new Object[]{item, tvTitle, data}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        tvTitle.setText(data.getTitle());

        Float titleSize = item.getPageProvider().getTitleSize();
        // A null or NaN size leaves the view's current text size as it is.
        if (titleSize != null && !titleSize.isNaN()) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize); //apply the page's title text size
        }

        tvTitle.setEnabled(!data.isRead()); //read items use the disabled (gray) title color
        // Color failures are caught so a bad font color never stops binding. An item without a
        // usable font color gets the title's own colors back, so a reused view drops the previous
        // item's.
        try {
            if (DEBUG) Log.d("TopBarHelper", "initTitle() getFontColor== " + data.getFontColor());
            // ownTitleColor runs before setTextColor in this block; reversing them would let the
            // first bind store a font color as the title's own.
            ColorStateList ownColor = ownTitleColor(tvTitle);
            ColorStateList titleColor = getTitleColor(data.getFontColor());
            // Example: a font color of "#33AA33" yields green for unread titles, while null, "red"
            // or a malformed value yields the stored colors.
            tvTitle.setTextColor(titleColor != null ? titleColor : ownColor);
        } catch (Exception e) {
            if (DEBUG) Log.e("TopBarHelper", "initTitle() Error: ", e);
        }
    }

    /**
     * The colors the title had when first asked, which must be before any font color is applied.
     * They are kept on the view so later binds can restore them.
     */
    public static ColorStateList ownTitleColor(TextView tvTitle) {
        // A null tag means the colors are not captured yet; after the first call, later calls
        // return the stored list even if the text color has changed since.
        if (tvTitle.getTag(R.id.inew_text_title) == null) {
            tvTitle.setTag(R.id.inew_text_title, tvTitle.getTextColors());
        }
        return (ColorStateList) tvTitle.getTag(R.id.inew_text_title);
    }

    @Nullable
    public static ColorStateList getTitleColor(String titleColor) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(9, 18266, null, new Object[]{titleColor}, ColorStateList.class);
            if (invoke.intercepted && !invoke.failed) {
                return (ColorStateList) invoke.returnValue;
            }
        }
        if (DEBUG) Log.d("TopBarHelper", "getTitleColor() titleColor== " + titleColor);
        // Only strings starting with '#' are parsed, so names like "red" that Color.parseColor
        // would accept return null instead.
        if (isHexColor(titleColor)) {
            try {
                // Malformed values such as "#12" make parseColor throw IllegalArgumentException,
                // which is caught below and gives null.
                int hexColor = Color.parseColor(titleColor);
                int disabledColor = App.get().getResources().getColor(R.color.textGray);
                // The item's color is used for the enabled state, and textGray for the pressed and
                // disabled states.
                return createColorStateList(disabledColor, hexColor);
            } catch (Exception e) {
                if (DEBUG) Log.w("TopBarHelper", "getTitleColor() Error: ", e);
            }
        }

        return null;
    }

    private static boolean isHexColor(String color) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(10, 18267, null, new Object[]{color}, Boolean.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return ((Boolean) invoke.returnValue).booleanValue();
            }
        }
        // Only the leading '#' is checked; the digits are left to parseColor.
        return !TextUtils.isEmpty(color) && color.startsWith("#");
    }

    private static ColorStateList createColorStateList(int disabled, int normal) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(10, 18268, null, new Object[]{Integer.valueOf(disabled), Integer.valueOf(normal)}, ColorStateList.class);
            if (invoke.intercepted && !invoke.failed) {
                return (ColorStateList) invoke.returnValue;
            }
        }
        // ColorStateList takes the first matching state set: pressed gives the disabled color, any
        // other enabled state gives the normal color, and the empty set matches the rest, which
        // covers a read item's disabled title. Example: with red as normal, an unread idle title
        // is red, and a read or pressed title is gray.
        final int[] colors = new int[]{disabled, normal, disabled};
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        };
        return new ColorStateList(states, colors);
    }

}

/*
 * Builds a paged emoji keyboard: a ViewPager whose pages are emoji grids, plus a row of
 * page-indicator images. The two-argument constructor reads the styled attributes that choose the
 * delete and indicator drawables, then inflates the board. It then creates EmojiPageAdapter, which
 * builds every grid page at once, and EmojiIndicator, which adds one image per page. Page
 * selection moves the highlighted indicator. A tap on a grid cell becomes the emoji's character
 * string, or /DEL for the last cell, and is handed to the listener from setItemClickListener. show
 * and hide only switch visibility.
 */
package com.norvarel.feed.video.emoji.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.emoji.EmojiGridAdapter;
import com.norvarel.feed.video.emoji.EmojiPager;
import com.norvarel.feed.video.emoji.EmojiUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji键盘
 */
public class EmojiKeyboard extends LinearLayout {
    /**
     * Each class here, including the nested and anonymous ones, has its own static
     * sMethodTrampoline. When it is set, each non-constructor method offers its call to invoke
     * first. If that call succeeds without pass-through, the method returns invoke's result.
     */
    public static MethodTrampoline sMethodTrampoline;

    public EmojiKeyboard(Context context) {
        super(context);
        MethodBeat.i(6854);
        this.context = context;
        readAttributes(null);
        MethodBeat.o(6854);
    }

    /**
     * Only this constructor, the one used by XML inflation, inflates the board and builds the
     * pager and indicator. The other two only read attributes, leaving viewPager and indicator
     * null.
     */
    public EmojiKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        MethodBeat.i(6856);
        this.context = context;
        // context and the three resource fields must be set before the adapter and indicator are
        // built below, since both read them while creating their pages and images.
        readAttributes(attrs);
        // The board layout is inflated straight into this LinearLayout, which is why findViewById
        // on it can reach view_pager and indicator.
        LayoutInflater.from(getContext()).inflate(R.layout.feed_comment_input_emoji_board, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = new EmojiIndicator((ViewGroup) findViewById(R.id.indicator));
        viewPager.setAdapter(new EmojiPageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MethodBeat.i(6861);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 2628, this, new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, Void.TYPE);
                    if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                        MethodBeat.o(6861);
                        return;
                    }
                }
                MethodBeat.o(6861);
            }

            @Override
            public void onPageSelected(int position) {
                MethodBeat.i(6862);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 2629, this, new Object[]{new Integer(position)}, Void.TYPE);
                    if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                        MethodBeat.o(6862);
                        return;
                    }
                }
                // Keeps the highlighted indicator image in step with the page the pager settles
                // on.
                indicator.setCurrentPage(position);
                MethodBeat.o(6862);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                MethodBeat.i(6863);
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult trampolineResult = trampoline.invoke(1, 2630, this, new Object[]{new Integer(state)}, Void.TYPE);
                    if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                        MethodBeat.o(6863);
                        return;
                    }
                }
                MethodBeat.o(6863);
            }
        });
        MethodBeat.o(6856);
    }

    public EmojiKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        MethodBeat.i(6855);
        this.context = context;
        readAttributes(attrs);
        MethodBeat.o(6855);
    }

    private Context context;
    private ViewPager viewPager;
    private EmojiIndicator indicator;
    /**
     * -1 means no attribute gave a drawable, so the built-in drawable is used. These initializers
     * run right after super() and before readAttributes, so the defaults are in place when it
     * runs.
     */
    private int deleteIconRes = -1;
    private int indicatorRes = -1;
    private int indicatorHoverRes = -1;

    private void readAttributes(AttributeSet attrs) {
        MethodBeat.i(6857);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 2624, this, new Object[]{attrs}, Void.TYPE);
            if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                MethodBeat.o(6857);
                return;
            }
        }
        // With null attributes, all three resource fields keep -1.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.feed_comment_EmojiKeyboard);
            deleteIconRes = a.getResourceId(R.styleable.feed_comment_EmojiKeyboard_comment_deleteIcon, -1);
            indicatorRes = a.getResourceId(R.styleable.feed_comment_EmojiKeyboard_comment_emojiIndicator, -1);
            indicatorHoverRes = a.getResourceId(R.styleable.feed_comment_EmojiKeyboard_comment_emojiIndicatorHover, -1);
            a.recycle();
        }
        MethodBeat.o(6857);
    }

    /**
     * 表情被点击监听器
     */
    private OnEmojiClickListener itemClickListener;

    public void setItemClickListener(OnEmojiClickListener itemClickListener) {
        MethodBeat.i(6858);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2625, this, new Object[]{itemClickListener}, Void.TYPE);
            if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                MethodBeat.o(6858);
                return;
            }
        }
        // Grid click handlers read this field at tap time, so replacing it affects later taps on
        // every page. Null makes taps do nothing.
        this.itemClickListener = itemClickListener;
        MethodBeat.o(6858);
    }

    public void show() {
        MethodBeat.i(6859);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2626, this, new Object[0], Void.TYPE);
            if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                MethodBeat.o(6859);
                return;
            }
        }
        setVisibility(VISIBLE);
        MethodBeat.o(6859);
    }

    public void hide() {
        MethodBeat.i(6860);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 2627, this, new Object[0], Void.TYPE);
            if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                MethodBeat.o(6860);
                return;
            }
        }
        // GONE, unlike INVISIBLE, also frees the layout space the keyboard took.
        setVisibility(GONE);
        MethodBeat.o(6860);
    }

    /**
     * 分页适配器
     */
    private class EmojiPageAdapter extends PagerAdapter {
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Holds one prebuilt page view per pager position. The views stay here for the adapter's
         * life and are reused by instantiateItem.
         */
        private ArrayList<View> pageViews;

        /**
         * Builds every page up front rather than on demand, each with its own EmojiGridAdapter and
         * click handler.
         */
        public EmojiPageAdapter() {
            MethodBeat.i(6864);
            pageViews = new ArrayList<View>();
            int pageCount = EmojiPager.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                // 引入emoji_grid_view布局
                View gridView = LayoutInflater.from(getContext()).inflate(R.layout.feed_comment_input_emoji_grid_view, null);
                GridView gv = (GridView) gridView.findViewById(R.id.gv);
                final EmojiGridAdapter adapter = new EmojiGridAdapter(context);
                int start = i * EmojiPager.getPageSize();
                int end = (i + 1) * EmojiPager.getPageSize();
                // The last page may hold fewer emoji. With, say, a page size of 20 and 50 emoji,
                // page 2 gets start 40 and end 60, cut to 50, so it shows 10 emoji plus the delete
                // cell.
                if (EmojiUtils.getEmojiCount() < end) {
                    end = EmojiUtils.getEmojiCount();
                }
                // In the layout editor the constructor stops on the first page before any view is
                // added, so pageViews stays empty and getCount returns 0.
                if (EmojiKeyboard.this.isInEditMode()) {
                    MethodBeat.o(6864);
                    return;
                }
                List<Integer> resIds = EmojiUtils.getResourceIds(start, end);
                // Every page ends with a delete cell, using deleteIconRes or the built-in drawable
                // when that field is -1.
                if (deleteIconRes == -1)
                    resIds.add(R.drawable.feed_comment_input_emoji_delete);
                else
                    resIds.add(deleteIconRes);
                adapter.setEmojis(resIds);
                gv.setAdapter(adapter);
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public static MethodTrampoline sMethodTrampoline;

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MethodBeat.i(6869);
                        MethodTrampoline trampoline = sMethodTrampoline;
                        if (trampoline != null) {
                            TrampolineResult trampolineResult = trampoline.invoke(1, 2635, this, new Object[]{parent, view, new Integer(position), new Long(id)}, Void.TYPE);
                            if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                                MethodBeat.o(6869);
                                return;
                            }
                        }
                        if (itemClickListener != null) {
                            // The adapter's last position is taken as the delete cell and reported
                            // as /DEL; every other position is treated as an emoji.
                            String emoji = "";
                            // 如果是最后一个
                            if (position == adapter.getCount() - 1)
                                emoji = "/DEL";
                            else {
                                // The emoji index comes from the pager's current item, not from
                                // the page this grid was built for, so it relies on the tapped
                                // grid being the current page. With a page size of 20, page 1 and
                                // position 3 give index 23.
                                char[] emojiCode = Character.toChars(EmojiUtils.getEmojiCode(viewPager.getCurrentItem() * EmojiPager.getPageSize() + position));
                                // Character.toChars gives one char for a code point in the Basic
                                // Multilingual Plane and a surrogate pair above it, so the string
                                // is one or two chars long.
                                for (char anEmojiCode : emojiCode)
                                    emoji = emoji + Character.toString(anEmojiCode);
                            }
                            itemClickListener.onClick(emoji);
                        }
                        MethodBeat.o(6869);
                    }
                });
                pageViews.add(gridView);
            }
            MethodBeat.o(6864);
        }

        @Override
        public int getCount() {
            MethodBeat.i(6865);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 2631, this, new Object[0], Integer.TYPE);
                if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                    final int intValue = ((Integer) trampolineResult.result).intValue();
                    MethodBeat.o(6865);
                    return intValue;
                }
            }
            // Equals the number of pages built, which is EmojiPager.getPageCount() except in edit
            // mode.
            final int size = pageViews.size();
            MethodBeat.o(6865);
            return size;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            MethodBeat.i(6866);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 2632, this, new Object[]{arg0, arg1}, Boolean.TYPE);
                if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                    final boolean booleanValue = ((Boolean) trampolineResult.result).booleanValue();
                    MethodBeat.o(6866);
                    return booleanValue;
                }
            }

            // instantiateItem returns the page view itself as its key, so key and view match by
            // identity.
            final boolean b = arg0 == arg1;
            MethodBeat.o(6866);
            return b;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MethodBeat.i(6867);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 2633, this, new Object[]{container, new Integer(position)}, Object.class);
                if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                    Object object = trampolineResult.result;
                    MethodBeat.o(6867);
                    return object;
                }
            }
            // The page view is taken from pageViews and added to the pager. It is also returned as
            // the key that isViewFromObject and destroyItem later receive.
            container.addView(pageViews.get(position));
            final Object o = pageViews.get(position);
            MethodBeat.o(6867);
            return o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            MethodBeat.i(6868);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 2634, this, new Object[]{container, new Integer(position), object}, Void.TYPE);
                if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                    MethodBeat.o(6868);
                    return;
                }
            }
            // Only detaches the view. It stays in pageViews, so a later instantiateItem can add it
            // again.
            container.removeView((View) object);
            MethodBeat.o(6868);
        }
    }

    /**
     * 页指示器
     */
    private class EmojiIndicator {
        public static MethodTrampoline sMethodTrampoline;
        private ViewGroup container;
        /**
         * Holds one image per page, in page order, so setCurrentPage can index it by page
         * position.
         */
        private ArrayList<ImageView> indicatorViews;

        public EmojiIndicator(ViewGroup indicatorGroup) {
            MethodBeat.i(6870);
            indicatorViews = new ArrayList<ImageView>();
            this.container = indicatorGroup;
            int pageCount = EmojiPager.getPageCount();
            for (int i = 0; i < pageCount; i++) {
                ImageView indicatorImageView = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Converts 4dp to pixels, rounded: density 2.75 gives 11 + 0.5 = 11.5, cast to 11
                // px on each side.
                float margin = context.getResources().getDisplayMetrics().density * 4 + 0.5f;
                params.setMargins((int) margin, 0, (int) margin, 0);
                indicatorImageView.setLayoutParams(params);
                // Page 0 starts highlighted, matching the pager's first item before any page
                // selection is reported.
                if (i == 0)
                    if (indicatorHoverRes == -1)
                        indicatorImageView.setImageResource(R.drawable.feed_comment_input_emoji_indicator_hover);
                    else indicatorImageView.setImageResource(indicatorHoverRes);
                else {
                    if (indicatorRes == -1) {
                        indicatorImageView.setImageResource(R.drawable.feed_comment_input_emoji_indicator);
                    } else indicatorImageView.setImageResource(indicatorRes);
                }
                indicatorViews.add(indicatorImageView);
                indicatorGroup.addView(indicatorImageView);
            }
            MethodBeat.o(6870);
        }

        public void setCurrentPage(int index) {
            MethodBeat.i(6871);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult trampolineResult = trampoline.invoke(1, 2636, this, new Object[]{new Integer(index)}, Void.TYPE);
                if (trampolineResult.isSuccess && !trampolineResult.isPassThrough) {
                    MethodBeat.o(6871);
                    return;
                }
            }
            // Every image is reset, then only the one at index gets the hover drawable. An index
            // outside the list leaves all images plain.
            for (int i = 0; i < indicatorViews.size(); i++) {
                if (i != index) {
                    if (indicatorRes == -1) {
                        indicatorViews.get(i).setImageResource(R.drawable.feed_comment_input_emoji_indicator);
                    } else indicatorViews.get(i).setImageResource(indicatorRes);
                } else {
                    if (indicatorHoverRes == -1) {
                        indicatorViews.get(i).setImageResource(R.drawable.feed_comment_input_emoji_indicator_hover);
                    } else indicatorViews.get(i).setImageResource(indicatorHoverRes);
                }
            }
            MethodBeat.o(6871);
        }
    }

    /**
     * 表情被点击监听器接口
     */
    public interface OnEmojiClickListener {
        /**
         * 表情被点击时触发
         *
         * @param emoji 表情字符，删除键为/DEL
         */
        void onClick(String emoji);
    }
}

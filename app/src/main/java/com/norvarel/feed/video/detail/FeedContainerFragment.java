/*
 * Builds a swipeable feed screen: a ViewPager of up to three tabs (recommend always, original and
 * collection when flag bits in FeedConfig.getLastRefreshTime() are set) under a SmartTabLayout
 * strip. tabStyles is filled in the same order as the pager items, so a page index also indexes
 * its style. Scroll callbacks blend tab, indicator and status-bar colors between neighbouring
 * styles, and selection callbacks tell the page being left and the page now current. initView must
 * run addPagerItems, initViews and setupAdapter in that order, because the later steps read
 * tabStyles, the views and the adapter set by the earlier ones.
 */
package com.norvarel.feed.video.detail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.norvarel.feed.video.FeedTabNames;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.collectionTab.FeedCollectionClassifyFragment;
import com.norvarel.feed.video.common.widgets.HackyViewPager;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.fragment.BaseFragment;
import com.norvarel.feed.video.fragment.SupportVisibleListenFragment;
import com.norvarel.feed.video.utils.FeedLogger;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.feed.video.utils.StatusBarUtils;
import com.norvarel.feed.video.utils.ViewUtils;
import com.norvarel.framework.annotation.Route;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Route("qkan://app/fragment/feed/pager_view_container")
public class FeedContainerFragment extends SupportVisibleListenFragment implements View.OnClickListener {
    /**
     * Filled by addPagerItems and turned into the adapter's item list by setupAdapter.
     */
    private FragmentPagerItems.Creator pagerItemsCreator;
    private HackyViewPager viewPager;
    private SmartTabLayout tabLayout;
    private FragmentPagerItemAdapter adapter;
    /**
     * Set by selectTab when the tab changes (a tap on the selected tab brings no onPageSelected),
     * as selectTab already notifies the pages itself. The next onPageSelected then only refreshes
     * colors and display mode and skips its notification.
     */
    private boolean ignoreNextPageSelect = false;
    /**
     * Lets the very first onPageSelected notify the pages even though position and currentPosition
     * are both 0; cleared after that first notification.
     */
    private boolean initialSelection = true;

    private int currentPosition = 0;  //标记当前可见的tab位置

    /**
     * One entry per tab, appended next to its pager item so index i styles page i; isValidPosition
     * checks against its size.
     */
    private List<TabStyle> tabStyles = new ArrayList<>();

    private SmartTabLayout.OnTabClickListener tabClickListener = new FeedTabSelectListener(this);

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float p, int positionOffsetPixels) {
            // position is the page on the left of the drag and nextPosition its right neighbour.
            int nextPosition = position + 1;

            FeedLogger.log("position:" + position + ":nextPosition:" + nextPosition + "currIndex:" + currentPosition + " p:" + p + " positionOffsetPixels:" + positionOffsetPixels, this);

            // On the last page nextPosition equals the tab count and has no style, so nothing is
            // painted. Past this check, the left tab fades from its selected color to the right
            // page's unselected color and the right tab fades the other way, so at p = 1 the strip
            // already shows the next page's style.
            if (!isValidPosition(position) || !isValidPosition(nextPosition)) {
                return;
            }
            ((TextView) tabLayout.getTabAt(position)).setTextColor(ViewUtils.evaluateColor(p, Color.parseColor(tabStyles.get(position).selectedTextColor), Color.parseColor(tabStyles.get(nextPosition).unselectedTextColor)));
            ((TextView) tabLayout.getTabAt(nextPosition)).setTextColor(ViewUtils.evaluateColor(p, Color.parseColor(tabStyles.get(position).unselectedTextColor), Color.parseColor(tabStyles.get(nextPosition).selectedTextColor)));
            // Tiny offsets just after a drag starts leave the status bar alone; above 10% it turns
            // white if either of the two pages asks for a white background.
            if(p>0.1f){
                updateBackground(position, nextPosition);
            }

            // The indicator color is blended the same way, from the left page's color to the right
            // page's color.
            tabLayout.setSelectedIndicatorColors(ViewUtils.evaluateColor(p, Color.parseColor(tabStyles.get(position).indicatorColor), Color.parseColor(tabStyles.get(nextPosition).indicatorColor)));

        }

        @Override
        public void onPageSelected(int position) {
            // Runs before every early return below, so colors and reporting also refresh when
            // selectTab has set the ignore flag.
            updateTabColors(position);
            if (viewPager == null) {
                return;
            }
            FeedConfig.setDisplayMode(position);

            if (ignoreNextPageSelect) {
                ignoreNextPageSelect = false;
                return;
            }

            // After the first selection, re-selecting the visible page does nothing more.
            if (!initialSelection && currentPosition == position) {
                return;
            }

            // The page being left is told first, with its title, while currentPosition still
            // points at it.
            if (adapter.getPage(currentPosition) instanceof ShortVideoFragment) {
                ((ShortVideoFragment) adapter.getPage(currentPosition)).onTabSwitched((String) adapter.getPageTitle(currentPosition));
            }

            currentPosition = position;
            notifyFragmentVisible(currentPosition, false);

            initialSelection = false;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the scroll settles, the status bar follows only the current item; -1 means no
            // neighbour.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // 滑动结束，设置最终的状态栏
                updateBackground(viewPager.getCurrentItem(), -1);
            }
        }
    };

    @Override
    protected void initView() {
        // The tab count is needed first so initViews can hide the strip.
        int pagerItemsCount = addPagerItems();
        initViews(pagerItemsCount);
        // tabStyles is already filled here, so the status bar is set for tab 0 before any page
        // exists.
        handlePageSwitch(currentPosition, -1);
        setupAdapter();
        // Must follow setupAdapter because onPageSelected reads the adapter.
        onLoadMore();
        if (viewPager != null) {
            viewPager.setCurrentItem(currentPosition);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On being shown again, tab 0 re-runs its selection and the current page is notified once
        // more.
        if (!hidden) {
            onLoadMore();
            notifyFragmentVisible(currentPosition, false);
        }
    }

    public void onLoadMore() {
        // Only tab 0 re-fires the listener. From initView, initialSelection is true, so page 0 is
        // fully notified. Later calls only refresh colors and display mode and return at the
        // same-position check, unless the ignore flag is set, which they clear instead.
        if (currentPosition == 0) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(currentPosition);
            }
        }
    }

    /**
     * 添加pager item
     *
     * @return item的个数
     */
    private int addPagerItems() {
        pagerItemsCreator = FragmentPagerItems.with(getContext());

        // Bit value 2 enables the collection tab and is also passed to the feed pages; bit value 4
        // enables the original tab. For example, 6 gives three tabs and 0 gives only the recommend
        // tab.
        long config = FeedConfig.getLastRefreshTime();
        boolean showCollection = (config & 2L) != 0;
        boolean showOriginal = (config & 4L) != 0;

        int tabCount = 0;

        {
            // 推荐
            Bundle recommendBundle = new Bundle();
            recommendBundle.putBoolean("FEED_NEED_SHOW_COLLECTION", showCollection);

            // A style is added with each tab so both lists keep the same indices.
            tabStyles.add(new TabStyle("#FFFFFF", "#66FFFFFF", "#FFFFFF", false));
            pagerItemsCreator.add(FeedTabNames.recommendTabName, ShortVideoFragment.class, recommendBundle);
            tabCount++;
        }

        if (showOriginal) {
            // 原创
            Bundle originalBundle = new Bundle();
            originalBundle.putBoolean("FEED_NEED_SHOW_COLLECTION", showCollection);
            // The original tab differs from the recommend tab only by this extra int argument.
            originalBundle.putInt("FEED_SHORT_VIDEO_SOURCES", 2);

            tabStyles.add(new TabStyle("#FFFFFF", "#66FFFFFF", "#FFFFFF", false));
            pagerItemsCreator.add(FeedTabNames.originalTabName, ShortVideoFragment.class, originalBundle);
            tabCount++;
        }

        if (showCollection) {
            // 合集
            Bundle classifyBundle = new Bundle();
            pagerItemsCreator.add("合集", FeedCollectionClassifyFragment.class, classifyBundle);
            // Unlike the other tabs, this one asks for a white status-bar background and uses dark
            // text colors.
            tabStyles.add(new TabStyle("#313332", "#969998", "#313332", true));
            tabCount++;
        }

        return tabCount;
    }

    private void initViews(int pagerItemsCount) {
        applyPadding(contentView);

        tabLayout = (SmartTabLayout) contentView.findViewById(R.id.feed_container_smartTabLayout);

        // The recommend tab is always added, so this hides the strip when it would show a single
        // tab.
        if (pagerItemsCount <= 1) {
            tabLayout.setVisibility(View.GONE);
        }

        ViewUtils.modifyLayout(tabLayout, ViewUtils.LAYOUT_MODIFY_MODE.RESET, FeedConfig.getShowPosition());

        viewPager = (HackyViewPager) contentView.findViewById(R.id.feed_container_view_pager);
    }

    private void applyPadding(View contentView) {
        int paddingLeft = contentView.getPaddingLeft();
        int paddingRight = contentView.getPaddingRight();
        int paddingTop = contentView.getPaddingTop();
        int paddingBottom = contentView.getPaddingBottom();

        // Each side keeps its layout padding unless its FeedConfig value is positive, which then
        // replaces it.
        if (FeedConfig.getLoadCount() > 0) {
            paddingLeft = FeedConfig.getLoadCount();
        }
        if (FeedConfig.getMaxCount() > 0) {
            paddingRight = FeedConfig.getMaxCount();
        }
        if (FeedConfig.getMinCount() > 0) {
            paddingTop = FeedConfig.getMinCount();
        }
        if (FeedConfig.getRetryCount() > 0) {
            paddingBottom = FeedConfig.getRetryCount();
        }
        contentView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void setupAdapter() {
        if (pagerItemsCreator == null || viewPager == null || tabLayout == null) {
            return;
        }
        // Pages are created through the child fragment manager, so they live inside this fragment.
        adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pagerItemsCreator.create());

        viewPager.setAdapter(adapter);

        // Two pages on each side stay alive, which with at most three tabs keeps every page alive.
        viewPager.setOffscreenPageLimit(2);

        tabLayout.setDistributeEvenly(false);
        tabLayout.setViewPager(viewPager);
        tabLayout.setOnPageChangeListener(pageChangeListener);
        tabLayout.setOnTabClickListener(tabClickListener);
        // The indicator starts transparent until updateTabColors applies the selected tab's color.
        tabLayout.setSelectedIndicatorColors(Color.parseColor("#00000000"));
    }


    /**
     * Choosing a different tab tells the old page, notifies the new one here and sets the flag so
     * the following onPageSelected does not notify again. Choosing the same tab clears the flag
     * and only notifies again.
     */
    final void selectTab(int position) {
        ignoreNextPageSelect = position != currentPosition;
        if (position != currentPosition) {
            if (adapter.getPage(currentPosition) instanceof ShortVideoFragment) {
                ((ShortVideoFragment) adapter.getPage(currentPosition)).onTabSwitched((String) adapter.getPageTitle(currentPosition));
            }
        }
        currentPosition = position;
        notifyFragmentVisible(currentPosition, false);
    }


    private boolean isValidPosition(int position) {
        return position >= 0 && position < tabStyles.size();
    }

    @Override
    public void onFragmentResumed(boolean isVisible, boolean isFirstLoad) {
        super.onFragmentResumed(isVisible, isFirstLoad);
        handlePageSwitch(currentPosition, -1);
    }

    /**
     * 通知fragment 可见/不可见
     */
    private void notifyFragmentVisible(final int position, final boolean visible) {
        // Calls for any page other than the current one are ignored.
        if (currentPosition == position) {
            Fragment currentFragment = adapter.getPage(position);
            // The adapter may not have created the page yet, so the check is retried once on the
            // pager's message queue, skipping pages that are detached or not BaseFragment.
            if (currentFragment == null) {
                if (viewPager != null) {
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null) {
                                Fragment currentFragment = adapter.getPage(position);
                                if (currentFragment != null && !currentFragment.isDetached() && currentFragment instanceof BaseFragment) {
                                    ((BaseFragment) currentFragment).onVisibilityChanged(visible);
                                }
                            }
                        }
                    });
                }
                return;
            }
            ((BaseFragment) currentFragment).onVisibilityChanged(visible);
        }
    }

    private void updateTabColors(int position) {
        if (viewPager == null || viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 0) {
            return;
        }

        TextView text = (TextView) tabLayout.getTabAt(position);

        // Reporting depends on the tab's visible text; the original tab reports nothing.
        if (FeedTabNames.recommendTabName.equals(text.getText())) {
            // 推荐tab
            ReportUtils.reportEvent("1", "3102", (HashMap) null);
            ReportUtils.reportLocation("2", "3101", 2, null);
        } else if ("合集".equals(text.getText())) {
            // 合集tab
            ReportUtils.reportEvent("3", "3102", (HashMap) null);
            ReportUtils.reportLocation("2", "3101", 1, null);
        }

        String selectedTextColor = tabStyles.get(position).selectedTextColor;
        String unselectedTextColor = tabStyles.get(position).unselectedTextColor;
        String indicatorColor = tabStyles.get(position).indicatorColor;

        tabLayout.setSelectedIndicatorColors(Color.parseColor(indicatorColor));

        // Every tab is repainted, so only the selected one stays bold and uses the selected color.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            text = (TextView) tabLayout.getTabAt(i);
            TextPaint textPaint = text.getPaint();
            if (i == position) {
                text.setTextColor(Color.parseColor(selectedTextColor));
                textPaint.setFakeBoldText(true);
            } else {
                text.setTextColor(Color.parseColor(unselectedTextColor));
                textPaint.setFakeBoldText(false);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_container;
    }

    @Override
    public void onClick(View v) {
    }

    private void handlePageSwitch(int position, int nextPosition) {
        // With no valid style, the status bar is still set to the non-white mode when
        // getShowPosition() is positive.
        if (!isValidPosition(position)) {
            if (FeedConfig.getShowPosition() > 0) {
                StatusBarUtils.setStatusBarMode(getHostActivity(), true, false);
            }
            return;
        }
        updateBackground(position, nextPosition);
    }

    private void updateBackground(int position, int nextPosition) {
        // When getShowPosition() is not positive, the status bar is never touched here.
        if (FeedConfig.getShowPosition() > 0) {
            if (!isValidPosition(position)) {
                return;
            }
            // For example, dragging from recommend (false) toward collection (true) gives true, so
            // the status bar turns white.
            boolean whiteBackground = tabStyles.get(position).whiteBackground;
            if (!whiteBackground && isValidPosition(nextPosition)) {
                whiteBackground = tabStyles.get(nextPosition).whiteBackground;
            }

            if (whiteBackground) {
                StatusBarUtils.setStatusBarMode(getHostActivity(), true, true);
                FeedLogger.log("whiteBackground, position:" + position + ";nextPosition" + nextPosition, this);
            } else {
                StatusBarUtils.setStatusBarMode(getHostActivity(), true, false);
                FeedLogger.log("no whiteBackground, position:" + position + ";nextPosition" + nextPosition, this);
            }
        }
    }

    /**
     * Colors are hex strings read with Color.parseColor each time they are used.
     */
    private static class TabStyle {
        String selectedTextColor;
        String unselectedTextColor;
        String indicatorColor;
        boolean whiteBackground;

        public TabStyle(String selectedTextColor, String unselectedTextColor, String indicatorColor, boolean whiteBackground) {
            this.selectedTextColor = selectedTextColor;
            this.unselectedTextColor = unselectedTextColor;
            this.indicatorColor = indicatorColor;
            this.whiteBackground = whiteBackground;
        }
    }
}

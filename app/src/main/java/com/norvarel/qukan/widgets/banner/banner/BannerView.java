/*
 * Shows a paging banner of network images with a row of indicator dots and optional timed
 * auto-advance. Callers set the data and listeners, then call buildBanner, which creates one image
 * view per item, wraps them in a BannerAdapter and starts the pager at realCount * 1000. Page
 * changes refresh the dots and notify PageSelectListener. AutoScrollHandler posts message 1000 on
 * the main looper to step one page, and touches pause and requeue it. Each method first defers to
 * its class's static sMethodTrampoline and skips its body when a prepared result does not call the
 * original.
 */
package com.norvarel.qukan.widgets.banner.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * loopInterval is static and in milliseconds, so one setLoopInterval call changes the delay for
 * every BannerView. realCount is the number of data items, not the number of page views.
 */
public class BannerView extends FrameLayout {
  public static MethodTrampoline sMethodTrampoline;

  // 轮播图的切换间隔
  private static long loopInterval = 4 * 1000;

  // 下标标示
  private LinearLayout indicatorLayout = null;
  // 实际显示的图片个数
  private int realCount;
  // 实际轮播的view
  private CustomViewPager viewPager = null;
  // 自动滚动的handler
  private AutoScrollHandler autoScrollHandler = null;
  // 图片的url地址
  private List<?> dataList = new ArrayList<>();
  // 是否需要循环滚动
  private boolean loop = false;
  // 需要轮播的view
  private List<View> itemViews;
  // 显示图片的监听
  private ImageLoadListener imageLoadListener;
  // item点击事件
  private ItemClickListener itemClickListener;
  // 页面选中事件
  private PageSelectListener pageSelectListener;

  /**
   * The dataSetObserver field is already built here, because field initializers run before the
   * constructor body.
   */
  public BannerView(final Context context, AttributeSet attrs) {
    super(context, attrs);

    initViews();
  }

  /**
   * 设置item点击事件
   *
   * @param itemClickListener
   */
  public void setOnItemClickListener(ItemClickListener itemClickListener) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26920, this, new Object[] {itemClickListener}, Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }

    // The listener is read only when a page is clicked, so it may be set before or after
    // buildBanner.
    this.itemClickListener = itemClickListener;
  }

  /**
   * 设置加载轮播图的回调
   *
   * @param imageLoadListener
   */
  public void setOnLoadImgListener(ImageLoadListener imageLoadListener) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26921, this, new Object[] {imageLoadListener}, Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    // The listener is consulted only inside addItemViews, so it must be set before buildBanner;
    // otherwise each page keeps the placeholder image.
    this.imageLoadListener = imageLoadListener;
  }

  /**
   * 设置页面选中的回调
   *
   * @param pageSelectListener
   */
  public void setOnPageSelectListener(PageSelectListener pageSelectListener) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26922, this, new Object[] {pageSelectListener}, Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    this.pageSelectListener = pageSelectListener;
  }

  /**
   * 设置是否循环
   *
   * @param looping
   */
  public void setLoop(boolean looping) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26924, this, new Object[] {new Boolean(looping)}, Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    // Only records the flag; scheduling and cancelling ticks is done by startLoop and stopLoop.
    loop = looping;
  }

  /**
   * 设定选中位置
   *
   * @param position
   */
  public void setSelectItem(int position) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26925, this, new Object[] {new Integer(position)}, Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    if (this.viewPager != null) {
      // Takes a raw pager index, not a data index. With more than one item the pager sits near
      // realCount * 1000, so a small value jumps far back in the range.
      this.viewPager.setCurrentItem(position);
    }
  }

  /**
   * 启动轮播
   */
  public void startLoop() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26926, this, new Object[0], Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    // The handler is created once and reused. Each call queues another delayed message 1000
    // without clearing earlier ones; the first tick to run removes the rest.
    if (autoScrollHandler == null) {
      autoScrollHandler = new AutoScrollHandler(this);
    }

    autoScrollHandler.sendEmptyMessageDelayed(1000, loopInterval);
    loop = true;
  }

  /**
   * 停止轮播
   */
  public void stopLoop() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26927, this, new Object[0], Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    // Any pending tick is cleared and the handler is dropped, whether or not a tick is queued.
    if (autoScrollHandler != null) {
      autoScrollHandler.removeMessages(1000);
      autoScrollHandler = null;
    }
    loop = false;
  }

  /**
   * 初始化视图
   */
  private void initViews() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          2, 26928, this, new Object[0], Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }

    // The pager is added before the indicator, so the dots are drawn on top of the images in this
    // FrameLayout.
    createViewPager();

    createIndicator();

    addView(this.viewPager);

    addView(this.indicatorLayout);

  }

  /**
   * 创建viewPager
   */
  private void createViewPager() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          2, 26929, this, new Object[0], Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }

    // Paging starts disabled in CustomViewPager until buildBanner calls setScroll.
    this.viewPager = new CustomViewPager(getContext());

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    viewPager.setLayoutParams(params);

    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (sMethodTrampoline != null) {
          TrampolineResult result = sMethodTrampoline.invoke(
              1, 26939, this,
              new Object[] {new Integer(position), new Float(positionOffset),
                  new Integer(positionOffsetPixels)}, Void.TYPE
          );
          if (result.isPrepared && !result.callOriginal) {
            return;
          }
        }

      }

      @Override
      public void onPageSelected(int position) {
        if (sMethodTrampoline != null) {
          TrampolineResult result = sMethodTrampoline.invoke(
              1, 26940, this, new Object[] {new Integer(position)}, Void.TYPE
          );
          if (result.isPrepared && !result.callOriginal) {
            return;
          }
        }
        // With one item or none, the dots are cleared rather than updated.
        if (dataList != null && dataList.size() > 1) {
          updateIndicator();
        } else {
          if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
          }
        }

        if (pageSelectListener != null && dataList != null && !dataList.isEmpty()) {
          // Example: with 3 items, pager position 3004 reports data index 1, since 3004 % 3 = 1.
          int index = position % dataList.size();
          pageSelectListener.onPageSelected(dataList.get(index), index);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        if (sMethodTrampoline != null) {
          TrampolineResult result = sMethodTrampoline.invoke(
              1, 26941, this, new Object[] {new Integer(state)}, Void.TYPE
          );
          if (result.isPrepared && !result.callOriginal) {
            return;
          }
        }
      }
    });

    viewPager.setOnTouchListener(new OnTouchListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (sMethodTrampoline != null) {
          TrampolineResult result = sMethodTrampoline.invoke(
              1, 26942, this, new Object[] {v, event}, Boolean.TYPE
          );
          if (result.isPrepared && !result.callOriginal) {
            return ((Boolean) result.returnValue).booleanValue();
          }
        }
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            // A finger down removes the pending tick so the page does not advance while it is
            // being dragged.
            if (autoScrollHandler != null) {
              if (autoScrollHandler.hasMessages(1000)) {
                autoScrollHandler.removeMessages(1000);
              }
            }
            break;
          case MotionEvent.ACTION_UP:
            // 开始图片滚动
            if (autoScrollHandler != null) {
              // After release, a full interval is queued again, but only if startLoop created a
              // handler and nothing has dropped it since.
              autoScrollHandler.sendEmptyMessageDelayed(1000, loopInterval);
            }
            break;
        }
        // Returning false leaves the event to the pager itself, so swiping still works.
        return false;
      }
    });
  }

  /**
   * 创建indicator
   */
  private void createIndicator() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          2, 26930, this, new Object[0], Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    indicatorLayout = new LinearLayout(getContext());
    indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    // The row sits at bottom centre. The dip9 left padding mirrors the dip9 right margin that
    // updateIndicator gives each dot.
    params.gravity = Gravity.BOTTOM | Gravity.CENTER;
    params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dip9);
    indicatorLayout.setPadding(getResources().getDimensionPixelSize(R.dimen.dip9), 0, 0, 0);
    indicatorLayout.setLayoutParams(params);
  }

  /**
   * 设置adapter
   *
   * @param adapter
   */
  public void setAdapter(PagerAdapter adapter) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26931, this, new Object[] {adapter}, Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }

    // Reads dataList and realCount, so setDatas and the counting in buildBanner must come first.
    this.viewPager.setAdapter(adapter);

    if (dataList.size() == 1) {
      this.viewPager.setCurrentItem(0);
      if (indicatorLayout != null) {
        indicatorLayout.removeAllViews();
      }
    } else {
      // Example: realCount 3 gives item 3000, and 3000 % 3 = 0, so the first item shows with about
      // 3000 pages available to swipe back.
      this.viewPager.setCurrentItem(realCount * 1000);
      updateIndicator();
    }
    // The observer is registered on each adapter passed in; its onChanged re-syncs the dots with
    // the data size.
    adapter.registerDataSetObserver(dataSetObserver);
  }

  /**
   * 更新indicator
   */
  private void updateIndicator() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          2, 26932, this, new Object[0], Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    // Before buildBanner has made views there is nothing to index, and realCount may still be
    // zero.
    if (itemViews == null || itemViews.size() == 0) {
      return;
    }
    // 检查indicator与图片数是否一致，不一致的话，需要去匹配
    if (indicatorLayout.getChildCount() != realCount) {
      // A negative difference means too few dots, so dots are added; a positive one means dots are
      // removed. Example: 2 dots and realCount 5 gives diff -3, so 3 dots are added.
      int diff = indicatorLayout.getChildCount() - realCount;
      boolean add = true;
      if (diff < 0) {
        add = true;
      } else {
        add = false;
      }
      diff = Math.abs(diff);

      for (int i = 0; i < diff; i++) {
        if (add) {
          ImageView imageView = new ImageView(getContext());
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                  LayoutParams.WRAP_CONTENT);
          params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dip9);
          imageView.setLayoutParams(params);
          imageView.setBackgroundResource(R.drawable.banner_dot_default);
          indicatorLayout.addView(imageView);
        } else {
          // Any dot can go, since every dot's drawable is reset in the loop below.
          indicatorLayout.removeViewAt(0);
        }
      }
    }

    // 更新小点的状态
    int realIndex = viewPager.getCurrentItem();
    // The selected dot is currentItem % realCount. With 3 items, item 3001 selects dot 1.
    for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
      if (i == (realIndex % realCount)) {
        indicatorLayout.getChildAt(i)
                .setBackgroundResource(R.drawable.banner_dot_selected);
      } else {
        indicatorLayout.getChildAt(i)
                .setBackgroundResource(R.drawable.banner_dot_default);
      }
    }
  }

  /**
   * 设置图片资源
   *
   * @param datas 图片url地址
   */
  public void setDatas(List<?> datas) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26933, this, new Object[] {datas}, Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    // Only stores the list reference; nothing is rebuilt until buildBanner runs.
    this.dataList = datas;
  }

  private DataSetObserver dataSetObserver = new DataSetObserver() {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public void onChanged() {
      if (sMethodTrampoline != null) {
        TrampolineResult result = sMethodTrampoline.invoke(
            1, 26943, this, new Object[0], Void.TYPE
        );
        if (result.isPrepared && !result.callOriginal) {
          return;
        }
      }
      super.onChanged();
      // Follows the same rule as onPageSelected: more than one item refreshes the dots, and fewer
      // clears them.
      if (dataList != null && dataList.size() > 1) {
        updateIndicator();
      } else {
        if (indicatorLayout != null) {
          indicatorLayout.removeAllViews();
        }
      }
    }

    @Override
    public void onInvalidated() {
      if (sMethodTrampoline != null) {
        TrampolineResult result = sMethodTrampoline.invoke(
            1, 26944, this, new Object[0], Void.TYPE
        );
        if (result.isPrepared && !result.callOriginal) {
          return;
        }
      }
      super.onInvalidated();
    }
  };

  /**
   * 构建轮播图
   */
  public void buildBanner() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26934, this, new Object[0], Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    // Null or empty data returns early, leaving the previous views and adapter in place.
    if (dataList == null || dataList.isEmpty()) {
      return;
    }
    // A sketch of the layout for two items: views become [v0, v1, v0', v1'], four distinct views.
    // Pager position 3 shows v1', and 3 % 2 = 1 also gives data index 1 for the dots and
    // listeners.
    realCount = dataList.size();

    itemViews = new ArrayList<>();
    if (dataList.size() == 2) {
      addItemViews();
      addItemViews();
    } else {
      addItemViews();
    }

    // A single item turns off swiping; the adapter then also reports exactly one page.
    if (dataList.size() == 1 && viewPager != null) {
      viewPager.setScroll(false);
    } else {
      viewPager.setScroll(true);
    }

    // dataCount is the item count, not itemViews.size(), so doubling the views does not change
    // getCount.
    BannerAdapter adapter = new BannerAdapter(itemViews, dataList.size());
    setAdapter(adapter);
  }

  private void addItemViews() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          2, 26935, this, new Object[0], Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    // Each call appends a new view for every item to itemViews, which is why calling it twice
    // doubles the list.
    for (int i = 0; i < dataList.size(); i++) {
      NetworkImageView itemView = new NetworkImageView(getContext());
      itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT));
      itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      // Captured per view, so a duplicated view still reports the data index it was built for.
      final int index = i;
      itemView.setOnClickListener(new OnClickListener() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onClick(View v) {
          if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(
                1, 26945, this, new Object[] {v}, Void.TYPE
            );
            if (result.isPrepared && !result.callOriginal) {
              return;
            }
          }
          if (itemClickListener != null) {
            itemClickListener.onItemClick(dataList.get(index), index);
          }
        }
      });

      // The placeholder stays visible until the load listener fills the view.
      itemView.setImageResource(R.mipmap.img_banner_default);
      if (imageLoadListener != null) {
        imageLoadListener.onLoadImage(dataList.get(i), (NetworkImageView) itemView);
      }

      itemViews.add(itemView);
    }
  }

  //添加viewpager动画
  public void setTransformAnim(boolean isTransform) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26936, this, new Object[] {new Boolean(isTransform)}, Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    if (isTransform) {
      viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void transformPage(View page, float position) {
          if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(
                1, 26946, this,
                new Object[] {page, new Float(position)}, Void.TYPE
            );
            if (result.isPrepared && !result.callOriginal) {
              return;
            }
          }

          int pageWidth = page.getWidth();
          if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setRotation(0);
          } else if (position <= 1) { // [-1,1]
            // Rotate the page around its bottom center
            if (position < 0) {

              page.setPivotX(page.getMeasuredWidth() * 0.5f);
              page.setPivotY(page.getMeasuredHeight());
              // Pages rotate about their bottom centre by 20 degrees per unit of offset. Example:
              // position -0.5 rotates -10 degrees, and position 1 rotates 20.
              page.setRotation(20 * position);
            } else {
              page.setPivotX(page.getMeasuredWidth() * 0.5f);
              page.setPivotY(page.getMeasuredHeight());
              page.setRotation(20 * position);
            }
          } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setRotation(0);
          }
        }
      });
    }
  }

  /**
   * 设置轮播间隔
   *
   * @param interval
   */
  public void setLoopInterval(long interval) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26937, this, new Object[] {new Long(interval)}, Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    // Because the field is static, the new value applies to every instance from the next scheduled
    // tick onward.
    loopInterval = interval;
  }

  @Override
  protected void onDetachedFromWindow() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          4, 26938, this, new Object[0], Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    // The handler is dropped after detach, so ACTION_UP no longer requeues ticks and startLoop
    // must be called again to resume.
    super.onDetachedFromWindow();
    if (autoScrollHandler != null) {
      autoScrollHandler.removeMessages(1000);
      autoScrollHandler = null;
    }
  }

  /**
   * T is inferred by each listener at the call; the view passes an element of its List<?>.
   */
  public interface ItemClickListener {

    <T> void onItemClick(T data, int pos);
  }

  public interface ImageLoadListener {

    <T> void onLoadImage(T data, NetworkImageView imageView);
  }

  public interface PageSelectListener {

    <T> void onPageSelected(T data, int pos);
  }

  /**
   * Static nested class holding only a weak reference, so queued messages do not keep a detached
   * BannerView alive; it always runs on the main looper.
   */
  private static class AutoScrollHandler extends Handler {

    private WeakReference<BannerView> viewRef = null;
    public static MethodTrampoline sMethodTrampoline;

    public AutoScrollHandler(BannerView bannerView) {
      super(Looper.getMainLooper());
      viewRef = new WeakReference<>(bannerView);
    }

    @Override
    public void handleMessage(Message msg) {
      if (sMethodTrampoline != null) {
        TrampolineResult result = sMethodTrampoline.invoke(
            1, 26947, this, new Object[] {msg}, Void.TYPE
        );
        if (result.isPrepared && !result.callOriginal) {
          return;
        }
      }
      super.handleMessage(msg);

      if (viewRef == null) {
        return;
      }
      BannerView bannerView = viewRef.get();
      // Returning here does not reschedule, so the auto-advance chain ends once the view or its
      // adapter is gone.
      if (bannerView == null
              || bannerView.viewPager == null
              || bannerView.viewPager.getAdapter() == null
              || bannerView.viewPager.getAdapter().getCount() <= 0) {
        return;
      }

      if (bannerView.dataList == null || bannerView.dataList.size() <= 1) {
        return;
      }
      // Example: item 3000 moves to 3001. The modulo wraps only at the adapter count, which is
      // Integer.MAX_VALUE when there is more than one item.
      int index =
              (bannerView.viewPager.getCurrentItem() + 1) % bannerView.viewPager.getAdapter()
                      .getCount();
      bannerView.viewPager.setCurrentItem(index);

      // Clears ticks queued by repeated startLoop or ACTION_UP calls, leaving exactly one pending
      // after each advance.
      if (this.hasMessages(1000)) {
        this.removeMessages(1000);
      }
      this.sendEmptyMessageDelayed(1000, loopInterval);
    }
  }

  /**
   * ViewPager的滚动控制类
   */
  public class CustomViewPager extends ViewPager {
    /**
     * When disabled, touches are swallowed so the pager never pages by hand; setAdapter and the
     * auto-scroll handler can still change the item.
     */
    public static MethodTrampoline sMethodTrampoline;

    // 控制滚动
    private boolean scrollEnabled = false;

    public CustomViewPager(Context context) {
      super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
      if (sMethodTrampoline != null) {
        TrampolineResult result = sMethodTrampoline.invoke(
            1, 26948, this, new Object[] {ev}, Boolean.TYPE
        );
        if (result.isPrepared && !result.callOriginal) {
          return ((Boolean) result.returnValue).booleanValue();
        }
      }
      return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
      if (sMethodTrampoline != null) {
        TrampolineResult result = sMethodTrampoline.invoke(
            1, 26949, this, new Object[] {ev}, Boolean.TYPE
        );
        if (result.isPrepared && !result.callOriginal) {
          return ((Boolean) result.returnValue).booleanValue();
        }
      }
      // Never intercepting while disabled lets child views receive their own touches and clicks.
      if (scrollEnabled) {
        return super.onInterceptTouchEvent(ev);
      } else {
        return false;
      }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
      if (sMethodTrampoline != null) {
        TrampolineResult result = sMethodTrampoline.invoke(
            1, 26950, this, new Object[] {ev}, Boolean.TYPE
        );
        if (result.isPrepared && !result.callOriginal) {
          return ((Boolean) result.returnValue).booleanValue();
        }
      }
      if (scrollEnabled) {
        return super.onTouchEvent(ev);
      } else {
        // Consuming the event without calling the pager keeps a drag from moving the page.
        return true;
      }
    }

    public void setScroll(boolean enabled) {
      if (sMethodTrampoline != null) {
        TrampolineResult result = sMethodTrampoline.invoke(
            1, 26951, this, new Object[] {new Boolean(enabled)}, Void.TYPE
        );
        if (result.isPrepared && !result.callOriginal) {
          return;
        }
      }
      scrollEnabled = enabled;
    }
  }
}

/*
 * Supplies a ViewPager with a fixed list of page views while reporting an almost endless page
 * count. Every page position maps back into the list as position % viewCount, and the add, remove
 * and identity methods all use that same View as the page key. Each method first offers the call
 * to the static sMethodTrampoline and returns its value, skipping the body, when the result is
 * prepared and does not ask for the original.
 */
package com.norvarel.qukan.widgets.banner.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

  public static MethodTrampoline sMethodTrampoline;

  private int viewCount;
  private List<View> views;

  private int dataCount;

  /**
   * With this many views or fewer, destroyItem leaves pages attached; instantiateItem then
   * detaches a reused view from its old parent before adding it again.
   */
  private final int loopThreshold = 3;

  public BannerAdapter(List<View> views, int dataCount) {
    this.views = views;
    this.viewCount = views.size();
    this.dataCount = dataCount;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26916, this, new Object[] {container, new Integer(position), object}, Void.TYPE
      );
      if (result.isPrepared && !result.callOriginal) {
        return;
      }
    }
    if (views.size() > loopThreshold) {
      container.removeView(views.get(position % viewCount));
    }
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26917, this, new Object[] {container, new Integer(position)}, Object.class
      );
      if (result.isPrepared && !result.callOriginal) {
        return result.returnValue;
      }
    }
    // Example: with 4 views, position 4001 maps to views.get(1). The view leaves any current
    // parent first, because one View object serves every position with the same remainder.
    ViewGroup parent = (ViewGroup) views.get(position % viewCount).getParent();
    if (parent != null) {
      parent.removeView(views.get(position % viewCount));
    }
    container.addView(views.get(position % viewCount));
    return views.get(position % viewCount);
  }

  @Override
  public int getCount() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(1, 26918, this, new Object[0], int.class);
      if (result.isPrepared && !result.callOriginal) {
        return ((Integer) result.returnValue).intValue();
      }
    }
    // Zero or one item gives exactly that many pages, so a single banner cannot be paged;
    // otherwise Integer.MAX_VALUE makes paging effectively endless, wrapped by the modulo above.
    return dataCount <= 1 ? dataCount : Integer.MAX_VALUE;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(
          1, 26919, this, new Object[] {view, object}, Boolean.TYPE
          );
      if (result.isPrepared && !result.callOriginal) {
        return ((Boolean) result.returnValue).booleanValue();
      }
    }
    return view == object;
  }
}

/*
 * Passes a click on an ad view to its native feed ad, along with the raw screen coordinates of the
 * press and release that led to it. AdTouchListener feeds those points in through recordDown and
 * recordUp, which store them in fields that onClick reads later. They must therefore arrive before
 * the click; otherwise the ad gets zeros or the previous tap's values. Each public method first
 * asks sMethodTrampoline and skips its own body when the result is handled and not to proceed.
 */
package com.norvarel.qukan.ad.listener;

import android.view.View;

import com.norvarel.framework.core.log.AppLog;
import com.norvarel.qukan.ad.AdModelHolder;
import com.norvarel.qukan.ad.feeds.NativeFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class AdClickListener
        implements View.OnClickListener
{
  // Hook for hot patches; when set, calls go through it first.
  public static MethodTrampoline sMethodTrampoline;
  protected AdModelHolder adSource;
  protected float downX;
  protected float downY;
  protected NativeFeedAd feedModel;
  protected int position;
  /**
   * Optional observer that onClick notifies before the ad, even when no ad model is then found.
   */
  private ClickCallback callback;
  protected float upX;
  protected float upY;

  public AdClickListener(AdModelHolder paramAdModel, int paramInt)
  {
    this.adSource = paramAdModel;
    this.position = paramInt;
  }

  @Override
  public void onClick(View paramView)
  {
    MethodTrampoline localMethodTrampoline = sMethodTrampoline;
    if (localMethodTrampoline != null)
    {
      TrampolineResult result = localMethodTrampoline.invoke(1, 15934, this, new Object[] { paramView }, Void.TYPE);
      if ((result.handled) && (!result.proceed)) {
        return;
      }
    }
    if (this.callback != null) {
      this.callback.onClick(paramView);
    }
    // A feedModel set on the listener wins over adSource; the holder is consulted only when
    // feedModel is null.
    if (this.feedModel != null) {
      this.feedModel.onAdClicked(paramView, this.downX, this.downY, this.upX, this.upY);
    }
    else if (this.adSource != null)
    {
      // The holder's model must be a NativeFeedAd or null, since any other type throws
      // ClassCastException at this cast.
      NativeFeedAd adModel = (NativeFeedAd)this.adSource.getAdModel();
      if (adModel == null)
      {
        AppLog.e("ad model is null");
        // Logging and returning here means a missing model drops the ad click, though the callback
        // has already run.
        return;
      }
      adModel.onAdClicked(paramView, this.downX, this.downY, this.upX, this.upY);
    }
  }

  public void recordDown(float paramFloat1, float paramFloat2)
  {
    MethodTrampoline localMethodTrampoline = sMethodTrampoline;
    if (localMethodTrampoline != null)
    {
      TrampolineResult result = localMethodTrampoline.invoke(1, 15931, this, new Object[] { Float.valueOf(paramFloat1), Float.valueOf(paramFloat2) }, Void.TYPE);
      if ((result.handled) && (!result.proceed)) {
        return;
      }
    }
    this.downX = paramFloat1;
    this.downY = paramFloat2;
  }

  public void recordUp(float paramFloat1, float paramFloat2)
  {
    MethodTrampoline localMethodTrampoline = sMethodTrampoline;
    if (localMethodTrampoline != null)
    {
      TrampolineResult result = localMethodTrampoline.invoke(1, 15932, this, new Object[] { Float.valueOf(paramFloat1), Float.valueOf(paramFloat2) }, Void.TYPE);
      if ((result.handled) && (!result.proceed)) {
        return;
      }
    }
    this.upX = paramFloat1;
    this.upY = paramFloat2;
  }

  public static abstract interface ClickCallback
  {
    public abstract void onClick(View paramView);
  }
}

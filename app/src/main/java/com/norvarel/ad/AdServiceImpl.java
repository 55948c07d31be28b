/*
 * Loads and plays a video ad for a space tag and reports its events to an AdActionCallback. showAd
 * resets videoCompleted and hands loading to ThreadHelper. loadAd asks AdManager for the ad, using
 * extras from buildAdExtras, and passes an AdCallback that plays the video on the top activity's
 * UI thread once the ad loads. That AdCallback also translates each ad event into a call on the
 * caller's callback. videoCompleted is instance state on this singleton: onVideoComplete sets it,
 * and onAdClosed reads it and clears it, so overlapping showAd calls share one flag.
 */
package com.norvarel.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.agile.lifecycle.ActivityStack;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.open.common.spi.ad.AdActionCallback;
import com.norvarel.open.common.spi.ad.AdService;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.gcenter.ad.callback.AdCallback;
import com.quaveza.gcenter.support.ad.AdManager;
import com.quaveza.gcenter.support.ad.AdObjectWrapper;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

@QkServiceDeclare(api = AdService.class, singleton = true)
public class AdServiceImpl implements AdService {
  public static MethodTrampoline sMethodTrampoline;
  /**
   * Read at close to decide what visibility result to report; it is reset at each showAd and after
   * each close, so a completion from one ad does not count toward a later one.
   */
  boolean videoCompleted = false; //视频广告是否观看完整

  @Override
  public void showAd(Context context,String spaceTag,String oid,final AdActionCallback callback) {
    MethodBeat.i(4932);
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 672, this, new Object[]{context, spaceTag, oid, callback}, void.class);
      // When an installed trampoline handles the call and does not ask to proceed, the method ends
      // here; any other result falls through to the normal body.
      if (trampolineResult.handled && !trampolineResult.proceed) {
        MethodBeat.o(4932);
        return;
      }
    }
    // A null or empty tag ends the call without resetting the flag and without any callback event,
    // so the caller hears nothing for it.
    if (TextUtils.isEmpty(spaceTag)) {
      MethodBeat.o(4932);
      return;
    }
    // Reset before loading, so a completion left over from an earlier ad that never closed cannot
    // be reported for this one.
    videoCompleted = false;
    // Loading runs through ThreadHelper rather than on the caller's thread, and the video is shown
    // later through runOnUiThread, not on the thread that delivers onAdLoaded.
    ThreadHelper.execute(new Runnable() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void run() {
        MethodBeat.i(4937);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 677, this, new Object[0], void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4937);
            return;
          }
        }
        loadAd(spaceTag,callback);
        MethodBeat.o(4937);
      }
    });
    MethodBeat.o(4932);
  }

  /**
   * 获取广告信息
   */
  final void loadAd(String spaceTag,final AdActionCallback callback) {
    MethodBeat.i(4935);
    // The second argument is null; the per-request data goes in the extras Bundle, and the
    // AdCallback below captures the caller's callback for every event.
    AdManager.getInstance().loadAd(spaceTag, null, buildAdExtras(), new AdCallback() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void onAdRequested() {
        MethodBeat.i(4938);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 678, this, new Object[0], void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4938);
            return;
          }
        }
        MethodBeat.o(4938);
      }

      @Override
      public void onAdLoaded(final AdObjectWrapper objectWrapper) {
        MethodBeat.i(4939);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 679, this, new Object[]{objectWrapper}, void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4939);
            return;
          }
        }
        Log.i("adsvc", "onADLoaded");
        // With no wrapper or no top activity, nothing is shown and the caller's callback receives
        // no event for this request.
        if(objectWrapper!=null&&getActivity()!=null) {
          getActivity()
            .runOnUiThread(new Runnable() {
              public static MethodTrampoline sMethodTrampoline;

              @Override
              public void run() {
                MethodBeat.i(4949);
                if (sMethodTrampoline != null) {
                  TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 688, this, new Object[0], void.class);
                  if (trampolineResult.handled && !trampolineResult.proceed) {
                    MethodBeat.o(4949);
                    return;
                  }
                }
                MethodBeat.i(4948);
                // The top activity is looked up again on the UI thread, so the video plays on
                // whichever activity is on top when this runnable runs.
                objectWrapper.showVideo(getActivity());
                MethodBeat.o(4948);
                MethodBeat.o(4949);
              }
            });
        }
        MethodBeat.o(4939);
      }

      @Override
      public void onAdError(String s) {
        MethodBeat.i(4940);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 680, this, new Object[]{s}, void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4940);
            return;
          }
        }
        Log.i("adsvc", "onAdFailed:"+s);
        if (callback != null) {
          // Load failures are reported with code 0 and the message given here; onVideoError uses
          // the same code, so the two cases differ only by message.
          callback.onAdError(0, s);
        }
        MethodBeat.o(4940);
      }

      @Override
      public void onAdShown() {
        MethodBeat.i(4941);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 681, this, new Object[0], void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4941);
            return;
          }
        }
        Log.i("adsvc", "onAdShow");
        if (null != callback) {
          // The callback has no shown event. The ad is shown as soon as it loads, so this is its
          // loaded event.
          callback.onAdLoaded();
        }
        MethodBeat.o(4941);
      }

      @Override
      public void onAdSkipped() {
        MethodBeat.i(4942);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 682, this, new Object[0], void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4942);
            return;
          }
        }
        Log.i("adsvc", "onSkippedVideo");
        if (null != callback) {
          callback.onAdSkipped();
        }
        MethodBeat.o(4942);
      }

      @Override
      public void onAdClicked() {
        MethodBeat.i(4943);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 683, this, new Object[0], void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4943);
            return;
          }
        }
        Log.i("adsvc", "onAdClick");
        if (null != callback) {
          callback.onAdClicked();
        }
        MethodBeat.o(4943);
      }

      @Override
      public void onReward() {
        MethodBeat.i(4944);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 684, this, new Object[0], void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4944);
            return;
          }
        }
        if (null != callback) {
          // Passed straight through and independent of videoCompleted, which only onVideoComplete
          // sets.
          callback.onAdRewarded();
        }
        MethodBeat.o(4944);
      }

      @Override
      public void onVideoComplete() {
        MethodBeat.i(4945);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 685, this, new Object[0], void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4945);
            return;
          }
        }
        Log.i("adsvc", "onVideoComplete");
        // Only recorded here; the caller learns of it when the ad closes.
        videoCompleted = true;
        MethodBeat.o(4945);
      }

      @Override
      public void onVideoError(String s) {
        MethodBeat.i(4946);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 686, this, new Object[]{s}, void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4946);
            return;
          }
        }
        Log.i("adsvc", "onVideoError");
        if (null != callback) {
          callback.onAdError(0, s);
        }
        MethodBeat.o(4946);
      }

      @Override
      public void onAdClosed() {
        MethodBeat.i(4947);
        if (sMethodTrampoline != null) {
          TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 687, this, new Object[0], void.class);
          if (trampolineResult.handled && !trampolineResult.proceed) {
            MethodBeat.o(4947);
            return;
          }
        }
        Log.i("adsvc", "onAdClose");
        if (null != callback) {
          // In a dev environment the close reports true whatever happened; elsewhere it reports
          // videoCompleted, so a video closed after onVideoComplete reports true and one skipped
          // or closed earlier reports false.
          if (EnvUtils.isDevEnv()) {
            callback.onAdVisibilityChanged(true);
          } else {
            callback.onAdVisibilityChanged(videoCompleted);
          }
        }
        // Cleared after reporting, even when no callback was given, so the next ad starts from
        // false.
        videoCompleted = false;
        MethodBeat.o(4947);
      }
    });
    MethodBeat.o(4935);
  }

  /**
   * 获取当前Activity
   */
  private Activity getActivity() {
    MethodBeat.i(4933);
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 675, this, new Object[0], Activity.class);
      if (trampolineResult.handled && !trampolineResult.proceed) {
        // A handling trampoline supplies the activity itself; its result is cast, so it must be an
        // Activity or null.
        Activity activity = (Activity) trampolineResult.result;
        MethodBeat.o(4933);
        return activity;
      }
    }
    // Null when the stack holds no activity; onAdLoaded checks this before showing the video.
    Activity current = ActivityStack.getInstance().getTopActivity();
    MethodBeat.o(4933);
    return current;
  }

  private Bundle buildAdExtras() {
    MethodBeat.i(4934);
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 676, this, new Object[0], Bundle.class);
      if (trampolineResult.handled && !trampolineResult.proceed) {
        Bundle bundle = (Bundle) trampolineResult.result;
        MethodBeat.o(4934);
        return bundle;
      }
    }
    // A new Bundle each call, so requests share no extras.
    Bundle bundle = new Bundle();
    // Two string extras go with each request: the session user name under memberid, and the app
    // channel, looked up through the top activity, under qk_dtu_id.
    bundle.putString("memberid", UserSession.getUserName());
    bundle.putString("qk_dtu_id", AppUtils.getChannel(getActivity()));
    MethodBeat.o(4934);
    return bundle;
  }
}

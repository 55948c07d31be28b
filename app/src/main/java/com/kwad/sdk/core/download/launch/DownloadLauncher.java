/*
 * Routes an ad click to one of three outcomes: finish at once when DownloadChecker returns 1, pass
 * download ads to the ClickInterceptor, or open a web or video page for other ads. Both entry
 * points check in the same order, and each MethodBeat.i has a matching MethodBeat.o on every
 * return path.
 */
package com.kwad.sdk.core.download.launch;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.kwad.sdk.core.download.DOWNLOADSTAUS;
import com.kwad.sdk.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.page.AdWebViewVideoActivityProxy;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.photo.AdInfoChecker;
import com.kwad.sdk.core.response.photo.AdInfoHelper;
import com.kwad.sdk.home.download.AdDownloadManager;
import com.kwad.sdk.utils.FastClickUtils;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class DownloadLauncher {

  public static void handleClick(@NonNull Context context,
      @NonNull AdTemplate adTemplate,
      @NonNull FinishCallback finishCallback,
      @Nullable ClickInterceptor clickInterceptor) {
    MethodBeat.i(11212);
    final AdInfo adInfo = AdInfoHelper.getAdInfo(adTemplate);

    // Only handleClick sets this launching flag, and it does so before the status check.
    AdDownloadManager.getInstance().markLaunching(true);
    final int status = DownloadChecker.check(context, adTemplate, 1);

    // A status of 1 skips every launch and finishes straight away.
    if (status == 1) {
      finishCallback.onFinish();
    } else {
      final boolean isDownloadAd = AdInfoChecker.isDownloadAd(adInfo);
      if (isDownloadAd) {
        if (clickInterceptor != null) {
          clickInterceptor.onClick(context);
          // While the download is DOWNLOADING or in PROGRESS, onFinish is held back, so the caller
          // is not told the click is done.
          if (adInfo.status != DOWNLOADSTAUS.DOWNLOADING
              && adInfo.status != DOWNLOADSTAUS.PROGRESS) {
            finishCallback.onFinish();
          }
        }
        // Download ads return here even when clickInterceptor is null; then no page opens and
        // onFinish is never called.
        MethodBeat.o(11212);
        return;
      }
      AdWebViewActivityProxy.launch(context, adTemplate);
      finishCallback.onFinish();
    }
    MethodBeat.o(11212);
  }

  public static void handleVideoClick(@NonNull Context context,
      @NonNull AdTemplate adTemplate,
      @NonNull FinishCallback finishCallback,
      @Nullable ClickInterceptor clickInterceptor) {
    MethodBeat.i(11213);
    AdInfo adInfo = AdInfoHelper.getAdInfo(adTemplate);
    // A fast repeat tap returns before any check, without calling onFinish.
    if (FastClickUtils.isFastClick()) {
      MethodBeat.o(11213);
      return;
    }

    final int status = DownloadChecker.check(context, adTemplate, 1);

    if (status == 1) {
      finishCallback.onFinish();
    } else {
      if (AdInfoChecker.isDownloadAd(adInfo)) {
        if (clickInterceptor != null) {
          // A video download ad with a non-empty URL opens the video page unless the interceptor
          // reports it handled; onClick is skipped on this path.
          if (AdInfoChecker.isVideoAd(adInfo)
              && !TextUtils.isEmpty(AdInfoChecker.getVideoUrl(adInfo))) {
            if (!clickInterceptor.isHandled()) {
              AdWebViewVideoActivityProxy.launch(context, adTemplate);
            }
          } else {
            clickInterceptor.onClick(context);
          }

          if (adInfo.status != DOWNLOADSTAUS.DOWNLOADING
              && adInfo.status != DOWNLOADSTAUS.PROGRESS) {
            finishCallback.onFinish();
          }
        }
        MethodBeat.o(11213);
        return;
      }
      // Non-download ads open the video page when they are video ads, and the plain web page
      // otherwise.
      if (AdInfoChecker.isVideoAd(adInfo)) {
        AdWebViewVideoActivityProxy.launch(context, adTemplate);
      } else {
        AdWebViewActivityProxy.launch(context, adTemplate);
      }
      finishCallback.onFinish();
    }
    MethodBeat.o(11213);
  }

  /**
   * Callers implement this to learn when a click is finished.
   */
  public interface FinishCallback {

    void onFinish();
  }

}

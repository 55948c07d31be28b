/*
 * Shows a centred ad dialog that is not closed by outside taps. Its title, subtitle and action
 * button come from an AdDialogBuilder, and it tries to fill its slot with a native ad while
 * optionally showing a fallback image that opens a web page. Construction inflates the layout,
 * binds text and animations, then starts the ad request. The ad callbacks post what 0 or 1 to a
 * Handler that swaps between the fallback image and the ad container. show() chooses between no
 * close control, an immediate close button or a seconds countdown; dismiss() notifies the
 * lifecycle callback, drops queued handler messages and cancels the countdown. Most methods first
 * offer their call to a static MethodTrampoline and return its result when it is supported and not
 * pass-through.
 */
package com.norvarel.feed.ad;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.norvarel.feed.ad.a.AdActionCallback;
import com.norvarel.feed.ad.a.AdEventCallback;
import com.norvarel.feed.ad.a.AdEventListener;
import com.norvarel.feed.ad.a.AdLifecycleCallback;
import com.norvarel.feed.ad.a.AdStateCallback;
import com.norvarel.feed.ad.a.AdViewCallback;
import com.norvarel.feed.ad.model.ADRequestParams;
import com.norvarel.feed.video.R;
import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.utils.AdLoader;
import com.norvarel.feed.video.utils.FeedDisplayUtils;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qu.open.QWebViewActivity;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Instances come from AdDialogBuilder.build(), which passes the builder itself so the constructor
 * can read its fields; the builder's context must already be set because the superclass
 * constructor receives it.
 */
public class AdDialog extends FullScreenAdDialog {

  /**
   * Checked at the start of most methods; while it is null every method runs its own body, and
   * each early return still closes its MethodBeat pair.
   */
  public static MethodTrampoline sMethodTrampoline;
  /**
   * Created without a Looper argument, so it posts to the looper of the thread running the
   * constructor; ad callbacks change view visibility only through its queue, and dismiss() clears
   * anything still queued.
   */
  public Handler handler;
  private Context context;
  /**
   * Kept after construction because click handlers, show() and dismiss() read listeners and the
   * close countdown from it at the time they run.
   */
  public AdDialogBuilder builder;

  private LinearLayout bgLayout;
  private ImageView closeButton;
  private TextView closeTimerText;
  private TextView titleText;
  private TextView subtitleText;
  private TextView adButton;
  private FrameLayout biddingContainer;
  private ImageView defaultImage;
  private ImageView shineImage;
  /**
   * Set only by startCountdown(); dismiss() disposes it and resets it to null so later ticks and
   * the completion handler no longer reach the views.
   */
  private io.reactivex.disposables.Disposable countdownDisposable;
  public AdDialog(AdDialogBuilder builder) {
    super(builder.context, R.style.feed_id_dialog_ad_style);
    MethodBeat.i(5760);

    // Created before the views and the ad request because loadNativeAd() can send a message
    // synchronously when the factory returns no request object.
    this.handler = new Handler(new Handler.Callback() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public boolean handleMessage(Message message) {
        MethodBeat.i(5789);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
          TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1496, this, new Object[]{message},
              boolean.class);
          if (trampolineResult.supported && !trampolineResult.passThrough) {
            boolean booleanValue = ((Boolean) trampolineResult.result).booleanValue();
            MethodBeat.o(5789);
            return booleanValue;
          }
        }
        // What 0 shows the fallback image and hides the ad container, what 1 does the opposite;
        // any other value changes nothing. Returning false lets the Handler's own handleMessage
        // run as well.
        switch (message.what) {
          case 0:
            defaultImage.setVisibility(View.VISIBLE);
            biddingContainer.setVisibility(View.GONE);
            break;
          case 1:
            biddingContainer.setVisibility(View.VISIBLE);
            defaultImage.setVisibility(View.GONE);
            break;
        }
        MethodBeat.o(5789);
        return false;
      }
    });

    // getWindow() can return null, so gravity and the window animation are applied only when a
    // window exists.
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.CENTER);
      window.setWindowAnimations(R.style.feedDialogWindowAnim);
    }

    // Outside taps are ignored; the dialog closes through dismiss(), which the close and action
    // buttons both call.
    setCanceledOnTouchOutside(false);
    this.builder = builder;
    context = this.builder.context;
    // Order matters: the views must exist before bindContent() fills them, and setupDefaultAd()
    // needs both the views and the builder's ad config before the request starts.
    initViews(context);
    bindContent();
    setupDefaultAd();
    MethodBeat.o(5760);
  }

  /**
   * Inflates the layout without a parent, caches each child view in a field, wires the two buttons
   * and sets the tree as content; all later methods assume these fields are non-null.
   */
  private void initViews(Context context) {
    MethodBeat.i(5761);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1475, this, new Object[]{context}, void.class);
      if (trampolineResult.supported && !trampolineResult.passThrough) {
        MethodBeat.o(5761);
        return;
      }
    }
    // Each id must exist in this layout; a missing one leaves its field null and the first use of
    // it throws.
    View view = LayoutInflater.from(context).inflate(R.layout.feed_item_ad_view_layout, null);
    bgLayout = (LinearLayout) view.findViewById(R.id.ll_bg);
    closeButton = (ImageView) view.findViewById(R.id.iv_close);
    closeTimerText = (TextView) view.findViewById(R.id.tv_close_timer);
    titleText = (TextView) view.findViewById(R.id.tv_title);
    subtitleText = (TextView) view.findViewById(R.id.tv_subtitle);
    adButton = (TextView) view.findViewById(R.id.tv_ad_button);
    biddingContainer = (FrameLayout) view.findViewById(R.id.fl_ad_bidding);
    defaultImage = (ImageView) view.findViewById(R.id.niv_ad_render);
    shineImage = (ImageView) view.findViewById(R.id.iv_shine);

    bindClickListeners();
    setContentView(view);
    MethodBeat.o(5761);
  }

  private void bindClickListeners() {
    MethodBeat.i(5762);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1476, this, new Object[0], void.class);
      if (trampolineResult.supported && !trampolineResult.passThrough) {
        MethodBeat.o(5762);
        return;
      }
    }
    // Method references keep the click logic in onCloseClick and onAdButtonClick, which both end
    // by dismissing the dialog.
    closeButton.setOnClickListener(this::onCloseClick);
    adButton.setOnClickListener(this::onAdButtonClick);
    MethodBeat.o(5762);
  }

  /**
   * Notifies the state callback, if set, and dismisses; dismiss() then also fires the lifecycle
   * callback's onAdHide(), so a close tap produces two notifications.
   */
  final void onCloseClick(View view) {
    MethodBeat.i(5776);
    if (builder.onAdClickListener != null) {
      builder.onAdClickListener.onAdState();
    }
    dismiss();
    MethodBeat.o(5776);
  }

  /**
   * Notifies the action callback, if set, before dismissing, so the callback runs while the dialog
   * is still showing.
   */
  final void onAdButtonClick(View view) {
    MethodBeat.i(5775);
    if (builder.onAdButtonClickListener != null) {
      builder.onAdButtonClickListener.onAdAction();
    }
    dismiss();
    MethodBeat.o(5775);
  }

  /**
   * Fills the three texts from the builder, starts the optional shine and button animations, and
   * hides both close controls until show() picks one.
   */
  private void bindContent() {
    MethodBeat.i(5763);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1477, this, new Object[0], void.class);
      if (trampolineResult.supported && !trampolineResult.passThrough) {
        MethodBeat.o(5763);
        return;
      }
    }
    // Without a builder nothing is bound and the views keep their layout defaults.
    if (builder == null) {
      MethodBeat.o(5763);
      return;
    }
    // Only the exact string "whirl" starts the rotating shine; any other value, including null,
    // leaves the shine image still.
    if ("whirl".equals(builder.iconStyle)) {
      Animation anim = AnimationUtils.loadAnimation(context, R.anim.feed_common_shine_rotate);
      shineImage.startAnimation(anim);
    }
    setHtmlText(titleText, builder.title);
    setHtmlText(subtitleText, builder.subTitle);
    setHtmlText(adButton, builder.buttonText);
    // Checked after setHtmlText so the zoom animation runs only when buttonText was non-empty,
    // which left the button visible, and only for style "zoom".
    if (adButton.getVisibility() == View.VISIBLE &&  "zoom".equals(builder.buttonStyle)) {
      Animation anim = AnimationUtils.loadAnimation(FeedConfig.getApplication(), R.anim.feed_ad_button_scale_anim);
      adButton.startAnimation(anim);
    }

    // Both close controls start hidden; refreshCloseState() in show() decides which one appears.
    closeButton.setVisibility(View.GONE);
    closeTimerText.setVisibility(View.GONE);
    MethodBeat.o(5763);
  }

  /**
   * Null or empty content hides the view entirely so no blank row remains; otherwise the text is
   * parsed as HTML and the view is shown.
   */
  protected void setHtmlText(TextView textView, String content) {
    MethodBeat.i(5764);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(4, 1478, this, new Object[]{textView, content},
          void.class);
      if (trampolineResult.supported && !trampolineResult.passThrough) {
        MethodBeat.o(5764);
        return;
      }
    }
    if (!TextUtils.isEmpty(content)) {
      textView.setVisibility(View.VISIBLE);
      // Below API 24 only the one-argument fromHtml is available; from API 24 on, the legacy mode
      // flag is passed explicitly.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
        textView.setText(Html.fromHtml(content));
      } else {
        textView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
      }
    } else {
      textView.setVisibility(View.GONE);
    }
    MethodBeat.o(5764);
  }

  private void setupDefaultAd() {
    MethodBeat.i(5765);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1479, this, new Object[0], void.class);
      if (trampolineResult.supported && !trampolineResult.passThrough) {
        MethodBeat.o(5765);
        return;
      }
    }
    // 1. load the native ad for the slot
    if (builder.adConfig != null && !TextUtils.isEmpty(builder.adConfig.getAdslotId())) {
      // The request starts only when a slot id is present; without one the handler receives no
      // message from this path, and only the fallback image, if configured, is prepared.
      loadNativeAd(builder.adConfig.getAdslotId(), builder.adConfig.getGdtAppId());
    }
    // 2. render dialog ad pic
    if (builder.adConfig != null && !TextUtils.isEmpty(builder.adConfig.getDefaultAdUrl())
        && !TextUtils.isEmpty(builder.adConfig.getDefaultAdImg())) {
      // The fallback image is loaded and made clickable only when both URL and image are
      // non-empty, so the click handler can rely on a non-empty URL; the 6 dp value is converted
      // to pixels through ScreenUtil.dp2px.
      FeedDisplayUtils.loadImageFull(defaultImage.getContext(), builder.adConfig.getDefaultAdImg(), defaultImage, 0, 0, R.color.white, R.color.white, false, ScreenUtil
          .dp2px(6.0f), true);
      defaultImage.setOnClickListener(this::onDefaultImageClick);
    }
    MethodBeat.o(5765);
  }

  /**
   * Notifies the event callback, if set, then opens the fallback URL in QWebViewActivity; unlike
   * the buttons this does not dismiss the dialog.
   */
  final void onDefaultImageClick(View view) {
    MethodBeat.i(5774);
    if (builder.onAdDialogListener != null) {
      builder.onAdDialogListener.onAdEvent();
    }
    QWebViewActivity.start(getContext(), builder.adConfig.getDefaultAdUrl());
    MethodBeat.o(5774);
  }

  /**
   * Builds a native multi-ad request for the slot and routes its outcome into the handler: message
   * 1 once the bound ad is exposed, and message 0 on a load or bind failure or when no request can
   * be created.
   */
  private void loadNativeAd(String adId, String appId) {
    MethodBeat.i(5766);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1480, this, new Object[]{adId, appId},
          void.class);
      if (trampolineResult.supported && !trampolineResult.passThrough) {
        MethodBeat.o(5766);
        return;
      }
    }
    // The request asks for banner size 100 by 200 and an expected picture of 640 by 320, uses
    // adType 3, and places the ad in biddingContainer; results arrive through the listener below.
    AdRequestParam param = new AdRequestParam.Builder()
        .adslotID(adId)
        .gdtAppID(appId)
        .bannerSize(100, 200)
        .adType(3)
        .expectedPicSize(640, 320)
        .adLoadListener(new AdRequestParam.ADLoadListener() {
          public static MethodTrampoline sMethodTrampoline;

          @Override
          public void onADLoaded(final IMultiAdObject multiAdObject) {
            MethodBeat.i(5785);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
              TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1492, this, new Object[]{multiAdObject},
                  void.class);
              if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(5785);
                return;
              }
            }
            Logger.d("AD.LOG", "onADLoaded");
            // A null ad object is ignored: no message is sent, so this path switches neither view.
            if (multiAdObject != null) {
              // Binding into biddingContainer defers the visible switch until exposure or failure
              // is reported for the bound view.
              multiAdObject.bindView(biddingContainer, new AdEventListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onADExposed() {
                  MethodBeat.i(5787);
                  MethodTrampoline methodTrampoline = sMethodTrampoline;
                  if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1494, this, new Object[0],
                        void.class);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                      MethodBeat.o(5787);
                      return;
                    }
                  }
                  // The base AdEventListener behaviour runs first; then the view callback hears
                  // onViewAttached() and message 1 swaps to the ad container.
                  super.onADExposed();
                  if (builder.onAdLoadListener != null) {
                    builder.onAdLoadListener.onViewAttached();
                  }
                  handler.sendEmptyMessage(1);
                  MethodBeat.o(5787);
                }

                @Override
                public void onAdFailed(String s) {
                  MethodBeat.i(5788);
                  MethodTrampoline methodTrampoline = sMethodTrampoline;
                  if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1495, this, new Object[]{s},
                        void.class);
                    if (trampolineResult.supported && !trampolineResult.passThrough) {
                      MethodBeat.o(5788);
                      return;
                    }
                  }
                  // A bind failure falls back in three steps: onViewDetached(), message 0 to show
                  // the fallback image, and a report tagged atTimerWhenBind.
                  super.onAdFailed(s);
                  if (builder.onAdLoadListener != null) {
                    builder.onAdLoadListener.onViewDetached();
                  }
                  handler.sendEmptyMessage(0);
                  ReportUtils.reportType("atTimerWhenBind");

                  MethodBeat.o(5788);
                }
              });
            }
            MethodBeat.o(5785);
          }

          @Override
          public void onAdFailed(String s) {
            MethodBeat.i(5786);
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
              TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1493, this, new Object[]{s},
                  void.class);
              if (trampolineResult.supported && !trampolineResult.passThrough) {
                MethodBeat.o(5786);
                return;
              }
            }
            // A load failure also falls back to the image through message 0 and reports
            // atTimerWhenLoad; unlike a bind failure it does not call onViewDetached().
            Logger.d("AD.LOG", "onAdFailed:" + s);
            handler.sendEmptyMessage(0);
            ReportUtils.reportType("atTimerWhenLoad");
            MethodBeat.o(5786);
          }
        })
        .adViewContainer(biddingContainer)
        .build();

    IMultiAdRequest request = FeedConfig.getAdFactory().createNativeMultiAdRequest();
    // A null request from the factory means no ad can load, so the fallback image is shown at once
    // through message 0 and the listener above is never attached to a request.
    if (request == null) {
      handler.sendEmptyMessage(0);
      MethodBeat.o(5766);
      return;
    }
    AdLoader.invokeAdRequest(request, param);
    MethodBeat.o(5766);
  }

  private void refreshCloseState() {
    MethodBeat.i(5767);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1481, this, new Object[0], void.class);
      if (trampolineResult.supported && !trampolineResult.passThrough) {
        MethodBeat.o(5767);
        return;
      }
    }
    // The sign of closeCountdown picks the mode: negative hides both controls, zero shows the
    // close button at once, and positive shows the number and starts counting down. Example: 3
    // shows "3", then the countdown takes over.
    if (builder.closeCountdown < 0) {
      closeButton.setVisibility(View.GONE);
      closeTimerText.setVisibility(View.GONE);
    } else if (builder.closeCountdown == 0) {
      closeButton.setVisibility(View.VISIBLE);
      closeTimerText.setVisibility(View.GONE);
    } else {
      closeButton.setVisibility(View.GONE);
      closeTimerText.setVisibility(View.VISIBLE);
      closeTimerText.setText(String.valueOf(builder.closeCountdown));
      startCountdown(builder.closeCountdown);
    }
    MethodBeat.o(5767);
  }

  /**
   * Starts a countdown of one value per second from count down to 0; its only caller,
   * refreshCloseState(), passes a count above zero.
   */
  private void startCountdown(int count) {
    MethodBeat.i(5768);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(2, 1482, this, new Object[]{new Integer(count)},
          void.class);
      if (trampolineResult.supported && !trampolineResult.passThrough) {
        MethodBeat.o(5768);
        return;
      }
    }
    // Emits ticks 0..count one second apart, the first immediately, and map turns each into count
    // minus tick. Count 3 gives 3, 2, 1, 0 over three seconds, and completion then calls
    // initWindow. The long addition keeps count + 1 from overflowing int, and values are delivered
    // on the main thread where the views are updated.
    countdownDisposable = io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
        .take((long) count + 1)
        .map(tick -> countdownValue(count, tick))
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onCountdownTick, AdDialog::onCountdownError,
            this::initWindow);
    MethodBeat.o(5768);
  }

  /**
   * Converts a tick index to seconds remaining: count 5 and tick 2 give 3.
   */
  static final Long countdownValue(int count, Long aLong) throws Exception {
    MethodBeat.i(5773);
    aLong = (long) count - aLong;
    MethodBeat.o(5773);
    return aLong;
  }

  final void onCountdownTick(Long aLong) throws Exception {
    MethodBeat.i(5772);
    if (closeTimerText != null) {
      // A value below zero is displayed as 1.
      closeTimerText.setText(String.valueOf(aLong < 0 ? 1 : aLong));
    }
    MethodBeat.o(5772);
  }

  /**
   * Completion handler of the countdown: hides the number and reveals the close button in its
   * place.
   */
  final void initWindow() throws Exception {
    MethodBeat.i(5771);
    if (closeTimerText != null) {
      closeTimerText.setVisibility(View.GONE);
    }

    if (closeButton != null) {
      closeButton.setVisibility(View.VISIBLE);
    }
    MethodBeat.o(5771);
  }

  /**
   * Error handler: the throwable is swallowed, so a countdown failure raises nothing.
   */
  static final void onCountdownError(Throwable e) throws Exception {
  }

  @Override
  public void show() {
    MethodBeat.i(5769);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1483, this, new Object[0], void.class);
      if (trampolineResult.supported && !trampolineResult.passThrough) {
        MethodBeat.o(5769);
        return;
      }
    }
    // super.show() comes first so the close mode and countdown start only once the dialog is
    // showing; the lifecycle callback then gets onAdShow().
    super.show();
    refreshCloseState();
    if (builder != null && builder.onAdCloseListener != null) {
      builder.onAdCloseListener.onAdShow();
    }
    MethodBeat.o(5769);
  }

  @Override
  public void dismiss() {
    MethodBeat.i(5770);
    MethodTrampoline methodTrampoline = sMethodTrampoline;
    if (methodTrampoline != null) {
      TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1484, this, new Object[0], void.class);
      if (trampolineResult.supported && !trampolineResult.passThrough) {
        MethodBeat.o(5770);
        return;
      }
    }
    // The lifecycle callback hears onAdHide() before cleanup. Queued what 0/1 messages are then
    // dropped and the countdown disposed, so neither updates views after the dialog is gone.
    if (builder != null && builder.onAdCloseListener != null) {
      builder.onAdCloseListener.onAdHide();
    }
    handler.removeCallbacksAndMessages(null);
    if (countdownDisposable != null) {
      countdownDisposable.dispose();
      countdownDisposable = null;
    }
    super.dismiss();
    MethodBeat.o(5770);
  }

  /**
   * Each setter stores its value and returns this unless the trampoline supplies a result, and
   * build() hands the whole builder to the AdDialog constructor, which reads its private fields
   * directly. Texts, styles and ad config are read at construction. Listeners and closeCountdown
   * are read later from the same builder, so changing them after build() still affects that
   * dialog.
   */
  public static class AdDialogBuilder {
    public static MethodTrampoline sMethodTrampoline;
    private Context context;
    private String iconStyle;
    /**
     * Unset means 0, so the close button appears immediately on show(); refreshCloseState() gives
     * negative and positive values their own modes.
     */
    private int closeCountdown;

    private String title;
    private String subTitle;
    private String buttonText;
    private String buttonStyle;
    private ADRequestParams.AdConfig adConfig;
    private AdActionCallback onAdButtonClickListener;
    private AdStateCallback onAdClickListener;
    private AdEventCallback onAdDialogListener;
    private AdLifecycleCallback onAdCloseListener;
    private AdViewCallback onAdLoadListener;
    private ADRequestParams requestParams;

    /**
     * Copies every field the request params offer into this builder through the setters; null
     * params only clears the stored reference and keeps earlier values.
     */
    public AdDialogBuilder setRequestParams(ADRequestParams requestParams) {
      MethodBeat.i(5790);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1497, this, new Object[]{requestParams},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5790);
          return adDialogBuilder;
        }
      }
      this.requestParams = requestParams;
      if (requestParams != null) {
        // Values from the params overwrite anything set earlier, so any setter meant to override
        // them must be called after this method.
        setButtonStyle(requestParams.getBtnStyle())
            .setButtonText(requestParams.getBtnText())
            .setCloseCountdown(requestParams.getCloseBtn())
            .setIconStyle(requestParams.getIconLight())
            .setSubTitle(requestParams.getSubTitle())
            .setTitle(requestParams.getTitle())
            .setAdConfig(requestParams.getAdConfig())
            .setOnAdButtonClickListener(requestParams.getOnAdButtonClickListener())
            .setOnAdClickListener(requestParams.getOnAdCloseListener())
            .setOnAdDialogListener(requestParams.getOnAdClickListener())
            .setOnAdCloseListener(requestParams.getOnAdDialogListener())
            .setOnAdLoadListener(requestParams.getOnAdLoadListener());
      }
      MethodBeat.o(5790);
      return this;
    }

    /**
     * Must be set before build(), since the dialog's superclass constructor receives this context
     * and the layout is inflated from it.
     */
    public AdDialogBuilder setContext(Context context) {
      MethodBeat.i(5791);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1498, this, new Object[]{context},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5791);
          return adDialogBuilder;
        }
      }
      this.context = context;
      MethodBeat.o(5791);
      return this;
    }

    /**
     * Only "whirl" animates the shine image; other values leave it still.
     */
    public AdDialogBuilder setIconStyle(String iconStyle) {
      MethodBeat.i(5792);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1499, this, new Object[]{iconStyle},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5792);
          return adDialogBuilder;
        }
      }
      this.iconStyle = iconStyle;
      MethodBeat.o(5792);
      return this;
    }

    /**
     * Stored as given, with no range check; negative, zero and positive values select different
     * close modes in refreshCloseState().
     */
    public AdDialogBuilder setCloseCountdown(int closeCountdown) {
      MethodBeat.i(5793);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1500, this, new Object[]{new Integer(closeCountdown)},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5793);
          return adDialogBuilder;
        }
      }
      this.closeCountdown = closeCountdown;
      MethodBeat.o(5793);
      return this;
    }

    /**
     * Title, subtitle and button text are all parsed as HTML, and null or empty hides the matching
     * view.
     */
    public AdDialogBuilder setTitle(String title) {
      MethodBeat.i(5794);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1501, this, new Object[]{title},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5794);
          return adDialogBuilder;
        }
      }
      this.title = title;
      MethodBeat.o(5794);
      return this;
    }

    public AdDialogBuilder setSubTitle(String subTitle) {
      MethodBeat.i(5795);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1502, this, new Object[]{subTitle},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5795);
          return adDialogBuilder;
        }
      }
      this.subTitle = subTitle;
      MethodBeat.o(5795);
      return this;
    }

    public AdDialogBuilder setButtonText(String buttonText) {
      MethodBeat.i(5796);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1503, this, new Object[]{buttonText},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5796);
          return adDialogBuilder;
        }
      }
      this.buttonText = buttonText;
      MethodBeat.o(5796);
      return this;
    }

    /**
     * Only "zoom" has an effect, and only when the button text is non-empty.
     */
    public AdDialogBuilder setButtonStyle(String buttonStyle) {
      MethodBeat.i(5797);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1504, this, new Object[]{buttonStyle},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5797);
          return adDialogBuilder;
        }
      }
      this.buttonStyle = buttonStyle;
      MethodBeat.o(5797);
      return this;
    }

    /**
     * Supplies the slot id, app id, fallback image and fallback URL; null skips both the ad
     * request and the fallback image.
     */
    public AdDialogBuilder setAdConfig(ADRequestParams.AdConfig adConfig) {
      MethodBeat.i(5798);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1505, this, new Object[]{adConfig},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5798);
          return adDialogBuilder;
        }
      }
      this.adConfig = adConfig;
      MethodBeat.o(5798);
      return this;
    }

    /**
     * Its onAdAction() runs when the action button is tapped, before the dialog dismisses.
     */
    public AdDialogBuilder setOnAdButtonClickListener(AdActionCallback onAdButtonClickListener) {
      MethodBeat.i(5799);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1506, this, new Object[]{onAdButtonClickListener},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5799);
          return adDialogBuilder;
        }
      }
      this.onAdButtonClickListener = onAdButtonClickListener;
      MethodBeat.o(5799);
      return this;
    }

    /**
     * Its onAdState() runs when the close button is tapped, before the dialog dismisses.
     */
    public AdDialogBuilder setOnAdClickListener(AdStateCallback onAdClickListener) {
      MethodBeat.i(5800);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1507, this, new Object[]{onAdClickListener},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5800);
          return adDialogBuilder;
        }
      }
      this.onAdClickListener = onAdClickListener;
      MethodBeat.o(5800);
      return this;
    }

    /**
     * Its onAdEvent() runs when the fallback image is tapped, before the web page opens.
     */
    public AdDialogBuilder setOnAdDialogListener(AdEventCallback onAdDialogListener) {
      MethodBeat.i(5801);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1508, this, new Object[]{onAdDialogListener},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5801);
          return adDialogBuilder;
        }
      }
      this.onAdDialogListener = onAdDialogListener;
      MethodBeat.o(5801);
      return this;
    }

    /**
     * Receives onAdShow() from show() and onAdHide() from each dismiss() call that runs its own
     * body, including those triggered by either button.
     */
    public AdDialogBuilder setOnAdCloseListener(AdLifecycleCallback onAdCloseListener) {
      MethodBeat.i(5802);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1509, this, new Object[]{onAdCloseListener},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5802);
          return adDialogBuilder;
        }
      }
      this.onAdCloseListener = onAdCloseListener;
      MethodBeat.o(5802);
      return this;
    }

    /**
     * Receives onViewAttached() when the bound ad is exposed and onViewDetached() when binding
     * fails; it is not called on a load failure.
     */
    public AdDialogBuilder setOnAdLoadListener(AdViewCallback onAdLoadListener) {
      MethodBeat.i(5803);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1510, this, new Object[]{onAdLoadListener},
            AdDialogBuilder.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialogBuilder adDialogBuilder = (AdDialogBuilder) trampolineResult.result;
          MethodBeat.o(5803);
          return adDialogBuilder;
        }
      }
      this.onAdLoadListener = onAdLoadListener;
      MethodBeat.o(5803);
      return this;
    }

    /**
     * Each call creates a new dialog from the current builder state, and that dialog keeps a
     * reference to this builder rather than a copy.
     */
    public AdDialog build() {
      MethodBeat.i(5804);
      MethodTrampoline methodTrampoline = sMethodTrampoline;
      if (methodTrampoline != null) {
        TrampolineResult trampolineResult = methodTrampoline.invoke(1, 1511, this, new Object[0],
            AdDialog.class);
        if (trampolineResult.supported && !trampolineResult.passThrough) {
          AdDialog adDialog = (AdDialog) trampolineResult.result;
          MethodBeat.o(5804);
          return adDialog;
        }
      }
      AdDialog dialog = new AdDialog(this);
      MethodBeat.o(5804);
      return dialog;
    }
  }

}

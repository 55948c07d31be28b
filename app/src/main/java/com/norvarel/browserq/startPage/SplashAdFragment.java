/*
 * Shows a full-screen splash ad and then lets the app move on. initViews reads a saved
 * SplashAdModelV2 through SpUtils. If the model is missing, disabled or has no slot id, the splash
 * ends at once; otherwise loadSplashAd requests an ad sized to the screen below the status bar.
 * Once the ad shows, CountdownHandler updates the skip label every second until countdownSeconds
 * reaches zero. Ad failure, skip, time-over and the end of the countdown all lead to finishSplash,
 * which starts SplashAdFetchTask through startMainTask and reports a leave event.
 */
package com.norvarel.browserq.startPage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvenor.advlib.core.AdRequestParam;
import com.elvenor.advlib.core.ICliFactory;
import com.elvenor.advlib.core.IMultiAdObject;
import com.elvenor.advlib.core.IMultiAdRequest;
import com.norvarel.browserq.R;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.open.common.base.BaseFragment;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.EventPoster;
import com.norvarel.open.common.utils.ScreenUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.StatusBarUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 启动页 Fragment
 */
@Route("rz_browser://com.norvarel.browserq/fragment/splash")
public class SplashAdFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Shared by all instances. When it is set and reports patched without callOriginal, each
	 * method returns early with the trampoline's result instead of running its body.
	 */
	public static MethodTrampoline sMethodTrampoline;

	@BindView(R.id.fl_splash_ad_container)
	FrameLayout adContainer;
	@BindView(R.id.splash_ad_frame)
	FrameLayout adFrameLayout;
	@BindView(R.id.bt_splash_close)
	QkTextView tvCountdown;

	private String tag;
	/**
	 * Guards startMainTask, so SplashAdFetchTask is submitted at most once per fragment instance,
	 * even though both onPageHide and finishSplash call it.
	 */
	private boolean exitRequested;

	/**
	 * This field is static, so its value is shared across instances. initViews overwrites it only
	 * when the model's countDownTime is positive, and the handler decrements this same field on
	 * each tick.
	 */
	public static int countdownSeconds = 5;
	/**
	 * Set from elapsedRealtime when the ad is shown. It stays 0 before that, and finishSplash
	 * skips the leave report while it is 0.
	 */
	private long showStartTime;
	private SplashAdModelV2 splashAdModel;

	/**
	 * Wall-clock milliseconds of the last accepted exit. Starting at -1 makes the first
	 * finishSplash call always pass the 600 ms check.
	 */
	private long lastExitTime;
	/**
	 * Volatile so that a true value set by finishSplash is visible wherever onClick runs. After
	 * that, clicks no longer trigger another exit.
	 */
	private volatile boolean leaving;

	/**
	 * Made in the constructor with Handler's no-argument form, so it posts to the Looper of the
	 * thread that constructs the fragment.
	 */
	private CountdownHandler countdownHandler;

	public SplashAdFragment() {
		MethodBeat.i(5653);
		tag = "SplashAdFragment";
		splashAdModel = null;
		lastExitTime = -1;
		leaving = false;
		countdownHandler = new CountdownHandler(this);
		MethodBeat.o(5653);
	}

	/**
	 * Called once when the ad appears and again after each tick. For example, with
	 * countdownSeconds at 3 the label reads "跳过丨3".
	 */
	public void updateSkipText() {
		MethodBeat.i(5654);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(1, 1403, this, new Object[0], void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5654);
				return;
			}
		}
		tvCountdown.setText("跳过丨" + countdownSeconds);
		MethodBeat.o(5654);
	}

	@Nullable
	@Override
	public String getPageName() {
		MethodBeat.i(5655);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(1, 1404, this, new Object[0], String.class);
			if (aResult.patched && !aResult.callOriginal) {
				String aString = (String) aResult.returnValue;
				MethodBeat.o(5655);
				return aString;
			}
		}
		MethodBeat.o(5655);
		return "splash_ad";
	}

	@Override
	public void setupListeners() {
		MethodBeat.i(5656);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(1, 1405, this, new Object[0], void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5656);
				return;
			}
		}
		MethodBeat.o(5656);
	}

	@OnClick({R.id.bt_splash_close})
	@Override
	public void onClick(View view) {
		MethodBeat.i(5657);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(1, 1406, this, new Object[]{view}, void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5657);
				return;
			}
		}
		// Only a view whose id equals R.id.bt_close leads to finishSplash. Any other id just
		// returns.
		int aI = view.getId();
		if (aI == R.id.bt_close) {
			if (leaving) {
				MethodBeat.o(5657);
				return;
			}
			finishSplash();
		}
		MethodBeat.o(5657);
	}

	@Override
	public int getLayoutId() {
		MethodBeat.i(5658);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(1, 1407, this, new Object[0], int.class);
			if (aResult.patched && !aResult.callOriginal) {
				int anInt = (int) aResult.returnValue;
				MethodBeat.o(5658);
				return anInt;
			}
		}
		int aLayout_splash = R.layout.fragment_splash;
		MethodBeat.o(5658);
		return aLayout_splash;
	}

	@Override
	public void initViews() {
		MethodBeat.i(5659);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(1, 1408, this, new Object[0], void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5659);
				return;
			}
		}
		// Lets content draw under the status bar with dark status-bar icons. onDestroy replaces
		// these flags when the splash goes away.
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		);

		// Binding must come before adFrameLayout is used below; the @BindView fields are unset
		// until bind runs.
		ButterKnife.bind(this, contentView);
		// This cast requires adFrameLayout's parent to be a RelativeLayout. The top margin pushes
		// the ad frame below the status bar.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) adFrameLayout.getLayoutParams();
		int statusBarHeight = StatusBarUtil.getStatusBarHeight((Context) activity);
		lp.topMargin = statusBarHeight;
		adFrameLayout.setLayoutParams(lp);

		// Any exception while reading the stored model leaves splashAdModel null, and the check
		// below treats that the same as a disabled model.
		try {
			splashAdModel = (SplashAdModelV2) SpUtils.getObject("key_splash_ad_model", SplashAdModelV2.class);
		} catch (Exception e) {
		}
		if (splashAdModel == null || !splashAdModel.enable) {
			finishSplash();
			MethodBeat.o(5659);
			return;
		}

		// A zero or negative countDownTime keeps the current static value, which starts at 5.
		if (splashAdModel.countDownTime > 0) {
			countdownSeconds = splashAdModel.countDownTime;
		}
		int bannerWidth = ScreenUtils.getScreenShortSide(activity);
		// Worked example: a real height of 2340 px, dpToPx(96) of 288 px at density 3 and a 72 px
		// status bar give 2340 - 288 - 72 = 1980 px of ad height.
		int bannerHeight = ScreenUtils.getRealScreenHeight(activity) - ScreenUtils.dpToPx(96.0F)
				- statusBarHeight;
		loadSplashAd(splashAdModel, bannerWidth, bannerHeight);
		MethodBeat.o(5659);
	}

	private void loadSplashAd(SplashAdModelV2 model, final int bannerWidth, final int bannerHeight) {
		MethodBeat.i(5660);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(2, 1409, this, new Object[]{model, bannerWidth, bannerHeight}, void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5660);
				return;
			}
		}
		// A null or empty slot id cannot be requested, so the splash ends at once.
		if (TextUtils.isEmpty(model.slotId)) {
			finishSplash();
			MethodBeat.o(5660);
			return;
		}

		Context context = getContext();

		// The factory may yield a null request. The branch after the builder handles that by
		// ending the splash.
		IMultiAdRequest adRequest = ICliFactory.obtainInstance(context).createNativeMultiAdRequest();
		AdRequestParam adParam = new AdRequestParam.Builder().adslotID(model.slotId).adType(6).bannerSize(bannerWidth, bannerHeight)
				.adLoadListener(new AdRequestParam.ADLoadListener() {
					public MethodTrampoline sMethodTrampoline;

					@Override
					public void onADLoaded(IMultiAdObject iMultiAdObject) {
						MethodBeat.i(5673);
						if (sMethodTrampoline != null) {
							TrampolineResult aResult = sMethodTrampoline.invoke(1, 1419, this, new Object[]{iMultiAdObject}, void.class);
							if (aResult.patched && !aResult.callOriginal) {
								MethodBeat.o(5673);
								return;
							}
						}
						// A successful load that delivers no ad object is handled like a failure.
						if (iMultiAdObject == null) {
							finishSplash();
							MethodBeat.o(5673);
							return;
						}
						showAd(iMultiAdObject);
						MethodBeat.o(5673);
					}

					@Override
					public void onAdFailed(String s) {
						MethodBeat.i(5674);
						if (sMethodTrampoline != null) {
							TrampolineResult aResult = sMethodTrampoline.invoke(1, 1420, this, new Object[]{s}, void.class);
							if (aResult.patched && !aResult.callOriginal) {
								MethodBeat.o(5674);
								return;
							}
						}
						finishSplash();
						MethodBeat.o(5674);
					}
				}).extraBundle(null).build();

		if (adRequest != null) {
			adRequest.invokeADV(adParam);
		} else {
			finishSplash();
		}
		MethodBeat.o(5660);
	}

	private void showAdView() {
		MethodBeat.i(5661);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(2, 1410, this, new Object[0], void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5661);
				return;
			}
		}
		// Shows the frame, draws the starting count, and schedules the first tick one second
		// later. Each later tick reschedules itself in handleMessage.
		adFrameLayout.setVisibility(View.VISIBLE);
		updateSkipText();
		countdownHandler.sendEmptyMessageDelayed(1, 1000);
		MethodBeat.o(5661);
	}

	private void showAd(IMultiAdObject iMultiAdObject) {
		MethodBeat.i(5662);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(2, 1411, this, new Object[]{iMultiAdObject}, void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5662);
				return;
			}
		}
		// The ad renders into adContainer. Its show callback starts the countdown, and its skip
		// and time-over callbacks both end the splash.
		iMultiAdObject.showSplashView(adContainer, new IMultiAdObject.SplashEventListener() {
			public MethodTrampoline sMethodTrampoline;

			@Override
			public void onObShow() {
				MethodBeat.i(5676);
				if (sMethodTrampoline != null) {
					TrampolineResult aResult = sMethodTrampoline.invoke(1, 1422, this, new Object[0], void.class);
					if (aResult.patched && !aResult.callOriginal) {
						MethodBeat.o(5676);
						return;
					}
				}
				// Records the show moment on the monotonic clock, so that finishSplash can report
				// use_time even if the wall clock changes.
				showStartTime = SystemClock.elapsedRealtime();
				HashMap<String, String> reportParams = getReportParams();
				reportParams.put("action", "show");
				DataReporter.trackPageShowWithExtra(getPageName(), reportParams);
				showAdView();
				MethodBeat.o(5676);
			}

			@Override
			public void onObClicked() {
				MethodBeat.i(5675);
				if (sMethodTrampoline != null) {
					TrampolineResult aResult = sMethodTrampoline.invoke(1, 1421, this, new Object[0], void.class);
					if (aResult.patched && !aResult.callOriginal) {
						MethodBeat.o(5675);
						return;
					}
				}
				HashMap<String, String> reportParams = getReportParams();
				reportParams.put("action", "click");
				DataReporter.trackClick(getPageName(), reportParams);
				MethodBeat.o(5675);
			}

			@Override
			public void onObTimeOver() {
				MethodBeat.i(5678);
				if (sMethodTrampoline != null) {
					TrampolineResult aResult = sMethodTrampoline.invoke(1, 1424, this, new Object[0], void.class);
					if (aResult.patched && !aResult.callOriginal) {
						MethodBeat.o(5678);
						return;
					}
				}
				finishSplash();
				MethodBeat.o(5678);
			}

			@Override
			public void onObSkip() {
				MethodBeat.i(5677);
				if (sMethodTrampoline != null) {
					TrampolineResult aResult = sMethodTrampoline.invoke(1, 1423, this, new Object[0], void.class);
					if (aResult.patched && !aResult.callOriginal) {
						MethodBeat.o(5677);
						return;
					}
				}
				finishSplash();
				MethodBeat.o(5677);
			}
		});
		MethodBeat.o(5662);
	}

	@Override
	public void onPageHide() {
		MethodBeat.i(5663);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(1, 1412, this, new Object[0], void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5663);
				return;
			}
		}
		// When the page is hidden, this only makes sure the background task has started. It sends
		// no leave report and posts no event.
		startMainTask();
		MethodBeat.o(5663);
	}

	@Override
	public void onDestroyView() {
		MethodBeat.i(5664);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(1, 1413, this, new Object[0], void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5664);
				return;
			}
		}
		super.onDestroyView();
		// Removes pending ticks so the handler does not update tvCountdown or call finishSplash
		// after the view is gone.
		cancelCountdown();
		MethodBeat.o(5664);
	}

	@Override
	protected HashMap<String, String> getReportParams() {
		MethodBeat.i(5665);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(4, 1414, this, new Object[0], HashMap.class);
			if (aResult.patched && !aResult.callOriginal) {
				HashMap aHashMap = (HashMap) aResult.returnValue;
				MethodBeat.o(5665);
				return aHashMap;
			}
		}
		// A new map is built on each call, so callers can add their own action key without
		// affecting one another. slot_id is added only once a model has been loaded.
		HashMap<String, String> map = new HashMap<>();
		if (splashAdModel != null) {
			map.put("slot_id", splashAdModel.slotId);
		}

		MethodBeat.o(5665);
		return map;
	}

	private void cancelCountdown() {
		MethodBeat.i(5666);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(2, 1415, this, new Object[0], void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5666);
				return;
			}
		}
		if (countdownHandler != null) {
			// Passing null clears every pending callback and message on this handler, including
			// the what==1 ticks.
			countdownHandler.removeCallbacksAndMessages(null);
			countdownHandler.removeMessages(1);
		}
		MethodBeat.o(5666);
	}

	private void finishSplash() {
		MethodBeat.i(5667);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(2, 1416, this, new Object[0], void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5667);
				return;
			}
		}
		// This runs before the debounce, so the task starts even on repeated calls; exitRequested
		// keeps it to a single submission.
		startMainTask();

		// Debounces exits. For example, calls at t=1000 and t=1300 ms run the report and event
		// only for the first, because 300 is not greater than 600.
		if (System.currentTimeMillis() - lastExitTime > 600) {
			lastExitTime = System.currentTimeMillis();
			leaving = true;
			// Example: a show at elapsed 10000 and an exit at 15200 report use_time "5200". An ad
			// that was never shown has showStartTime 0, so no report is sent.
			long l = SystemClock.elapsedRealtime() - showStartTime;
			if (showStartTime > 0 && l > 0) {
				HashMap<String, String> reportParams = getReportParams();
				reportParams.put("action", "leave");
				reportParams.put("use_time", String.valueOf(l));
				DataReporter.trackPageLeaveWithExtra(getPageName(), reportParams);
			}

			// Posted once for each exit that passes the 600 ms debounce.
			EventPoster.postSimpleEvent();
		}
		MethodBeat.o(5667);
	}

	private void startMainTask() {
		MethodBeat.i(5668);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(2, 1417, this, new Object[0], void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5668);
				return;
			}
		}
		if (!exitRequested) {
			exitRequested = true;
			ThreadPool.getInstance().execute(new SplashAdFetchTask());
		}
		MethodBeat.o(5668);
	}

	@Override
	public void onDestroy() {
		MethodBeat.i(5669);
		if (sMethodTrampoline != null) {
			TrampolineResult aResult = sMethodTrampoline.invoke(1, 1418, this, new Object[0], void.class);
			if (aResult.patched && !aResult.callOriginal) {
				MethodBeat.o(5669);
				return;
			}
		}
		// Replaces the light-status-bar flags from initViews with a stable fullscreen layout.
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
		);
		super.onDestroy();
		MethodBeat.o(5669);
	}

	/**
	 * Holds the fragment only through a WeakReference, so pending delayed messages do not keep it
	 * alive. Ticks are dropped once it has been collected.
	 */
	private static class CountdownHandler extends Handler {

		public static MethodTrampoline sMethodTrampoline;

		private final WeakReference<SplashAdFragment> fragmentRef;

		CountdownHandler(SplashAdFragment fragment) {
			MethodBeat.i(5679);
			this.fragmentRef = new WeakReference<>(fragment);
			MethodBeat.o(5679);
		}

		@Override
		public void handleMessage(Message msg) {
			MethodBeat.i(5680);
			if (sMethodTrampoline != null) {
				TrampolineResult aResult = sMethodTrampoline.invoke(1, 1425, this, new Object[]{msg}, void.class);
				if (aResult.patched && !aResult.callOriginal) {
					MethodBeat.o(5680);
					return;
				}
			}
			SplashAdFragment fragment = fragmentRef.get();
			if (fragment == null) {
				MethodBeat.o(5680);
				return;
			}
			// Example with a count of 5: ticks lower it to 4, 3, 2, 1 and then 0, and at 0
			// finishSplash runs instead of another schedule, about five seconds after the ad
			// showed.
			if (msg.what == 1) {
				countdownSeconds--;
				fragment.updateSkipText();
				if (countdownSeconds <= 0) {
					fragment.finishSplash();
				} else {
					sendEmptyMessageDelayed(1, 1000);
				}
			}
			MethodBeat.o(5680);
		}
	}
}

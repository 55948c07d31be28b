/*
 * Shows a guide dialog whose content area, when tapped, dismisses the dialog and calls an optional
 * listener. Each method first lets the static sMethodTrampoline answer, and a handled, not skipped
 * result replaces the method body. MethodBeat.i and MethodBeat.o bracket every method, with o
 * called before each return.
 */
package com.norvarel.home.guide;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.norvarel.home.R;
import com.norvarel.open.common.dialog.CommonDialog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * @description: 引导弹窗
 */
public class GuideDialog extends CommonDialog {
	public static MethodTrampoline sMethodTrampoline;
	@BindView(R.id.img_guide)
	LottieAnimationView animationView;
	private OnGuideClickListener listener;

	protected GuideDialog() {
		super(null);
	}

	@Override
	protected int getDialogPriority() {
		MethodBeat.i(7327);
		if (sMethodTrampoline != null) {
			TrampolineResult result = sMethodTrampoline.invoke(4, 6787, this, new Object[0], Integer.TYPE);
			if (result.handled && !result.skipped) {
				int priority = ((Integer) result.value).intValue();
				MethodBeat.o(7327);
				return priority;
			}
		}
		MethodBeat.o(7327);
		// With no hook, or with a hook that skips or does not handle the call, the priority is
		// always 1.
		return 1;
	}

	@OnClick({R.id.rl_content})
	public void onViewClicked() {
		MethodBeat.i(7328);
		if (sMethodTrampoline != null) {
			TrampolineResult result = sMethodTrampoline.invoke(1, 6788, this, new Object[0], Void.TYPE);
			if (result.handled && !result.skipped) {
				MethodBeat.o(7328);
				return;
			}
		}
		// Dismissal comes before the callback, and when the listener is null the tap only
		// dismisses the dialog.
		dismiss();
		if (listener != null) {
			listener.onGuideClick();
		}
		MethodBeat.o(7328);
	}

	public interface OnGuideClickListener {
		void onGuideClick();
	}
}

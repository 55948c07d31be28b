/*
 * Binds a GuideDialog to its inflated view. The constructor stores the dialog, sets its
 * animationView from the img_guide view and routes clicks on rl_content to the dialog's
 * onViewClicked, and unbind undoes all of this. unbind works only once: a second call finds target
 * null and throws. Like the dialog, each method first lets its static sMethodTrampoline take the
 * call.
 */
package com.norvarel.home.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.norvarel.home.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class GuideDialog_ViewBinding implements Unbinder {
	public static MethodTrampoline sMethodTrampoline;

	private GuideDialog target;
	private View contentView;

	@UiThread
	public GuideDialog_ViewBinding(GuideDialog target, View source) {
		MethodBeat.i(7329);
		this.target = target;
		// findRequiredViewAsType throws if the view is absent or has the wrong type, and the
		// quoted string names the field in that error.
		target.animationView = Utils.findRequiredViewAsType(source, R.id.img_guide, "field 'animationView'", LottieAnimationView.class);
		contentView = Utils.findRequiredView(source, R.id.rl_content, "method 'onViewClicked'");
		// DebouncingOnClickListener ignores clicks that come too close together, so a fast double
		// tap reaches onViewClicked once.
		contentView.setOnClickListener(new DebouncingOnClickListener() {
			public static MethodTrampoline sMethodTrampoline;

			@Override
			public void doClick(View view) {
				MethodBeat.i(7331);
				if (sMethodTrampoline != null) {
					TrampolineResult result = sMethodTrampoline.invoke(1, 6793, this, new Object[]{view}, Void.TYPE);
					if (result.handled && !result.skipped) {
						MethodBeat.o(7331);
						return;
					}
				}
				target.onViewClicked();
				MethodBeat.o(7331);
			}
		});
		MethodBeat.o(7329);
	}

	@Override
	@CallSuper
	public void unbind() {
		MethodBeat.i(7330);
		if (sMethodTrampoline != null) {
			TrampolineResult result = sMethodTrampoline.invoke(1, 6792, this, new Object[0], Void.TYPE);
			if (result.handled && !result.skipped) {
				MethodBeat.o(7330);
				return;
			}
		}
		GuideDialog target = this.target;
		if (target == null) {
			IllegalStateException e = new IllegalStateException("Bindings already cleared.");
			MethodBeat.o(7330);
			throw e;
		}
		// Clearing target first makes a repeat call hit the already-cleared check, and removing
		// the click listener stops the view from calling into a released dialog.
		this.target = null;
		target.animationView = null;
		contentView.setOnClickListener(null);
		contentView = null;
		MethodBeat.o(7330);
	}
}

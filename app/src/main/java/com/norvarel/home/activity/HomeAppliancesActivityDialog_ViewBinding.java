/*
 * View binder for the appliances dialog, created by ButterKnife.bind. The constructor looks up the
 * four required views in the source view, stores them in the dialog's fields and routes taps on
 * the close and action views to onViewClicked. It keeps the target and both clickable views so
 * that unbind can later clear the fields and listeners, and unbind works only once.
 */
package com.norvarel.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.home.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 家电活动弹窗 视图绑定类
 *
 */

public class HomeAppliancesActivityDialog_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;
  private HomeAppliancesActivityDialog target;

  private View closeView;
  private View tvToGetView;

  @UiThread
  public HomeAppliancesActivityDialog_ViewBinding(HomeAppliancesActivityDialog target, View source) {
    MethodBeat.i(7274);
    this.target = target;
    // If the view is missing or has the wrong type, the lookup fails with an error, and the
    // description string names the field in that error.
    target.imgHomeAppliancesBg = Utils.findRequiredViewAsType(source, R.id.img_home_shop_bg, "field 'imgHomeAppliancesBg'", NetworkImageView.class);
    target.imgBtnBg = Utils.findRequiredViewAsType(source, R.id.img_btn_bg, "field 'imgBtnBg'", NetworkImageView.class);
    // The clickable views are first found as plain View, so one reference can fill the typed field
    // and also be kept for removing its listener in unbind.
    View closeV = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(closeV, R.id.img_close, "field 'imgClose'", NetworkImageView.class);
    closeView = closeV;
    closeV.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View source) {
        MethodBeat.i(7276);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult patchResult = trampoline.invoke(1, 6750, this, new Object[]{source}, void.class);
          if (patchResult.handled && !patchResult.callOriginal) {
            MethodBeat.o(7276);
            return;
          }
        }
        // Both click handlers pass the tap to the single onViewClicked, which branches on the view
        // id; a handled trampoline skips this call.
        target.onViewClicked(source);
        MethodBeat.o(7276);
      }
    });
    View toGetV = Utils.findRequiredView(source, R.id.tv_to_get, "field 'tvToGet' and method 'onViewClicked'");
    target.tvToGet = Utils.castView(toGetV, R.id.tv_to_get, "field 'tvToGet'", TextView.class);
    tvToGetView = toGetV;
    toGetV.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View source) {
        MethodBeat.i(7277);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          TrampolineResult patchResult = trampoline.invoke(1, 6751, this, new Object[]{source}, void.class);
          if (patchResult.handled && !patchResult.callOriginal) {
            MethodBeat.o(7277);
            return;
          }
        }
        target.onViewClicked(source);
        MethodBeat.o(7277);
      }
    });
    MethodBeat.o(7274);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(7275);
    MethodTrampoline trampoline = sMethodTrampoline;
    if (trampoline != null) {
      TrampolineResult patchResult = trampoline.invoke(1, 6749, this, new Object[0], void.class);
      if (patchResult.handled && !patchResult.callOriginal) {
        MethodBeat.o(7275);
        return;
      }
    }
    // The target field doubles as a bound flag: a second unbind finds it null and throws, after
    // calling MethodBeat.o so the exit still pairs with the entry.
    HomeAppliancesActivityDialog target = this.target;
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(7275);
      throw exception;
    }

    this.target = null;

    target.imgHomeAppliancesBg = null;
    target.imgBtnBg = null;
    target.imgClose = null;
    target.tvToGet = null;

    // The anonymous handlers reach the dialog through the captured constructor parameter, not
    // this.target, so only removing them from the views drops that reference.
    closeView.setOnClickListener(null);
    closeView = null;
    tvToGetView.setOnClickListener(null);
    tvToGetView = null;
    MethodBeat.o(7275);
  }
}

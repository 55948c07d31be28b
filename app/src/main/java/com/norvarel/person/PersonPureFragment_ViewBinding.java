/*
 * Binds PersonPureFragment's annotated fields and click handlers to views found under the given
 * source view, and undoes that in unbind. The constructor looks up each required view and casts it
 * into the target's field. It also attaches debouncing click listeners on the feedback and setting
 * views, and both forward to target.onViewClicked. Those two views are kept so unbind can detach
 * their listeners. unbind clears this.target first, so a second call throws.
 */
package com.norvarel.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.norvarel.qukan.ui.view.CircleImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonPureFragment_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;

  /**
   * Non-null from construction until unbind; setting it to null is what marks the bindings as
   * cleared.
   */
  private PersonPureFragment target;

  private View viewFeedback;

  private View viewSetting;

  @UiThread
  public PersonPureFragment_ViewBinding(final PersonPureFragment target, View source) {
    MethodBeat.i(7955);
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field description, when the id is missing or the
    // view has another type, so a layout mismatch fails at bind time rather than leaving a null
    // field.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.ll_person_content, "field 'contentView'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_person, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The feedback view backs both a field and a click method, so it is fetched once untyped, cast
    // for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_feedback, "field 'feedbackView' and method 'onViewClicked'");
    target.feedbackView = Utils.castView(view, R.id.tv_feedback, "field 'feedbackView'", QkTextView.class);
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View clickedView) {
        // Each anonymous listener reads its own static sMethodTrampoline, separate from the
        // binding class's field.
        MethodBeat.i(7957);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          PatchResult result = trampoline.invoke(1, 11604, this, new Object[]{clickedView}, void.class);
          if (result.handled && !result.fallback) {
            MethodBeat.o(7957);
            return;
          }
        }
        target.onViewClicked(clickedView);
        MethodBeat.o(7957);
      }
    });
    target.headView = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'headView'", CircleImageView.class);
    target.nickNameView = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'nickNameView'", TextView.class);
    target.personRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_person, "field 'personRecyclerView'", RecyclerView.class);
    // The setting view has no field, only the click method, so it is kept only in viewSetting.
    view = Utils.findRequiredView(source, R.id.img_setting, "method 'onViewClicked'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static MethodTrampoline sMethodTrampoline;

      @Override
      public void doClick(View clickedView) {
        MethodBeat.i(7958);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
          PatchResult result = trampoline.invoke(1, 11605, this, new Object[]{clickedView}, void.class);
          if (result.handled && !result.fallback) {
            MethodBeat.o(7958);
            return;
          }
        }
        target.onViewClicked(clickedView);
        MethodBeat.o(7958);
      }
    });
    MethodBeat.o(7955);
  }

  @CallSuper
  @Override
  public void unbind() {
    MethodBeat.i(7956);
    MethodTrampoline sMethodTrampoline = PersonPureFragment_ViewBinding.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      PatchResult result = sMethodTrampoline.invoke(1, 11603, this, new Object[0], void.class);
      if (result.handled && !result.fallback) {
        MethodBeat.o(7956);
        return;
      }
    }
    PersonPureFragment target = this.target;
    if (target == null) {
      IllegalStateException e = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(7956);
      throw e;
    }
    this.target = null;

    // Nulling the fields lets the fragment's null checks in showPureInfo and finishRefresh skip
    // view work after unbinding.
    target.contentView = null;
    target.smartRefreshLayout = null;
    target.feedbackView = null;
    target.headView = null;
    target.nickNameView = null;
    target.personRecyclerView = null;

    // Removing the listeners means the retained views no longer reach the fragment through the
    // anonymous classes.
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    MethodBeat.o(7956);
  }
}

/*
 * ButterKnife binding for SearchFragment. The constructor looks up three required views, assigns
 * them to the fragment's fields, and puts debouncing click listeners on the cancel/search text and
 * the back image, both of which call onViewClicked. view2 and view3 are kept so that unbind can
 * detach those listeners. unbind clears the fields and listeners once and throws if called again,
 * but it returns early without clearing anything when an installed sMethodTrampoline gives a
 * matched, error-free result.
 */
package com.norvarel.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.ClearEditText;

public class SearchFragment_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;

  private SearchFragment target;

  private View view2;

  private View view3;

  @UiThread
  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_cancel_or_search, "field 'tvCancelOrSearch' and method 'onViewClicked'");
    target.tvCancelOrSearch = Utils.castView(view, R.id.tv_cancel_or_search, "field 'tvCancelOrSearch'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditText'", ClearEditText.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27066, this, new Object[0], Void.TYPE);
      if (trampolineResult.matched && !trampolineResult.error) {
        return;
      }
    }
    SearchFragment target = this.target;
    // target also works as the bound flag: it is null after the first unbind, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancelOrSearch = null;
    target.searchEditText = null;
    target.rvSearch = null;

    // Removing the listeners stops later clicks from reaching a fragment whose fields are now
    // null.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}

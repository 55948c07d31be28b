/*
 * Item-click listener for the suggestion list. It passes the adapter, view and position to
 * SearchFragment.onSuggestItemClick, unless a static MethodTrampoline is installed and gives a
 * matched, error-free result, which ends the click there.
 */
package com.norvarel.search;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class SuggestItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  public static MethodTrampoline sMethodTrampoline;
  private final SearchFragment fragment;

  SuggestItemClickListener(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27061, this, new Object[]{baseQuickAdapter, view, i}, void.class);
      // An unmatched result, or one with an error, falls through, so the fragment still handles
      // the click.
      if (trampolineResult.matched && !trampolineResult.error) {
        return;
      }
    }
    fragment.onSuggestItemClick(baseQuickAdapter, view, i);
  }
}

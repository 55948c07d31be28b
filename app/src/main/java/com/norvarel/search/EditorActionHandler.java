/*
 * Editor-action listener for the search box. It hands each keyboard action to
 * SearchFragment.handleEditorAction and returns that result, unless a static MethodTrampoline is
 * installed and gives back a matched, error-free result, whose boolean is returned instead.
 */
package com.norvarel.search;

import android.view.KeyEvent;
import android.widget.TextView;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
  public static MethodTrampoline sMethodTrampoline;
  private final SearchFragment fragment;

  EditorActionHandler(SearchFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
    if (sMethodTrampoline != null) {
      TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 27060, this, new Object[]{p0, p1, p2}, boolean.class);
      // A result is used only when it is matched and has no error. In every other case the call
      // falls through to the fragment.
      if (trampolineResult.matched && !trampolineResult.error) {
        return (boolean) trampolineResult.value;
      }
    }
    return fragment.handleEditorAction(p0, p1, p2);
  }
}

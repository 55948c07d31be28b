/*
 * Implements HeadCallback by asking the owning PersonFragment to reloadData. A non-null static
 * sMethodTrampoline gets the call first with an empty argument array, and a handled, non-fallback
 * result skips the reload. MethodBeat.i and MethodBeat.o pair up on both paths.
 */
package com.norvarel.person;

import com.norvarel.person.head.HeadCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public final class PersonHeadClickListener implements HeadCallback {
  public static MethodTrampoline sMethodTrampoline;
  private final PersonFragment fragment;

  PersonHeadClickListener(PersonFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCallback() {
    MethodBeat.i(7923);
    MethodTrampoline sMethodTrampoline = PersonHeadClickListener.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      PatchResult result = sMethodTrampoline.invoke(1, 11573, this, new Object[0], void.class);
      if (result.handled && !result.fallback) {
        MethodBeat.o(7923);
        return;
      }
    }
    this.fragment.reloadData();
    MethodBeat.o(7923);
  }
}

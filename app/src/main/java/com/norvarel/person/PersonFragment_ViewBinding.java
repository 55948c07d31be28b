/*
 * Binds the three @BindView fields of PersonFragment to views in the given layout and clears them
 * again on unbind. The constructor fills the fields, and unbind works only once.
 */
package com.norvarel.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonFragment_ViewBinding implements Unbinder {
  public static MethodTrampoline sMethodTrampoline;
  /**
   * Held so that unbind can clear the fields; set to null on the first unbind to mark the bindings
   * as cleared.
   */
  private PersonFragment target;

  @UiThread
  public PersonFragment_ViewBinding(PersonFragment target, View source) {
    MethodBeat.i(7926);
    this.target = target;

    // Each lookup is required and type-checked by id, so a missing or wrongly typed view fails
    // here instead of leaving a null field.
    target.personRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_person, "field 'personRecyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_person, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.ll_person_content, "field 'contentView'", RelativeLayout.class);
    MethodBeat.o(7926);
  }

  @CallSuper
  @Override
  public void unbind() {
    MethodBeat.i(7927);
    MethodTrampoline sMethodTrampoline = PersonFragment_ViewBinding.sMethodTrampoline;
    if (sMethodTrampoline != null) {
      TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11576, this, new Object[0], Void.TYPE);
      if (patchResult.isSupported && !patchResult.callOriginal) {
        MethodBeat.o(7927);
        return;
      }
    }
    PersonFragment target = this.target;
    // A second unbind finds target null and throws; MethodBeat.o still runs before the throw.
    if (target == null) {
      IllegalStateException exception = new IllegalStateException("Bindings already cleared.");
      MethodBeat.o(7927);
      throw exception;
    } else {
      this.target = null;
      target.personRecyclerView = null;
      target.smartRefreshLayout = null;
      target.contentView = null;
      MethodBeat.o(7927);
    }
  }
}

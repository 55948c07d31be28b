/*
 * Presenter for the pure info screen that connects a PureInfoView to a PersonPureInfoPresenter
 * model, which createModel builds by passing in this presenter. loadData asks the model for person
 * info. onInfoLoaded and onInfoLoadError pass the outcome to the view only while it is attached.
 * Each method except init first offers the call to sMethodTrampoline.
 */
package com.norvarel.person.presenter;

import android.app.Activity;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.person.PersonPureInfoContract;
import com.norvarel.person.PersonPureInfoPresenter;
import com.norvarel.person.model.PersonPureInfoModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PersonPureInfoPresenterImpl extends BasePresenter<PersonPureInfoContract.PureInfoView>
        implements PersonPureInfoPresenter.PersonPureInfoCallback, PersonPureInfoContract.PureInfoPresenter {

    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
    /**
     * Null until createModel or init runs; loadData and detachView check for null, so they do
     * nothing before that.
     */
    private PersonPureInfoPresenter model;

    @Override
    public void createModel() {
        MethodBeat.i(8262);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11827, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8262);
                return;
            }
        }
        // Each call builds a new model, so calling init or createModel again replaces the earlier
        // one.
        model = new PersonPureInfoPresenter(this);
        MethodBeat.o(8262);
    }

    /** PersonPureFragment.initView starts the presenter here: the model is built. */
    @Override
    public void init() {
        // Has no MethodBeat pair or trampoline check of its own; those run inside createModel.
        createModel();
    }

    public void loadData(Activity activity) {
        MethodBeat.i(8263);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11828, this, new Object[]{activity}, void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8263);
                return;
            }
        }
        // Only person info is loaded here, and only for a logged-in user once the model exists.
        if (UserSession.isLoggedIn(activity, false) && model != null) {
            model.loadPersonInfo();
        }
        MethodBeat.o(8263);
    }

    @Override
    public void detachView() {
        MethodBeat.i(8264);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11829, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8264);
                return;
            }
        }
        // Unlike PersonInfoPresenterImpl, the base detach runs first and the model's openUserPage
        // is called afterwards.
        super.detachView();
        if (model != null) {
            model.openUserPage();
        }
        MethodBeat.o(8264);
    }

    @Override
    public void onInfoLoaded(PersonPureInfoModel data) {
        MethodBeat.i(8265);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11830, this, new Object[]{data}, void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8265);
                return;
            }
        }
        // Null data is dropped without reaching the view.
        if (isViewAttached() && data != null) {
            getView().showPureInfo(data);
        }
        MethodBeat.o(8265);
    }

    @Override
    public void onInfoLoadError(ApiException e) {
        MethodBeat.i(8266);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11831, this, new Object[]{e}, void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8266);
                return;
            }
        }
        // The error is passed on as received, with no null check, as long as the view is attached.
        if (isViewAttached()) {
            getView().showError(e);
        }
        MethodBeat.o(8266);
    }
}

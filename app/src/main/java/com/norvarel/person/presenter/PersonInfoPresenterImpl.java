/*
 * Presenter for the person page that links the PersonContract view to a PersonInfoPresenter model,
 * which createModel builds by passing in this presenter. loadData asks the model for person info
 * and game data. The RemoteCallBack methods getGoldData, getGameData and finishRefresh forward
 * results to the view only while it is attached. Each method first offers the call to
 * sMethodTrampoline.
 */
package com.norvarel.person.presenter;

import android.app.Activity;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.person.PersonContract;
import com.norvarel.person.PersonInfoPresenter;
import com.norvarel.person.model.GameModel;
import com.norvarel.person.model.MemberInfoModel;
import com.norvarel.person.model.PersonInfoModel;
import com.norvarel.person.model.RemoteCallBack;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class PersonInfoPresenterImpl extends BasePresenter<PersonContract.PersonView>
        implements RemoteCallBack, PersonContract.PersonPresenter {

    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;
    /**
     * Null until createModel runs; every method that uses it checks for null first, so calls made
     * before createModel do nothing.
     */
    private PersonInfoPresenter model;

    @Override
    public void createModel() {
        MethodBeat.i(8254);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11819, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8254);
                return;
            }
        }
        // The model is given this presenter, whose RemoteCallBack methods below pass results on to
        // the view.
        model = new PersonInfoPresenter(this);
        MethodBeat.o(8254);
    }

    public void loadData(Activity activity) {
        MethodBeat.i(8255);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11820, this, new Object[]{activity}, void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8255);
                return;
            }
        }
        // Requests nothing when the user is not logged in or createModel has not run; otherwise
        // person info is requested, then game data.
        if (UserSession.isLoggedIn(activity, false) && model != null) {
            model.loadPersonInfo();
            model.loadGameData();
        }
        MethodBeat.o(8255);
    }

    @Override
    public void finishRefresh() {
        MethodBeat.i(8256);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11821, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8256);
                return;
            }
        }
        // The view may already be detached when this is called, so every view call in this class
        // is guarded by isViewAttached.
        if (isViewAttached()) {
            getView().finishRefresh();
        }
        MethodBeat.o(8256);
    }

    /**
     * Has no body beyond the trampoline check, so the MemberInfoModel passed in is ignored unless
     * a trampoline handles it.
     */
    @Override
    public void getHeadData(MemberInfoModel model) {
        MethodBeat.i(8257);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11822, this, new Object[]{model}, void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8257);
                return;
            }
        }
        MethodBeat.o(8257);
    }

    @Override
    public void getGoldData(PersonInfoModel mModel) {
        MethodBeat.i(8258);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11823, this, new Object[]{mModel}, void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8258);
                return;
            }
        }
        // A null model is dropped; otherwise the same PersonInfoModel drives both the person info
        // and the gold info display, in that order.
        if (isViewAttached() && mModel != null) {
            getView().showPersonInfo(mModel);
            getView().showGoldInfo(mModel);
        }
        MethodBeat.o(8258);
    }

    @Override
    public void getGameData(GameModel gameModel) {
        MethodBeat.i(8259);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11824, this, new Object[]{gameModel}, void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8259);
                return;
            }
        }
        // Null game data is dropped without touching the view.
        if (isViewAttached() && gameModel != null) {
            getView().showGameData(gameModel);
        }
        MethodBeat.o(8259);
    }

    @Override
    public void detachView() {
        MethodBeat.i(8260);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11825, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8260);
                return;
            }
        }
        // Calls the model's openFeedbackPage before the base class detaches the view.
        if (model != null) {
            model.openFeedbackPage();
        }
        super.detachView();
        MethodBeat.o(8260);
    }

    /**
     * Asks the model for game status when one exists; before createModel this does nothing.
     */
    @Override
    public void downloadReport() {
        MethodBeat.i(8261);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 11826, this, new Object[0], void.class);
            if (patchResult.intercepted && !patchResult.runOriginal) {
                MethodBeat.o(8261);
                return;
            }
        }
        if (model != null) {
            model.loadGameStatus();
        }
        MethodBeat.o(8261);
    }
}

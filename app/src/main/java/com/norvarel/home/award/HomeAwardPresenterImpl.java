/*
 * Connects a HomeAwardView to a HomeAwardModelImpl. attachView binds the view and creates a new
 * model with this presenter as its ResultCallback, the load methods forward to that model, and
 * each result callback forwards to the view. Loads made before attachView do nothing because the
 * model is still null. detachView calls model.loadCached() before the base class detaches the
 * view. Results that arrive while getView() returns null are dropped. Apart from attachView, every
 * method first checks the static sMethodTrampoline and returns early when its result is
 * intercepted without proceed.
 */
package com.norvarel.home.award;

import android.content.Context;

import com.norvarel.framework.common.mvp.BasePresenter;
import com.norvarel.home.model.TimeAwardInfoModel;
import com.norvarel.home.shortVideo.model.HomeTopBgModel;
import com.norvarel.home.shortVideo.model.HomeTopModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class HomeAwardPresenterImpl extends BasePresenter<HomeAwardContract.HomeAwardView> implements HomeAwardContract.ResultCallback,
                                                                                                        HomeAwardContract.HomeAwardPresenter
{

    // 热修复补丁入口，非空时可接管本类方法
    public static MethodTrampoline sMethodTrampoline;

    private final String menuListKey = "menu_list_key";

    private Context context;
    /**
     * Null until bindView runs. Every load method checks this field for null, so load calls made
     * before attachView are ignored.
     */
    private HomeAwardContract.HomeAwardModel model;
    public HomeAwardPresenterImpl(Context context){
        this.context = context;
    }

    /**
     * The contract method delegates to bindView and adds no trampoline check of its own. The check
     * happens inside bindView.
     */
    @Override
    public void attachView(HomeAwardContract.HomeAwardView view) {
        MethodBeat.i(7367);
        bindView(view);
        MethodBeat.o(7367);
    }

    /**
     * Each call creates a new HomeAwardModelImpl and replaces the field. Only the model held at
     * detach time gets loadCached.
     */
    public void bindView(HomeAwardContract.HomeAwardView view) {
        MethodBeat.i(7357);
        MethodTrampoline trampoline = HomeAwardPresenterImpl.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6810, this, new Object[]{view}, void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7357);
                return;
            }
        }
        super.attachView(view);
        // The model is created after the base class attach and receives this presenter as the
        // callback for its results.
        this.model = new HomeAwardModelImpl(this);
        MethodBeat.o(7357);
    }

    /**
     * Does nothing beyond the trampoline check, so loading starts only when the view calls the
     * load methods.
     */
    @Override
    public void start() {
        MethodBeat.i(7358);
        MethodTrampoline trampoline = HomeAwardPresenterImpl.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6811, this, new Object[0], void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7358);
                return;
            }
        }
        MethodBeat.o(7358);
    }

    @Override
    public void detachView() {
        MethodBeat.i(7359);
        MethodTrampoline trampoline = HomeAwardPresenterImpl.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6812, this, new Object[0], void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7359);
                return;
            }
        }
        // loadCached (which calls dispose()) runs while the view is still attached. The model
        // field is not cleared afterwards, so a later load call still reaches the model.
        if(model != null) {
            model.loadCached();
        }
        super.detachView();
        MethodBeat.o(7359);
    }

    /**
     * Forwards to the model. The top list and the background come back separately through
     * onTopListLoaded and then onTopBgLoaded.
     */
    @Override
    public void loadHomeTop() {
        MethodBeat.i(7360);
        MethodTrampoline trampoline = HomeAwardPresenterImpl.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6813, this, new Object[0], void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7360);
                return;
            }
        }
        if(model != null) {
            model.loadHomeTop();
        }
        MethodBeat.o(7360);
    }

    /**
     * Forwards to the model. A non-null result returns through onTimeAwardLoaded.
     */
    @Override
    public void loadTimeAwardInfo() {
        MethodBeat.i(7361);
        MethodTrampoline trampoline = HomeAwardPresenterImpl.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6814, this, new Object[0], void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7361);
                return;
            }
        }
        if(model != null) {
            model.loadTimeAwardInfo();
        }
        MethodBeat.o(7361);
    }

    /**
     * autoRecover is passed through unchanged, and the model turns true into a d_code request
     * parameter.
     */
    @Override
    public void loadTimeAward(boolean autoRecover) {
        MethodBeat.i(7362);
        MethodTrampoline trampoline = HomeAwardPresenterImpl.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6815, this, new Object[]{new Boolean(autoRecover)}, void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7362);
                return;
            }
        }
        // A claim result returns through onTimeAwardUpdated, not onTimeAwardLoaded.
        if(model != null) {
            model.loadTimeAward(autoRecover);
        }
        MethodBeat.o(7362);
    }



    /**
     * The model calls this either with the response's non-empty list or with its one-entry
     * fallback list.
     */
    @Override
    public void onTopListLoaded(List<HomeTopModel> topModelList) {
        MethodBeat.i(7363);
        MethodTrampoline trampoline = HomeAwardPresenterImpl.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6816, this, new Object[]{topModelList}, void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7363);
                return;
            }
        }

        // Checking getView() first keeps a result that arrives with no view from being forwarded.
        if(getView() == null) {
            MethodBeat.o(7363);
            return;
        }

        getView().onTopListLoaded(topModelList);
        MethodBeat.o(7363);
    }

    /**
     * topBgModel may be null because the model passes the response field without a fallback. It is
     * forwarded as it is.
     */
    @Override
    public void onTopBgLoaded(HomeTopBgModel topBgModel) {
        MethodBeat.i(7364);
        MethodTrampoline trampoline = HomeAwardPresenterImpl.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6817, this, new Object[]{topBgModel}, void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7364);
                return;
            }
        }
        if(getView() == null) {
            MethodBeat.o(7364);
            return;
        }

        getView().onTopBgLoaded(topBgModel);
        MethodBeat.o(7364);
    }

    /**
     * On the model's path this is called only with a non-null model, because the model drops null
     * first.
     */
    @Override
    public void onTimeAwardLoaded(TimeAwardInfoModel infoModel) {
        MethodBeat.i(7365);
        MethodTrampoline trampoline = HomeAwardPresenterImpl.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6818, this, new Object[]{infoModel}, void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7365);
                return;
            }
        }
        if(getView() == null) {
            MethodBeat.o(7365);
            return;
        }

        getView().onTimeAwardLoaded(infoModel);
        MethodBeat.o(7365);
    }

    /**
     * Receives claim results. As with onTimeAwardLoaded, the model filters out null before calling
     * this.
     */
    @Override
    public void onTimeAwardUpdated(TimeAwardInfoModel infoModel) {
        MethodBeat.i(7366);
        MethodTrampoline trampoline = HomeAwardPresenterImpl.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 6819, this, new Object[]{infoModel}, void.class);
            if (patch.intercepted && !patch.proceed) {
                MethodBeat.o(7366);
                return;
            }
        }
        if(getView() == null) {
            MethodBeat.o(7366);
            return;
        }

        getView().onTimeAwardUpdated(infoModel);
        MethodBeat.o(7366);
    }
}

/*
 * Runnable that, for a logged-in user, fetches cold start data and applies it across the app. The
 * response passes through ColdStartMapper down to its data. onNext then stores the h5 url version
 * and the appliance config, routes either a pending deep link or a popup event, and reports the
 * back coin and the shopping url. It also installs lock screen and quit ad settings from features
 * and updates the AB features. The listener gets the full model last, and a request error only
 * shows a toast.
 */
package com.norvarel.open.common.start;

import android.os.Bundle;
import android.text.TextUtils;

import com.elvenor.advlib.core.LockScreenAwakenAdapter;
import com.norvarel.agile.exception.ApiException;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ToastUtils2;
import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.CommonApi;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.base.BaseApplication;
import com.norvarel.open.common.event.StatusEvent;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.open.common.start.model.Appliance;
import com.norvarel.open.common.start.model.ColdStartModel;
import com.norvarel.open.common.start.model.PopupModel;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.open.common.utils.deeplink.DeepLinkRouter;
import com.norvarel.open.qbase.abswitch.AbSwitchConfig;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class ColdStartTask2 implements Runnable {

    /**
     * Consulted only by run(). The anonymous subscriber and ad config classes declare their own
     * sMethodTrampoline fields, which shadow this one inside them.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * May be null; every callback below checks it before use, so the task can run without a
     * listener.
     */
    private ColdStartListener listener;

    public ColdStartTask2(ColdStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 9246, this, new Object[0], Void.TYPE);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // No request is made unless a user is logged in, so a logged-out start leaves every stored
        // value and the listener untouched.
        if (!UserSession.isLoggedIn(BaseApplication.getInstance(), false)) return;
        // The raw response goes through the shared scheduler transformer, then ColdStartMapper
        // flattens it to the ColdStartModel that onNext receives.
        ApiClient.getInstance().getService(CommonApi.class)
                .getColdStartInfo()
                .compose(RxSchedulers.<BaseResponseBean<ColdStartModel>>schedulers())
                .flatMap(ColdStartMapper.INSTANCE)
                .subscribe(new ErrorCallback<ColdStartModel>() {

                    public MethodTrampoline sMethodTrampoline;

                    // Only the trampoline hook runs here; the Disposable is not stored, so nothing
                    // in this class can cancel the request.
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult patch = sMethodTrampoline.invoke(1, 9249, this, new Object[]{d}, Void.TYPE);
                            if (patch.intercepted && !patch.callOriginal) {
                                return;
                            }
                        }
                    }

                    @Override
                    public void handleError(ApiException e) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult patch = sMethodTrampoline.invoke(1, 9248, this, new Object[]{e}, Void.TYPE);
                            if (patch.intercepted && !patch.callOriginal) {
                                return;
                            }
                        }
                        ToastUtils2.show(e.getMessage());
                    }

                    @Override
                    public void onNext(ColdStartModel coldStartModel) {
                        onColdStartLoaded(coldStartModel);
                    }

                    private void onColdStartLoaded(ColdStartModel model) {
                        if (sMethodTrampoline != null) {
                            TrampolineResult patch = sMethodTrampoline.invoke(1, 9250, this, new Object[]{model}, Void.TYPE);
                            if (patch.intercepted && !patch.callOriginal) {
                                return;
                            }
                        }
                        // The stored version is emptied before the null check, so a null model
                        // leaves it empty rather than keeping an older value.
                        SpUtils.putString("key_h5_url_version", "");
                        if (model == null) return;
                        // A pending deep link takes priority: the popup event is posted only when
                        // consumePendingDeepLink reports that nothing was handled.
                        boolean handled = DeepLinkRouter.consumePendingDeepLink();
                        if (!handled) {
                            PopupModel popupModel = model.getPopupModel();
                            if (popupModel != null) {
                                // The first StatusEvent argument is true only for a non-zero coin
                                // count, so 0 coins gives false while the popup url is still
                                // passed.
                                EventBus.getDefault().post(new StatusEvent(popupModel.getCoins() != 0, popupModel.getUrl()));
                            }
                        }
                        // Replaces the emptied value with the server version, storing a null
                        // version as an empty string.
                        SpUtils.putString("key_h5_url_version", model.h5UrlVersion == null ? "" : model.h5UrlVersion);
                        if (null != listener) {
                            // Whenever a listener exists, it always gets exactly one back coin
                            // call. It receives the coin as text, so 30 gives "30", but only for a
                            // back user with a positive amount; otherwise it receives "".
                            if (model.userBackModel != null && model.userBackModel.isBackUser && model.userBackModel.backCoin > 0) {
                                listener.onBackCoinReceived(model.userBackModel.backCoin + "");
                            } else {
                                listener.onBackCoinReceived("");
                            }
                        }
                        // Unlike the back coin, the shopping url callback is skipped entirely when
                        // the url is null or empty.
                        if (!TextUtils.isEmpty(model.shoppingUrl)) {
                            if (null != listener) {
                                listener.onShoppingUrlReceived(model.shoppingUrl);
                            }
                        }

                        // A missing appliance is replaced by a disabled default, so a non-null
                        // object with applianceEnable 0 is stored instead of null.
                        Appliance appliance = model.appliance;
                        if (appliance == null) {
                            appliance = new Appliance();
                            appliance.applianceEnable = 0;
                        }
                        // The background image is preloaded only when applianceEnable equals
                        // exactly 1 and a url is present; the object is stored either way.
                        if (appliance.applianceEnable == 1) {
                            if (!TextUtils.isEmpty(appliance.applianceDialogBg)) {
                                ImageLoader.with(App.get()).load(appliance.applianceDialogBg).preload();
                            }
                        }
                        SpUtils.putObject("key_appliance_model", appliance);

                        // set k7 ad config start
                        if (model.features != null) {
                            // A missing key or a non-object value throws inside this chain and
                            // skips only the lock screen setting. The value read is captured as
                            // final for the callback below.
                            try {
                                final int lockScreenEnable = model.features.get("k7_lock_screen_ad").getAsJsonObject().get("enable").getAsInt();
                                LockScreenAwakenAdapter.setLockScreenAwakenConfig(new LockScreenAwakenAdapter.ILockScreenAwaken() {

                                    // Shadows the outer static field inside this callback.
                                    public MethodTrampoline sMethodTrampoline;

                                    @Override
                                    public boolean isForbidClick() {
                                        if (sMethodTrampoline != null) {
                                            TrampolineResult patch = sMethodTrampoline.invoke(1, 9252, this, new Object[0], Boolean.TYPE);
                                            if (patch.intercepted && !patch.callOriginal) {
                                                return ((Boolean) patch.result).booleanValue();
                                            }
                                        }
                                        return false;
                                    }

                                    @Override
                                    public Bundle extraBundle() {
                                        if (sMethodTrampoline != null) {
                                            TrampolineResult patch = sMethodTrampoline.invoke(1, 9253, this, new Object[0], Bundle.class);
                                            if (patch.intercepted && !patch.callOriginal) {
                                                return (Bundle) patch.result;
                                            }
                                        }
                                        // No extra data is supplied to the adapter.
                                        return null;
                                    }

                                    @Override
                                    public boolean isForbidRequest() {
                                        if (sMethodTrampoline != null) {
                                            TrampolineResult patch = sMethodTrampoline.invoke(1, 9251, this, new Object[0], Boolean.TYPE);
                                            if (patch.intercepted && !patch.callOriginal) {
                                                return ((Boolean) patch.result).booleanValue();
                                            }
                                        }
                                        // Requests are allowed only when the feature's enable
                                        // value equals 1; 0 or 2 gives true and so forbids them.
                                        return lockScreenEnable != 1;
                                    }

                                });
                            } catch (Exception e) {
                                // missing or malformed config leaves the lock screen setting untouched
                            }
                            // A separate try, so a broken lock screen entry does not stop the quit
                            // ad setting, and the reverse.
                            try {
                                final int quitActiveEnable = model.features.get("k7_quit_active_ad").getAsJsonObject().get("enable").getAsInt();
                                LockScreenAwakenAdapter.setBaseControllConfig(new LockScreenAwakenAdapter.BaseControllConfig() {

                                    // Its own field, shadowing the outer static one inside
                                    // onCallback.
                                    public MethodTrampoline sMethodTrampoline;

                                    @Override
                                    public Bundle onCallback(Bundle bundle) {
                                        if (sMethodTrampoline != null) {
                                            TrampolineResult patch = sMethodTrampoline.invoke(1, 9254, this, new Object[]{bundle}, Bundle.class);
                                            if (patch.intercepted && !patch.callOriginal) {
                                                return (Bundle) patch.result;
                                            }
                                        }
                                        // The same bundle is edited and returned, and a null
                                        // bundle comes back as null.
                                        if (bundle != null) {
                                            // A missing "scene" reads as 0, which matches no case.
                                            final int scene = bundle.getInt("scene");
                                            switch (scene) {
                                                case 1:
                                                    // Only scene 1 gets "is_forbidden", set to true
                                                    // unless the quit feature's enable value is 1; other
                                                    // scenes pass through unchanged.
                                                    bundle.putBoolean("is_forbidden",
                                                            quitActiveEnable != 1);
                                                    break;
                                            }
                                        }
                                        return bundle;
                                    }
                                });
                            } catch (Exception e) {
                                // missing or malformed config leaves the quit page setting untouched
                            }
                        }
                        // set k7 ad config end

                        // set ab config start
                        if (model.features != null) {
                            // Features go to the AB switch service after the ad settings have read
                            // the same JSON object.
                            AbSwitchConfig abSwitchConfig = ServiceManager.getService(AbSwitchConfig.class);
                            abSwitchConfig.updateFeatures(model.features);
                        }
                        // set ab config end
                        if (null != listener) {
                            // Called last, after every stored value and setting above, so the
                            // listener sees the updated state.
                            listener.onColdStartLoaded(model);
                        }
                    }
                });
    }

    /**
     * Package-private helper behind ColdStartMapper that emits only response.data. Because
     * Observable.just rejects null, a response with null data becomes an error signal instead of
     * reaching onNext.
     */
    static final ObservableSource unwrapData(BaseResponseBean<ColdStartModel> response) throws Exception {
        return Observable.just(response.data);
    }
}

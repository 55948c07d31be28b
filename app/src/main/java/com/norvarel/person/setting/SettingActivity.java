/*
 * Runs the settings screen. configViews binds the views through ButterKnife, fills in the title,
 * cache size and about label, and shows or hides rows according to the review-block switch and the
 * dev environment. Clicks on the six bound rows all arrive at onViewClicked. It dispatches by view
 * id to navigation, an upgrade check, cache clearing, a logout dialog or a help page, and reports
 * each click under getCurrentPageName. hasUpgrade is the only mutable state: it is written by the
 * sticky upgrade event and read when the update row is clicked. Most methods first consult the
 * static sMethodTrampoline and skip their normal body, or return its value, when the result is
 * intercepted and not pass-through.
 */
package com.norvarel.person.setting;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.base.BaseActivity;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.start.ReviewBlockSwitch;
import com.norvarel.open.common.upgrade.UpgradeManager;
import com.norvarel.open.common.upgrade.UpgradeRedDotEvent;
import com.norvarel.open.common.utils.EnvUtils;
import com.norvarel.open.common.utils.GoldToast;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.person.R;
import com.norvarel.person.dialog.EditH5Dialog;
import com.norvarel.person.dialog.ExitDialog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route("rz_browser://com.norvarel.browserq/activity/setting")
public class SettingActivity extends BaseActivity {
    /**
     * When null, every method runs its normal body. logoutAndFinish and onWindowFocusChanged never
     * consult it.
     */
    public static MethodTrampoline sMethodTrampoline;

    @BindView(2131493781)
    TextView textTitle;

    @BindView(2131494010)
    TextView tvNewVersion;
    @BindView(2131493950)
    TextView tvCacheSize;
    @BindView(2131493940)
    TextView tvAbout;
    @BindView(2131494086)
    ViewStub vsH5;
    @BindView(2131493167)
    FrameLayout flHelp;
    @BindView(2131493170)
    FrameLayout flUpdate;
    @BindView(2131493149)
    FrameLayout flAboutUs;
    /**
     * Last value taken from an UpgradeRedDotEvent. It is false until such an event arrives, and it
     * is passed to checkUpgrade when the update row is clicked.
     */
    private boolean hasUpgrade;

    /**
     * The bundle is ignored. Both trampoline outcomes end the same way, so the method only runs
     * the check and the beat pair.
     */
    @Override
    public void initSimpleData(Bundle bundle) {
        MethodBeat.i(8293);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 11856, this, new Object[]{bundle}, Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                MethodBeat.o(8293);
            } else {
                MethodBeat.o(8293);
            }
        } else {
            MethodBeat.o(8293);
        }
    }

    @Override
    public int getLayoutId() {
        MethodBeat.i(8294);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 11857, this, new Object[0], Integer.TYPE);
            if (!result.intercepted || result.passThrough) {
                int layout_setting = R.layout.layout_setting;
                MethodBeat.o(8294);
                return layout_setting;
            }
            // An intercepting trampoline supplies the layout id itself. result.value is cast to
            // Integer and unboxed, so it must hold an Integer.
            int intValue = (Integer) result.value;
            MethodBeat.o(8294);
            return intValue;
        }
        int layout_setting = R.layout.layout_setting;
        MethodBeat.o(8294);
        return layout_setting;
    }

    @Override
    public void configViews() {
        MethodBeat.i(8295);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 11858, this, new Object[0], Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                // ButterKnife.bind creates SettingActivity_ViewBinding, which fills textTitle,
                // tvCacheSize, tvAbout, vsH5 and the row fields. initViews and the visibility
                // calls below dereference those fields, so bind must come first.
                ButterKnife.bind(this);
                initViews();
                flHelp.setVisibility(View.VISIBLE);//帮助
                //ioReview 进审屏蔽
                if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
                    // While review blocking is on, the update and about rows are hidden; otherwise
                    // they are shown. The same flag also selects the help page in onViewClicked.
                    flUpdate.setVisibility(View.GONE);
                    flAboutUs.setVisibility(View.GONE);
                } else {
                    flUpdate.setVisibility(View.VISIBLE);
                    flAboutUs.setVisibility(View.VISIBLE);
                }
                MethodBeat.o(8295);
            } else {
                MethodBeat.o(8295);
            }
        } else {
            // Path without a trampoline. It duplicates the pass-through branch above, so any
            // change must be made in both.
            ButterKnife.bind(this);
            initViews();
            flHelp.setVisibility(View.VISIBLE);//帮助
            //ioReview 进审屏蔽
            if (ReviewBlockSwitch.getInstance().isReviewBlocked()) {
                flUpdate.setVisibility(View.GONE);
                flAboutUs.setVisibility(View.GONE);
            } else {
                flUpdate.setVisibility(View.VISIBLE);
                flAboutUs.setVisibility(View.VISIBLE);
            }
            MethodBeat.o(8295);
        }
    }


    @Override
    public boolean useEventBus() {
        MethodBeat.i(8296);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 11859, this, new Object[0], Boolean.TYPE);
            if (!result.intercepted || result.passThrough) {
                MethodBeat.o(8296);
                // True is the default here; only an intercepting trampoline can supply a different
                // Boolean.
                return true;
            }
            boolean booleanValue = (Boolean) result.value;
            MethodBeat.o(8296);
            return booleanValue;
        }
        MethodBeat.o(8296);
        return true;
    }

    /**
     * Runs from configViews after ButterKnife.bind, so every bound field is already set.
     */
    private void initViews() {
        MethodBeat.i(8297);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 11860, this, new Object[0], Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                textTitle.setText(ResourceUtils.getString2(R.string.setting));
                updateCacheSize();
                tvAbout.setText(String.format("关于%s", ResourceUtils.getString2(R.string.app_name)));
                // In a dev environment the ViewStub is inflated, and the resulting view opens
                // EditH5Dialog on tap; elsewhere the stub is hidden and never inflated.
                // ViewStub.inflate removes the stub from its parent, so calling it a second time
                // on the same stub throws; this branch must run at most once per layout.
                if (EnvUtils.isDevEnv()) {
                    vsH5.inflate().setOnClickListener(new View.OnClickListener() {
                        // The listener class keeps its own static trampoline, separate from the
                        // activity's.
                        public static MethodTrampoline sMethodTrampoline;

                        @Override
                        public void onClick(View view) {
                            MethodBeat.i(8310);
                            MethodTrampoline localTrampoline = sMethodTrampoline;
                            if (localTrampoline != null) {
                                TrampolineResult result = localTrampoline.invoke(1, 11871, this, new Object[]{view}, Void.TYPE);
                                if (result.intercepted && !result.passThrough) {
                                    MethodBeat.o(8310);
                                    return;
                                }
                            }
                            showEditH5Dialog();
                            MethodBeat.o(8310);
                        }
                    });
                } else {
                    vsH5.setVisibility(View.GONE);
                }
                MethodBeat.o(8297);
                return;
            }
            MethodBeat.o(8297);
            return;
        }
        // Path without a trampoline; keep it in step with the branch above.
        textTitle.setText(ResourceUtils.getString2(R.string.setting));
        updateCacheSize();
        tvAbout.setText(String.format("关于%s", ResourceUtils.getString2(R.string.app_name)));
        if (EnvUtils.isDevEnv()) {
            vsH5.inflate().setOnClickListener(new View.OnClickListener() {
                public static MethodTrampoline sMethodTrampoline;

                @Override
                public void onClick(View view) {
                    MethodBeat.i(8310);
                    MethodTrampoline localTrampoline = sMethodTrampoline;
                    if (localTrampoline != null) {
                        TrampolineResult result = localTrampoline.invoke(1, 11871, this, new Object[]{view}, Void.TYPE);
                        if (result.intercepted && !result.passThrough) {
                            MethodBeat.o(8310);
                            return;
                        }
                    }
                    showEditH5Dialog();
                    MethodBeat.o(8310);
                }
            });
        } else {
            vsH5.setVisibility(View.GONE);
        }
        MethodBeat.o(8297);
    }


    /**
     * Also called after the cache is cleared, so the label always reflects the latest reading from
     * FileUtil.
     */
    private void updateCacheSize() {
        String cacheSize;
        MethodBeat.i(8298);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 11861, this, new Object[0], Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                // If FileUtil.getCacheSize throws, the exception is printed and the label still
                // receives this fallback value, so no failure escapes to the caller.
                cacheSize = "";
                try {
                    cacheSize = FileUtil.getCacheSize(this);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
                tvCacheSize.setText(cacheSize);
                MethodBeat.o(8298);
                return;
            }
            MethodBeat.o(8298);
            return;
        }
        cacheSize = "";
        try {
            cacheSize = FileUtil.getCacheSize(this);
        } catch (Exception e2) {
            ThrowableExtension.printStackTrace(e2);
        }
        tvCacheSize.setText(cacheSize);
        MethodBeat.o(8298);
    }

    /**
     * Reachable only through the view inflated in a dev environment, so it never runs in other
     * environments.
     */
    private void showEditH5Dialog() {
        MethodBeat.i(8299);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 11862, this, new Object[0], Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                new EditH5Dialog(this).show();
                MethodBeat.o(8299);
                return;
            }
            MethodBeat.o(8299);
            return;
        }
        new EditH5Dialog(this).show();
        MethodBeat.o(8299);
    }

    /**
     * No presenter is created; only the trampoline check and the beat pair run.
     */
    @Override
    public void initPresenter() {
        MethodBeat.i(8300);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 11863, this, new Object[0], Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                MethodBeat.o(8300);
                return;
            }
            MethodBeat.o(8300);
            return;
        }
        MethodBeat.o(8300);
    }

    /**
     * Nothing is loaded here; both trampoline outcomes end identically.
     */
    @Override
    public void initMultiData() {
        MethodBeat.i(8301);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 11864, this, new Object[0], Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                MethodBeat.o(8301);
                return;
            }
            MethodBeat.o(8301);
            return;
        }
        MethodBeat.o(8301);
    }

    /**
     * This screen sends no request; the body is just the trampoline check and the beat pair.
     */
    @Override
    public void requestData() {
        MethodBeat.i(8302);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 11865, this, new Object[0], Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                MethodBeat.o(8302);
                return;
            }
            MethodBeat.o(8302);
            return;
        }
        MethodBeat.o(8302);
    }

    /**
     * Bound to the six rows listed here through SettingActivity_ViewBinding. Each branch acts on
     * the clicked id and then reports the click under getCurrentPageName(), whose value the
     * trampoline can also replace. Any other id does nothing.
     */
    @OnClick({2131493170, 2131493150, 2131493167, 2131493157, 2131493149, 2131494008})
    public void onViewClicked(View view) {
        MethodBeat.i(8303);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 11866, this, new Object[]{view}, Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                int id = view.getId();
                if (id == R.id.fl_account_management) {
                    Router.build("rz_browser://com.norvarel.browserq/activity/account").go(this);
                    DataReporter.trackViewClick(getCurrentPageName(), "account_setting");
                } else if (id == R.id.fl_update) {
                    // Passes the constant true and the current hasUpgrade; before any upgrade
                    // event has been received, hasUpgrade is false.
                    UpgradeManager.getInstance(this).checkUpgrade(this, true, hasUpgrade);
                    DataReporter.trackViewClick(getCurrentPageName(), "check_update");
                } else if (id == R.id.fl_clear_cache) {
                    // The cache is cleared before updateCacheSize runs, so the label shows the
                    // size after clearing; the toast follows both steps.
                    FileUtil.clearCache(this);
                    updateCacheSize();
                    GoldToast.showToast("已清理");
                    DataReporter.trackViewClick(getCurrentPageName(), "clear_cache");
                } else if (id == R.id.tv_login_out) {
                    showExitDialog();
                    DataReporter.trackViewClick(getCurrentPageName(), "login_out");
                } else if (id == R.id.fl_help) {
                    // Chooses between two feedback pages using the review-block flag as read at
                    // click time. This is the same flag that configViews uses to hide rows.
                    UrlRouter.openWebUrl(this, ReviewBlockSwitch.getInstance().isReviewBlocked()
                            ? "https://feedback.example/inapp/feedback/index.html?channel=q7clean&app_name=q7clean&chinese_name=%E5%BF%AB7%E7%BA%AF%E5%87%80%E7%89%88"
                            : "https://feedback.example/inapp/feedback/index.html?channel=q7l.browser_q7&app_name=Q7L.BROWSER_Q7&chinese_name=%E5%BF%AB7%E6%B5%8F%E8%A7%88%E5%99%A8");
                    DataReporter.trackViewClick(getCurrentPageName(), "help");
                } else if (id == R.id.fl_about_us) {
                    Router.build("rz_browser://com.norvarel.browserq/activity/about_us").go(this);
                    DataReporter.trackViewClick(getCurrentPageName(), "about");
                }
                MethodBeat.o(8303);
                return;
            }
            MethodBeat.o(8303);
            return;
        }
        // Path without a trampoline; it mirrors the branch above and must change with it.
        int id2 = view.getId();
        if (id2 == R.id.fl_account_management) {
            Router.build("rz_browser://com.norvarel.browserq/activity/account").go(this);
            DataReporter.trackViewClick(getCurrentPageName(), "account_setting");
        } else if (id2 == R.id.fl_update) {
            UpgradeManager.getInstance(this).checkUpgrade(this, true, hasUpgrade);
            DataReporter.trackViewClick(getCurrentPageName(), "check_update");
        } else if (id2 == R.id.fl_clear_cache) {
            FileUtil.clearCache(this);
            updateCacheSize();
            GoldToast.showToast("已清理");
            DataReporter.trackViewClick(getCurrentPageName(), "clear_cache");
        } else if (id2 == R.id.tv_login_out) {
            showExitDialog();
            DataReporter.trackViewClick(getCurrentPageName(), "login_out");
        } else if (id2 == R.id.fl_help) {
            UrlRouter.openWebUrl(this, ReviewBlockSwitch.getInstance().isReviewBlocked()
                    ? "https://feedback.example/inapp/feedback/index.html?channel=q7clean&app_name=q7clean&chinese_name=%E5%BF%AB7%E7%BA%AF%E5%87%80%E7%89%88"
                    : "https://feedback.example/inapp/feedback/index.html?channel=q7l.browser_q7&app_name=Q7L.BROWSER_Q7&chinese_name=%E5%BF%AB7%E6%B5%8F%E8%A7%88%E5%99%A8");
            DataReporter.trackViewClick(getCurrentPageName(), "help");
        } else if (id2 == R.id.fl_about_us) {
            Router.build("rz_browser://com.norvarel.browserq/activity/about_us").go(this);
            DataReporter.trackViewClick(getCurrentPageName(), "about");
        }
        MethodBeat.o(8303);
    }

    private void showExitDialog() {
        MethodBeat.i(8304);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 11867, this, new Object[0], Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                ExitDialog exitDialog = new ExitDialog(this);
                // A new dialog is built on each click. Its confirm listener is given this activity
                // and that exact dialog instance.
                exitDialog.setConfirmListener(new SettingExitListener(this, exitDialog));
                exitDialog.show();
                MethodBeat.o(8304);
                return;
            }
            MethodBeat.o(8304);
            return;
        }
        ExitDialog exitDialog2 = new ExitDialog(this);
        exitDialog2.setConfirmListener(new SettingExitListener(this, exitDialog2));
        exitDialog2.show();
        MethodBeat.o(8304);
    }

    /**
     * Has no trampoline check. The given dialog must be non-null because dismiss is called on it
     * directly. The dialog is dismissed while its activity is still running; then
     * UserSession.autoLogin is called and finish closes this screen.
     */
    final void logoutAndFinish(ExitDialog exitDialog) {
        MethodBeat.i(8307);
        exitDialog.dismiss();
        UserSession.autoLogin();
        finish();
        MethodBeat.o(8307);
    }

    /**
     * Delivered on the main thread, so writes to hasUpgrade do not race with onViewClicked.
     * Because the subscription is sticky, EventBus hands over the most recent UpgradeRedDotEvent
     * when the subscriber registers, even if it was posted earlier. A null event leaves the flag
     * unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUpgradeRedDotEvent(UpgradeRedDotEvent upgradeEvent) {
        MethodBeat.i(8305);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 11868, this, new Object[]{upgradeEvent}, Void.TYPE);
            if (!result.intercepted || result.passThrough) {
                if (upgradeEvent != null) {
                    hasUpgrade = upgradeEvent.hasUpgrade();
                }
                MethodBeat.o(8305);
                return;
            }
            MethodBeat.o(8305);
            return;
        }
        if (upgradeEvent != null) {
            hasUpgrade = upgradeEvent.hasUpgrade();
        }
        MethodBeat.o(8305);
    }

    @Override
    public String getCurrentPageName() {
        MethodBeat.i(8306);
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 11869, this, new Object[0], String.class);
            if (!result.intercepted || result.passThrough) {
                MethodBeat.o(8306);
                // "setting" is the page name sent with every DataReporter call in onViewClicked,
                // unless an intercepting trampoline supplies another string.
                return "setting";
            }
            String patched = (String) result.value;
            MethodBeat.o(8306);
            return patched;
        }
        MethodBeat.o(8306);
        return "setting";
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Has no trampoline check. The framework callback runs first, and then MethodBeat.at
        // receives the activity and the new focus flag.
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}

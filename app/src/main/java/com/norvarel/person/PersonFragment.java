/*
 * Runs the personal-page tab. It builds a RecyclerView with a profile header and a styled footer,
 * and wires pull-to-refresh. When the user is logged in, it asks PersonInfoPresenterImpl to load
 * data. The presenter reports back through the PersonView methods, which bind the header, show a
 * one-time medal dialog and end the refresh spinner. A local broadcast receiver is registered in
 * initViews and removed in onDestroy. It forwards a download status to the presenter. Almost every
 * method can first be taken over by the static MethodTrampoline hook, and each body is bracketed
 * by paired MethodBeat.i/MethodBeat.o calls.
 */
package com.norvarel.person;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norvarel.agile.presenter.Presenter2;
import com.norvarel.framework.annotation.Route;
import com.norvarel.open.common.base.BaseFragment;
import com.norvarel.open.common.dialog.business.PersonMedalDialog;
import com.norvarel.open.common.model.MedalDialogModel;
import com.norvarel.open.common.utils.ResourceUtils;
import com.norvarel.open.common.utils.SpUtils;
import com.norvarel.open.common.utils.StatusBarUtil;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.person.presenter.PersonInfoPresenterImpl;
import com.norvarel.person.dialog.FloatRateNoticeDialog;
import com.norvarel.person.head.PersonHeadView;
import com.norvarel.person.model.GameModel;
import com.norvarel.person.model.PersonInfoModel;
import com.norvarel.person.model.PersonModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.span.SpanBuilder;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route("rz_browser://com.norvarel.browserq/fragment/home/my")
public class PersonFragment extends BaseFragment<Presenter2> implements PersonContract.PersonView {
    /**
     * When this static hook is non-null, each guarded method offers its call to it first. If the
     * result has isSupported set and callOriginal clear, the method returns the hook's value, or
     * nothing, and skips its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.rcy_person)
    RecyclerView personRecyclerView;
    @BindView(R.id.refresh_person)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Header row created and added to the adapter in initViews, so it stays null until then; the
     * later callbacks check for null before binding.
     */
    PersonHeadView headView;
    LinearLayoutManager layoutManager;

    /**
     * Created and attached to this view in createPresenter, then detached in onDestroy; initViews
     * only calls createModel on it if it already exists.
     */
    private PersonInfoPresenterImpl presenter3;
    Unbinder unbinder;
    @BindView(R.id.ll_person_content)
    RelativeLayout contentView;
    private PersonAdapter adapter;
    /**
     * Backing list handed to PersonAdapter in initViews; it starts empty and no shown code fills
     * it.
     */
    private List<PersonModel> personModels;
    TextView bottomTextView;

    /**
     * Per-instance flag, so the medal dialog shows at most once for each fragment object; a new
     * fragment starts at false again.
     */
    private boolean medalDialogShown;
    /**
     * SpUtils key under which a medal model is stored for later display and removed when
     * onMedalDialogDismiss runs.
     */
    private String medalDialogKey = "medal_dialog_key";


    public PersonFragment() {
        super();
        MethodBeat.i(7898);
        MethodBeat.o(7898);
    }

    @Override
    public int getLayoutId() {
        MethodBeat.i(7899);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11550, this, new Object[0], int.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                int layoutId = (Integer) patchResult.value;
                // MethodBeat.o is called before every early return so that each MethodBeat.i keeps
                // a matching exit call.
                MethodBeat.o(7899);
                return layoutId;
            }
        }
        int layoutId = R.layout.layout_frgment_my;
        MethodBeat.o(7899);
        return layoutId;
    }

    @Override
    public void initViews() {
        MethodBeat.i(7900);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11551, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7900);
                return;
            }
        }
        // Binding must happen before any @BindView field below is used; the returned Unbinder is
        // kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, rootView);
        if (presenter3 != null) {
            presenter3.createModel();
        }

        // 设置Recycler
        layoutManager = new LinearLayoutManager(activity);
        // Auto-measure together with disabled nested scrolling lets the list size itself to its
        // content inside the refresh layout.
        layoutManager.setAutoMeasureEnabled(true);
        personRecyclerView.setNestedScrollingEnabled(false);
        personRecyclerView.setLayoutManager(layoutManager);
        // A pull gesture reaches onRefresh through PersonRefreshListener, which holds this
        // fragment.
        smartRefreshLayout.setOnRefreshListener(new PersonRefreshListener(this));
        personModels = new ArrayList<>();
        adapter = new PersonAdapter(personModels);
        personRecyclerView.setAdapter(adapter);
        // 添加header
        headView = new PersonHeadView(activity);
        // The header is added before any data arrives; showPersonInfo and showGameData fill it in
        // later.
        adapter.addHeaderView(headView);

        // Only the top padding changes, to the status bar height: with a 24px status bar and
        // paddings of 0, the content starts 24px down while left, right and bottom keep their
        // values.
        contentView.setPadding(contentView.getPaddingLeft(), StatusBarUtil.getStatusBarHeight((Context) activity), contentView.getPaddingRight(), contentView.getPaddingBottom());

        //设置底部
        View bottomView = LayoutInflater.from(activity).inflate(R.layout.tv_person_bottom, null);
        if (bottomView != null) {
            bottomTextView = bottomView.findViewById(R.id.tv_person_bottom);
        }
        // The footer is added only when the TextView was found, so a missing view leaves the list
        // without a footer.
        if (bottomTextView != null) {
            // The two spans form a two-line footer: the first line uses size 14 and the second
            // size 12, both in the same gray color resource.
            SpanBuilder builder = SpanBuilder.create()
                    .append("啥都可以干， 赚钱不出汗\n").setTextSize(14).setTextColor(ResourceUtils.getColor(R.color.color_FFA1AAB3))
                    .append("纳斯达克上市公司出品。股票代码 ABCD").setTextSize(12).setTextColor(ResourceUtils.getColor(R.color.color_FFA1AAB3)).build();
            bottomTextView.setText(builder);
            adapter.addFooterView(bottomTextView);
        }
        //注册特殊任务广播监听
        registerSpecialTaskReceiver();
        // The header callback is set last, after the list, footer and receiver are ready.
        headView.setCallBack(new PersonHeadClickListener(this));
        MethodBeat.o(7900);
    }

    /**
     * Package-private hook that turns a pull-to-refresh into a data reload; it has no trampoline
     * guard.
     */
    final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        MethodBeat.i(7920);
        refreshPersonInfo();
        MethodBeat.o(7920);
    }

    /**
     * Package-private reload entry with the same effect as onRefresh, also unguarded.
     */
    final void reloadData() {
        MethodBeat.i(7919);
        refreshPersonInfo();
        MethodBeat.o(7919);
    }

    /** The first visible pass (BaseFragment) loads here, later passes in loadDataIfNeeded. */
    @Override
    public void loadData() {
        refreshPersonInfo();
    }

    @Override
    public void onResume() {
        MethodBeat.i(7901);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11552, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7901);
                return;
            }
        }
        // The log line uses error level only as a marker; nothing depends on it.
        super.onResume();
        Log.e("PersonTab", "person tab fragment onResume: ");
        MethodBeat.o(7901);
    }

    @Override
    public void loadDataIfNeeded(boolean isLazyCreated, boolean isVisibleToUser) {
        MethodBeat.i(7902);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11553, this,
                    new Object[]{new Boolean(isLazyCreated), new Boolean(isVisibleToUser)}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7902);
                return;
            }
        }
        // When isLazyCreated is true, the refresh is skipped here, so a single visible pass
        // triggers one load instead of two.
        super.loadDataIfNeeded(isLazyCreated, isVisibleToUser);
        if (!isLazyCreated) {
            refreshPersonInfo();
        }
        if (headView != null) {
            // The header banner is shown on each visible pass and hidden again in onInvisible.
            headView.setBannerState(View.VISIBLE);
        }
        // The rate notice shows on every visible pass while the preference is false; this class
        // only reads that flag and never writes it.
        if (!SpUtils.getBoolean("KEY_FLOAT_RATE_DIALOG", false)) {
            FloatRateNoticeDialog rateNoticeDialog = new FloatRateNoticeDialog(getHostActivity());
            if (rateNoticeDialog != null) {
                rateNoticeDialog.show();
            }
        }
        MethodBeat.o(7902);
    }

    @Override
    public void onInvisible() {
        MethodBeat.i(7903);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11554, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7903);
                return;
            }
        }
        super.onInvisible();
        // Hides the banner so it does not stay active while the tab is off screen.
        if (headView != null) {
            headView.setBannerState(View.GONE);
        }
        MethodBeat.o(7903);
    }

    @Override
    public void onSetupData(Bundle savedInstanceState) {
        MethodBeat.i(7904);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11555, this, new Object[]{savedInstanceState}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7904);
                return;
            }
        }
        // Apart from the hook, this method does nothing with the saved state.
        MethodBeat.o(7904);
    }

    @Override
    public void createPresenter() {
        MethodBeat.i(7905);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11556, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7905);
                return;
            }
        }
        // The presenter is attached to this view right away, so its results can reach the
        // PersonView methods.
        presenter3 = new PersonInfoPresenterImpl();
        presenter3.attachView(this);
        MethodBeat.o(7905);
    }

    @Override
    public void refreshPersonInfo() {
        MethodBeat.i(7906);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11557, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7906);
                return;
            }
        }
        // When logged out nothing loads, and the refresh is finished directly.
        if (UserSession.isLoggedIn(activity, false)) {
            presenter3.loadData(activity);
        } else {
            // Without this call, a pull made while logged out would leave the spinner running.
            finishRefresh();
        }
        MethodBeat.o(7906);
    }

    @Override
    public void onDestroyView() {
        MethodBeat.i(7907);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11558, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7907);
                return;
            }
        }
        super.onDestroyView();
        // After unbind, the bound views are null, which is why finishRefresh checks
        // smartRefreshLayout for null.
        unbinder.unbind();
        MethodBeat.o(7907);
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(7908);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11559, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7908);
                return;
            }
        }
        super.onDestroy();
        // The null check covers the case where createPresenter was taken over by the hook and
        // never set presenter3.
        if (presenter3 != null) {
            presenter3.detachView();
        }
        // Balances the registration done in registerSpecialTaskReceiver.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(specialTaskReceiver);
        MethodBeat.o(7908);
    }

    @Override
    public void finishRefresh() {
        MethodBeat.i(7909);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11560, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7909);
                return;
            }
        }
        // This can run after onDestroyView has cleared the binding, so a null layout is skipped.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
        MethodBeat.o(7909);
    }

    @Override
    public void showPersonInfo(PersonInfoModel personInfo) {
        MethodBeat.i(7910);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11561, this, new Object[]{personInfo}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7910);
                return;
            }
        }
        // The header binds only when both values exist, but finishRefresh runs either way, so a
        // null result still stops the spinner.
        if (headView != null && personInfo != null) {
            headView.bindPersonInfo(personInfo);
        }
        finishRefresh();
        MethodBeat.o(7910);
    }

    @Override
    public void showGoldInfo(PersonInfoModel model) {
        MethodBeat.i(7911);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11562, this, new Object[]{model}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7911);
                return;
            }
        }
        // On the first call, the model's medal wins; otherwise a copy saved earlier under
        // medalDialogKey is tried.
        if (!medalDialogShown) {
            MedalDialogModel medalDialogModel = null;
            if (model != null && model.medalDialogModel != null) {
                medalDialogModel = model.medalDialogModel;
            } else {
                medalDialogModel = SpUtils.getObject(medalDialogKey, MedalDialogModel.class);
            }
            // The dialog needs a non-empty medalId. For example, a null model plus a stored medal
            // with an id shows the stored one and sets the flag.
            if (medalDialogModel != null && !TextUtils.isEmpty(medalDialogModel.medalId)) {
                PersonMedalDialog medalDialog = new PersonMedalDialog(activity, medalDialogModel);
                medalDialog.setOnShowListener(new PersonDialogShowListener(this));
                medalDialog.show();
                //只显示一次
                medalDialogShown = true;
            }
        } else {
            // Once the dialog has shown, newer medal data is only stored, not shown, so a later
            // fragment can show it through the fallback above.
            if (model != null && model.medalDialogModel != null) {
                //配置更新勋章信息的save
                SpUtils.putObject(medalDialogKey, model.medalDialogModel);
            }
        }
        MethodBeat.o(7911);
    }

    /**
     * Removes the stored medal so the same one is not offered again through the SpUtils fallback.
     */
    final void onMedalDialogDismiss(DialogInterface dialog) {
        MethodBeat.i(7918);
        SpUtils.remove(medalDialogKey);
        MethodBeat.o(7918);
    }

    @Override
    public void showGameData(GameModel data) {
        MethodBeat.i(7912);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11563, this, new Object[]{data}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7912);
                return;
            }
        }
        // Game data goes only into the header; a null model is ignored.
        if (headView != null && data != null) {
            headView.bindGame(data);
        }
        MethodBeat.o(7912);
    }


    @Override
    public String getPageName() {
        MethodBeat.i(7913);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11564, this, new Object[0], String.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                String pageName = (String) patchResult.value;
                MethodBeat.o(7913);
                return pageName;
            }
        }
        MethodBeat.o(7913);
        // Fixed page name used unless the hook supplies another.
        return "home_my";
    }

    @Override
    public void showToast(String msg) {
        MethodBeat.i(7914);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11566, this, new Object[]{msg}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7914);
                return;
            }
        }
        // Without the hook, the message is dropped and nothing is shown.
        MethodBeat.o(7914);
    }

    public Activity getHostActivity() {
        MethodBeat.i(7915);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 11569, this, new Object[0], Activity.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                Activity hostActivity = (Activity) patchResult.value;
                MethodBeat.o(7915);
                return hostActivity;
            }
        }
        // Returns the activity field inherited from BaseFragment, which may be null when the
        // fragment is not attached.
        Activity hostActivity = this.activity;
        MethodBeat.o(7915);
        return hostActivity;
    }

    //以下两个方法：监听特殊任务广播，状态为0时上报下载
    private void registerSpecialTaskReceiver() {
        MethodBeat.i(7916);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 11570, this, new Object[0], void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7916);
                return;
            }
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.elvenor.advlib.special_task");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(specialTaskReceiver, intentFilter);
        MethodBeat.o(7916);
    }

    /**
     * Created with the fragment, so it already exists when initViews registers it and when
     * onDestroy unregisters it.
     */
    private BroadcastReceiver specialTaskReceiver = new BroadcastReceiver() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public void onReceive(Context context, Intent intent) {
            MethodBeat.i(7925);
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult patchResult = trampoline.invoke(1, 11575, this,
                        new Object[]{context, intent}, void.class);
                if (patchResult.isSupported && !patchResult.callOriginal) {
                    MethodBeat.o(7925);
                    return;
                }
            }
            try {
                // The try block also covers reportDownloadStatus, so a null action or a failed
                // number parse is printed and swallowed rather than thrown from the receiver.
                if (intent.getAction().equals("com.elvenor.advlib.special_task")) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // A missing status defaults to "-1", which never triggers a report.
                        String status = bundle.getString("status", "-1");
                        reportDownloadStatus(status);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MethodBeat.o(7925);
        }
    };

    private void reportDownloadStatus(String status) {
        MethodBeat.i(7917);
        MethodTrampoline sMethodTrampoline = PersonFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 11571, this, new Object[]{status}, void.class);
            if (patchResult.isSupported && !patchResult.callOriginal) {
                MethodBeat.o(7917);
                return;
            }
        }
        // Only a status that parses to 0 reports: "0" calls downloadReport, "-1" or "" do nothing,
        // and "abc" throws NumberFormatException up to the receiver's catch.
        if (!TextUtils.isEmpty(status) && Integer.valueOf(status) == 0) {
            if (presenter3 != null) {
                presenter3.downloadReport();
            }
        }
        MethodBeat.o(7917);
    }
}

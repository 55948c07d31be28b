/*
 * Shows a simplified personal-center page: avatar, nickname, an optional feedback link, a settings
 * button and a list of items rendered by PersonAdapter2. The hooks depend on order. initPresenter
 * creates and attaches the presenter, initView binds views with ButterKnife and sets up the
 * refresh layout and list, and loadData asks the presenter for data only when the user is logged
 * in. The presenter answers through showPureInfo or showError, and both end the pull-to-refresh
 * animation. Every overridden method first defers to the static sMethodTrampoline and returns
 * early on a handled, non-fallback result.
 */
package com.norvarel.person;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.agile.presenter.Presenter2;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.router.Router;
import com.norvarel.open.common.base.BaseFragment;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.upgrade.UpgradeRedDotEvent;
import com.norvarel.open.common.utils.StatusBarUtil;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.person.model.PersonPureInfoModel;
import com.norvarel.person.model.PersonPureItemModel;
import com.norvarel.person.presenter.PersonPureInfoPresenterImpl;
import com.norvarel.person.view.PersonDividerDecoration;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.PatchResult;
import com.norvarel.qukan.ui.view.CircleImageView;
import com.norvarel.qukan.ui.view.baseView.QkTextView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 纯粹的我的页面
 * 只负责展示纯粹的个人中心
 */

@Route("rz_browser://com.norvarel.browserq/fragment/home/my_pure")
public class PersonPureFragment extends BaseFragment<Presenter2> implements PersonPureInfoContract.PureInfoView {
    /**
     * When non-null, this receives each guarded call first, with an int pair, this, the arguments
     * and the expected return type. A handled result without fallback replaces the method body.
     */
    public static MethodTrampoline sMethodTrampoline;

    @BindView(R.id.ll_person_content)
    RelativeLayout contentView;

    @BindView(R.id.refresh_person)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rcy_person)
    RecyclerView personRecyclerView;
    /**
     * Set in initView and released in onDestroyView; unbinding a second time throws
     * IllegalStateException.
     */
    Unbinder unbinder;

    @BindView(R.id.img_head)
    CircleImageView headView;

    @BindView(R.id.tv_person_name)
    TextView nickNameView;
    
    @BindView(R.id.tv_feedback)
    QkTextView feedbackView;

    /**
     * Created in initPresenter; loadData dereferences it for logged-in users, so initPresenter
     * must run first.
     */
    private PersonPureInfoPresenterImpl presenter4;
    private PersonAdapter2 adapter;

    /**
     * Holds the first topRight entry keyed "feedback" from a response, and supplies the url that
     * the feedback click opens.
     */
    private PersonPureItemModel feedbackItem;
    /**
     * Keeps the last value from an UpgradeRedDotEvent, and is stored even when the adapter does
     * not exist yet.
     */
    private boolean hasRedDot;
    /**
     * Holds the last non-null response; a null response leaves the earlier one in place.
     */
    private PersonPureInfoModel pureInfo;

    @Override
    public String getPageName() {
        MethodBeat.i(7939);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // A handled result supplies the page name, cast directly from result.value.
            PatchResult result = sMethodTrampoline.invoke(1, 11584, this, new Object[0], String.class);
            if (result.handled && !result.fallback) {
                String value = (String) result.value;
                MethodBeat.o(7939);
                return value;
            }
        }
        MethodBeat.o(7939);
        // This same page name is the first argument of both click reports in onViewClicked.
        return "home_my";
    }

    @Override
    public void initPresenter() {
        MethodBeat.i(7940);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11585, this, new Object[0], void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7940);
                return;
            }
        }
        // attachView gives the presenter this fragment as its PureInfoView, which is the route by
        // which showPureInfo and showError are reached.
        presenter4 = new PersonPureInfoPresenterImpl();
        presenter4.attachView(this);
        MethodBeat.o(7940);
    }

    @Override
    public int getLayoutId() {
        MethodBeat.i(7941);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11586, this, new Object[0], int.class);
            if (result.handled && !result.fallback) {
                // For this unboxing to succeed, a handled result must carry a non-null Integer
                // value.
                int value = (Integer) result.value;
                MethodBeat.o(7941);
                return value;
            }
        }
        int layoutId = R.layout.layout_fragment_pure_my;
        MethodBeat.o(7941);
        return layoutId;
    }

    @Override
    public void initView() {
        MethodBeat.i(7942);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11587, this, new Object[0], void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7942);
                return;
            }
        }
        // Binding must come first, because every view field used below stays null until
        // ButterKnife fills it from rootView.
        unbinder = ButterKnife.bind(this, rootView);
        if (null != presenter4)
            presenter4.init();
        // 顶部留出状态栏的高度
        contentView.setPadding(contentView.getPaddingLeft(), StatusBarUtil.getStatusBarHeight(activity), contentView.getPaddingRight(),
                contentView.getPaddingBottom());
        // The listener is handed this fragment; each refresh started here must end in
        // finishRefresh, which is reached through showPureInfo, showError or the logged-out branch
        // of loadData.
        smartRefreshLayout.setOnRefreshListener(new PersonRefreshListener2(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Auto-measure lets the list size itself by its content.
        layoutManager.setAutoMeasureEnabled(true);

        // With nested scrolling off, the list does not hand its scroll deltas to a
        // nested-scrolling parent such as the refresh layout.
        personRecyclerView.setNestedScrollingEnabled(false);
        personRecyclerView.setLayoutManager(layoutManager);

        // Draws vertical-list dividers between rows using R.drawable.divider.
        PersonDividerDecoration itemDecoration = new PersonDividerDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.divider));
        personRecyclerView.addItemDecoration(itemDecoration);

        // The adapter starts with no rows; they arrive later through setItems in showPureInfo, and
        // the update dot through setShowUpdateDot.
        adapter = new PersonAdapter2(activity);
        personRecyclerView.setAdapter(adapter);
        MethodBeat.o(7942);
    }

    /**
     * Has no trampoline check and does not use its refreshLayout argument: it only reloads, and
     * the indicator is stopped later by finishRefresh.
     */
    final void onRefresh(final com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        MethodBeat.i(7953);
        loadData();
        MethodBeat.o(7953);
    }

    @Override
    public void loadData() {
        MethodBeat.i(7943);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11588, this, new Object[0], void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7943);
                return;
            }
        }
        // Logged-out users trigger no request, so no showPureInfo or showError call follows and
        // finishRefresh runs here instead.
        if (UserSession.isLoggedIn(activity, false)) {
            presenter4.loadData(activity);
        } else {
            finishRefresh();
        }
        MethodBeat.o(7943);
    }

    @Override
    public void onDestroyView() {
        MethodBeat.i(7944);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11589, this, new Object[0], void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7944);
                return;
            }
        }
        // The superclass runs first, then unbinding nulls the view fields, so later presenter
        // callbacks find feedbackView and smartRefreshLayout null and skip view work.
        super.onDestroyView();
        unbinder.unbind();
        MethodBeat.o(7944);
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(7945);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11590, this, new Object[0], void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7945);
                return;
            }
        }
        super.onDestroy();
        // The presenter is detached only here and not in onDestroyView, so callbacks can still
        // arrive between the two; the null checks in showPureInfo and finishRefresh cover that
        // window.
        if (null != presenter4) {
            presenter4.detachView();
        }
        MethodBeat.o(7945);
    }

    @Override
    public void showPureInfo(PersonPureInfoModel data) {
        MethodBeat.i(7946);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11591, this, new Object[]{data}, void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7946);
                return;
            }
        }
        // A null response keeps the stored info and only stops the refresh.
        if (data != null) {
            pureInfo = data;
        }
        // feedbackView is null after unbinding, and because every bound field is cleared together,
        // this check also guards headView and nickNameView below.
        if (data != null && feedbackView != null) {
            List<PersonPureItemModel> topRightList = data.topRight;
            boolean isFeedbackShow = false;
            // Only the first match is used: for a topRight of [share, feedback, feedback], the
            // loop breaks at index 1 and takes that entry's title and url. TextUtils.equals also
            // accepts a null key.
            if (topRightList != null && !topRightList.isEmpty()) {
                Iterator<PersonPureItemModel> iterator = topRightList.iterator();
                while (iterator.hasNext()) {
                    PersonPureItemModel model = iterator.next();
                    if (TextUtils.equals(model.key, "feedback")) {
                        isFeedbackShow = true;
                        feedbackView.setText(model.title);
                        feedbackItem = model;
                        break;
                    }
                }
            }

            // With no feedback entry the view is hidden, though feedbackItem still holds any
            // earlier match.
            feedbackView.setVisibility(isFeedbackShow ? View.VISIBLE : View.GONE);
            // A null or empty avatar or nickname leaves whatever was shown before.
            if (!TextUtils.isEmpty(data.avatar)) {
                headView.setImage(data.avatar);
            }

            if (!TextUtils.isEmpty(data.nickname)) {
                nickNameView.setText(data.nickname);
            }

            // Rows are replaced only once the adapter exists, that is, after initView.
            if (adapter != null) adapter.setItems(data.list);
        }

        // Runs for every response, null or not, so the pull indicator stops in both cases.
        finishRefresh();
        MethodBeat.o(7946);
    }

    @Override
    public void showError(ApiException e) {
        MethodBeat.i(7947);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11592, this, new Object[]{e}, void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7947);
                return;
            }
        }
        // An error only ends the refresh; the page keeps its last content.
        finishRefresh();
        MethodBeat.o(7947);
    }

    private void finishRefresh() {
        MethodBeat.i(7948);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(2, 11593, this, new Object[0], void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7948);
                return;
            }
        }
        // This field is null after unbinding, so a late callback does nothing here.
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
        }
        MethodBeat.o(7948);
    }

    @OnClick({R.id.tv_feedback, R.id.img_setting})
    public void onViewClicked(View view) {
        MethodBeat.i(7949);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11594, this, new Object[]{view}, void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7949);
                return;
            }
        }
        // Both bound views share this handler and are told apart by their id.
        int id = view.getId();
        if (id == R.id.tv_feedback) {
            // Without a stored feedback entry or a non-empty url, the click neither opens a page
            // nor sends a report.
            if (feedbackItem != null && !TextUtils.isEmpty(feedbackItem.url)) {
                UrlRouter.openWebUrl(this.getContext(), feedbackItem.url);
                DataReporter.trackViewClick("home_my", "help");
            }
        } else if (id == R.id.img_setting) {
            // The click is reported before navigation starts.
            DataReporter.trackViewClick("home_my", "setting");
            Router.build("rz_browser://com.norvarel.browserq/activity/setting").go(this.getContext());
        }
        MethodBeat.o(7949);
    }

    @Override
    public void showMessage(String msg) {
        MethodBeat.i(7950);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11596, this, new Object[]{msg}, void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7950);
                return;
            }
        }
        MethodBeat.o(7950);
    }

    @Override
    public boolean isAutoRefresh() {
        MethodBeat.i(7951);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11600, this, new Object[0], boolean.class);
            if (result.handled && !result.fallback) {
                boolean value = (Boolean) result.value;
                MethodBeat.o(7951);
                return value;
            }
        }
        MethodBeat.o(7951);
        return true;
    }

    /**
     * As a sticky subscriber it also receives the latest event posted before registration, and
     * ThreadMode.MAIN delivers it on the UI thread, where the adapter can be updated directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUpgradeRedDotEvent(UpgradeRedDotEvent event) {
        MethodBeat.i(7952);
        MethodTrampoline sMethodTrampoline = PersonPureFragment.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            PatchResult result = sMethodTrampoline.invoke(1, 11601, this, new Object[]{event}, void.class);
            if (result.handled && !result.fallback) {
                MethodBeat.o(7952);
                return;
            }
        }
        if (event != null) {
            // The flag is stored even before the adapter is created.
            this.hasRedDot = event.isShowRedDot();
            if (adapter != null) {
                adapter.setShowUpdateDot(hasRedDot);
            }
        }
        MethodBeat.o(7952);
    }
}

/*
 * Hosts the home page: a two-column grid of navigation entries below a header with a background
 * image and a search entry. initPresenter attaches a HomePresenterImpl, and its data arrives
 * through the HomeView callbacks onTopListLoaded and onTopBgLoaded. Those callbacks touch
 * homeTopList, the adapter and the header image, which initViews creates, so initViews must run
 * before any data arrives. Item taps open an entry's jumpUrl, checking login first when needLogin
 * is set. Header taps open search or the background model's jumpUrl, and each tap is reported
 * under the page name "home_search".
 */
package com.norvarel.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvarel.framework.annotation.Route;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.home.presenter.HomeContract;
import com.norvarel.home.presenter.HomePresenterImpl;
import com.norvarel.home.shortVideo.model.HomeTopBgModel;
import com.norvarel.home.shortVideo.model.HomeTopModel;
import com.norvarel.home.shortVideo.view.GridSpacingItemDecoration;
import com.norvarel.home.shortVideo.view.adapter.HomeTopAdapter;
import com.norvarel.open.common.base.BaseFragment;
import com.norvarel.open.common.utils.LoginUtils;
import com.norvarel.open.common.utils.RouterUtils;
import com.norvarel.open.common.utils.ToastUtils;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route("rz_browser://com.norvarel.browserq/fragment/home/news")
public class HomeFragment extends BaseFragment
        implements View.OnClickListener, HomeContract.HomeView{

    /**
     * Filled when initViews calls ButterKnife.bind, so it is null before that.
     */
    @BindView(R.id.rcv_home)
    RecyclerView rcvHome;
    private HomeTopAdapter adapter;
    /**
     * Created in initRecyclerView and afterwards only cleared and refilled, so the field keeps the
     * list object handed to the adapter; item clicks index into it.
     */
    private List<HomeTopModel> homeTopList;
    private HomeContract.HomePresenter presenter;
    private String tag = "HomeFragment";
    /**
     * Assigned in createHeaderView; onTopBgLoaded loads into it without a null check.
     */
    NetworkImageView imgHomeTop;
    /**
     * Latest background model, possibly null; onClick reads it to pick the header image's jump
     * target.
     */
    private HomeTopBgModel topBgModel;

    @Override
    public void initPresenter() {
        MethodBeat.i(156);
        presenter = new HomePresenterImpl(context);
        presenter.attachView(this);
        MethodBeat.o(156);
    }

    /**
     * Reloads data through the presenter; skipped if initPresenter has not created one yet.
     */
    @Override
    public void onStopRefresh() {
        MethodBeat.i(158);
        if(presenter!=null){
            presenter.loadData();
        }
        MethodBeat.o(158);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_layout_home;
    }

    @Override
    public void initViews() {
        MethodBeat.i(157);
        // Binding must come first because initRecyclerView uses rcvHome.
        ButterKnife.bind(this,rootView);
        initRecyclerView();
        MethodBeat.o(157);
    }
    private void initRecyclerView() {

        MethodBeat.i(159);
        // Two spans per row, matching the first argument given to the spacing decoration below.
        rcvHome.setLayoutManager(new GridLayoutManager(context,2));
        homeTopList = new ArrayList<>();
        // Both spacing values are 15 dp converted to pixels for the current screen.
        GridSpacingItemDecoration itemDecoration = new
                GridSpacingItemDecoration(2, ScreenUtil.dp2px(15),
                ScreenUtil.dp2px(15), false, 1);
        rcvHome.addItemDecoration(itemDecoration);

        adapter = new HomeTopAdapter(context,homeTopList,getPageName());

        // createHeaderView also assigns imgHomeTop and sends the header's two click targets to
        // onClick.
        adapter.addHeaderView(createHeaderView());
        rcvHome.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MethodBeat.i(167);
                // The size and bounds check skips navigation when position does not index
                // homeTopList, for example position 5 with 5 items; the click is still reported
                // below.
                if(homeTopList!=null && homeTopList.size() > 0
                        && homeTopList.size() > position){
                    HomeTopModel model = homeTopList.get(position);
                    if(model!=null){
                        if(TextUtils.isEmpty(model.jumpUrl)){
                            if("online".equals("dev")){
                                ToastUtils.showToast("跳转地址为空");
                            }
                        }else{
                            // Entries with needLogin open only when LoginUtils.checkLogin returns
                            // true; otherwise nothing is opened here.
                            if(model.needLogin){
                                if(LoginUtils.checkLogin(context)){
                                    RouterUtils.openUrl(context,model.jumpUrl);
                                }
                            }else{
                                RouterUtils.openUrl(context,model.jumpUrl);
                            }

                        }
                    }

                }

                // Reported on every click, even when nothing opened; subject_id is 1-based, so
                // position 0 is sent as "1".
                HashMap<String,String> map = new HashMap<>();
                map.put("subject_id",(position+1)+"");
                com.norvarel.open.common.report.ReportUtils.onClick(getPageName(),"navigation_click",map);
                MethodBeat.o(167);
            }
        });


        MethodBeat.o(159);
    }

    private View createHeaderView() {
        MethodBeat.i(160);
        // Inflated without a parent, so inflate ignores the layout attributes on the root element
        // of view_home_top.
        View view = LayoutInflater.from(context).inflate(R.layout.view_home_top, null);
        imgHomeTop = view.findViewById(R.id.img_home_top);
        imgHomeTop.setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        MethodBeat.o(160);
        return view;
    }

    @Override
    public void onTopBgLoaded(HomeTopBgModel model) {
        MethodBeat.i(166);
        // Stored before the null check, so a null model clears the jump target used by onClick
        // while the old image stays on screen.
        topBgModel = model;
        if(model  != null){

            if(!TextUtils.isEmpty(model.bgUrl)){
                String imgUrl = model.bgUrl;
                imgHomeTop.noDefaultLoadImage().setImage(imgUrl);
            }
        }
        MethodBeat.o(166);
    }

    @Override
    public void onTopListLoaded(List<HomeTopModel> models) {
        MethodBeat.i(161);
        // A null or empty result leaves the current entries on screen instead of clearing them.
        if(models!=null && models.size() > 0){
            // Cleared and refilled in place rather than replaced, so the field keeps the list
            // object given to the adapter.
            homeTopList.clear();
            homeTopList.addAll(models);
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }
        }
        MethodBeat.o(161);
    }

    @Override
    public void onDestroyView() {
        MethodBeat.i(162);
        super.onDestroyView();
        MethodBeat.o(162);
    }

    @Override
    public void onDestroy() {
        MethodBeat.i(163);
        super.onDestroy();
        // Checked first so a fragment that never registered is not unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        MethodBeat.o(163);
    }

    @Override
    public boolean onBack() {
        MethodBeat.i(164);
        boolean flag = super.onBack();
        MethodBeat.o(164);
        return flag;
    }

    @Override
    public void onNoData() {

    }

    @NonNull
    @Override
    public String getPageName() {
        // Also used as the page argument of every click report here and passed to the adapter.
        return "home_search";
    }

    @Override
    public void onClick(View view) {
        MethodBeat.i(165);
        int id = view.getId();
        if(id == R.id.tv_search){
            // Search opens through whatever SearchService ServiceManager returns, not through a
            // route URL.
            ServiceManager.getService(com.norvarel.open.common.spi.SearchService.class).openSearch(context);
            com.norvarel.open.common.report.ReportUtils.onClick(getPageName(),"search");
        }else if(id == R.id.img_home_top){
            // Opens only when the stored background model has a jumpUrl; the click is reported
            // either way.
            if(topBgModel!=null){
                if(!TextUtils.isEmpty(topBgModel.jumpUrl)){
                    RouterUtils.openUrl(context,topBgModel.jumpUrl);
                }
            }

            com.norvarel.open.common.report.ReportUtils.onClick(getPageName(),"home_top_image");

        }
        MethodBeat.o(165);
    }
}

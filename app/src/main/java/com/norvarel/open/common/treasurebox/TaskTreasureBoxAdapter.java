/*
 * Binds the treasure-box task list. Each row shows either a task (title, subtitle or progress bar,
 * and a button) or a feed ad placed in the row's ad container. convert picks the row type through
 * shouldShowAd. When an ad row has no ad yet, convert starts a preload through loadBiddingAd and
 * reuses any ad already stored per task key in adCache. Ad events return through
 * TreasureBoxAdStateListener into handleAdEvent and dispatchTaskAction, and button clicks return
 * through TreasureBoxTaskClickListener into onTaskClick. Both paths end at the TaskClickListener
 * set with setListener; while that listener is null, completions go unreported.
 */
package com.norvarel.open.common.treasurebox;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.elvenor.advlib.core.CPCBindHelper;
import com.elvenor.advlib.core.IMultiAdObject;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.open.common.R;
import com.norvarel.open.common.provider.GotoBridge;
import com.norvarel.open.common.qkad.BiddingListener;
import com.norvarel.open.common.qkad.BiddingModel;
import com.norvarel.open.common.qkad.BiddingService;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.utils.UserSession;
import com.norvarel.qukan.ad.feeds.CpcFeedAd;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.view.baseView.QkTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝箱任务适配器
 */
public class TaskTreasureBoxAdapter extends BaseQuickAdapter<TaskCenterTreasureBoxModel.TaskListBean, BaseViewHolder> {
    /**
     * Static hook checked at the start of most methods here. When it is non-null and its result is
     * supported but not proceeding, the method returns the hook's value and skips its own body. As
     * an uninitialised static field it starts out null, so the normal code runs.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * 任务监听
     */
    TaskClickListener listener;

    /**
     * 数据源实体类
     */
    private TaskCenterTreasureBoxModel model;

    /**
     * 广告缓存
     */
    private List<TreasureAdItem> adCache;

    /**
     * 视频任务标识
     */
    private String adVideoTaskKey = "adVideo";

    /**
     * 构造方法
     */
    public TaskTreasureBoxAdapter(List<TaskCenterTreasureBoxModel.TaskListBean> data) {
        // Every row uses one layout that holds both the task views and the ad container. convert
        // therefore switches between the two row kinds by changing visibility, not by using
        // separate view types.
        super(R.layout.taskcenter_item_treasure_box_task, data);
    }

    /**
     * 单条列表视图布局
     */
    @Override
    protected void convert( final BaseViewHolder helper,  final TaskCenterTreasureBoxModel.TaskListBean item) {
        // If the hook handles the call, the row is left exactly as the previous bind drew it.
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(4, 9464, this, new Object[]{ helper, item }, void.class);
            if (result.supported && !result.proceed) {
                return;
            }
        }
        // A show event keyed by the task key is reported on every bind of a row, whether it is an
        // ad row or a task row.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "task_treasure_box_show");
        params.put("task_key", item.getKey());
        DataReporter.trackViewShow("home_my", params);
        // Ad rows hide the title, subtitle, button and progress bar. The ad container's state then
        // depends on whether an ad object is attached to the item yet.
        if (shouldShowAd(item)) {
            helper.setGone(R.id.tv_title, false);
            helper.setGone(R.id.tv_sub_title, false);
            helper.setGone(R.id.tv_btn, false);
            helper.setGone(R.id.taskcenter_progressbar, false);
            // findAdObject only finds an ad stored under this task key by an earlier successful
            // load. On a miss, the ad container becomes invisible but keeps its space, and the
            // divider is removed. This lasts until a load callback sets the ad on the item and
            // refreshes the row.
            if (item.getAdData() == null) { //first load ad
                loadBiddingAd(helper.getAdapterPosition(), item);
                IMultiAdObject adObject = findAdObject(item.getKey());
                if (adObject != null) {
                    item.setAdData(adObject);
                } else {
                    helper.setVisible(R.id.ad_banner, false);
                    helper.setGone(R.id.view_line2, false);
                }
            }
            // The ad may come from the cache or from the load callback's setAdData. Either way it
            // is bound into the ad container on every bind, and a fresh TreasureBoxAdStateListener
            // holding this holder and item is attached so that ad events reach handleAdEvent.
            if (item.getAdData() != null) {
                item.getAdData().bindView((ViewGroup) helper.getView(R.id.ad_banner), null);
                CPCBindHelper.bindAdStateListener(item.getAdData(), new TreasureBoxAdStateListener(this, helper, item));
                helper.setVisible(R.id.view_line2, false);
                helper.setVisible(R.id.ad_banner, true);
            }
        } else {
            // Task rows remove the ad container and divider entirely (GONE) and fill the title,
            // subtitle and button text from the item.
            helper.setGone(R.id.view_line2, false);
            helper.setGone(R.id.ad_banner, false);
            helper.setVisible(R.id.tv_title, true);
            helper.setVisible(R.id.tv_btn, true);
            helper.setText(R.id.tv_title, item.getTitle());
            helper.setText(R.id.tv_sub_title, item.getSubTitle());
            helper.setText(R.id.tv_btn, item.getButton());
            // extendInfo holds JSON. When it parses to a model, the progress bar takes the
            // subtitle's place and shows the current count against the maximum. When it is empty
            // or parsing yields null, the subtitle shows instead.
            if (!TextUtils.isEmpty(item.getExtendInfo())) {
                ExtendInfoModel extendInfo = JSONUtils.parseObject(item.getExtendInfo(), ExtendInfoModel.class);
                if (extendInfo != null) {
                    ((TaskcenterProgressBar) helper.getView(R.id.taskcenter_progressbar)).updateProgress(extendInfo.getCurNum(), extendInfo.getMaxNum());
                    helper.setVisible(R.id.tv_sub_title, false);
                    helper.setVisible(R.id.taskcenter_progressbar, true);
                } else {
                    helper.setVisible(R.id.taskcenter_progressbar, false);
                    helper.setVisible(R.id.tv_sub_title, true);
                }
            } else {
                helper.setVisible(R.id.taskcenter_progressbar, false);
                helper.setVisible(R.id.tv_sub_title, true);
            }
            // Finished tasks get a flat light fill with light text; open tasks get a two-colour
            // gradient. The click listener is set in both cases, and onTaskClick is what ignores
            // finished tasks.
            QkTextView btnTv = (QkTextView) helper.getView(R.id.tv_btn);
            if (item.isFinished()) {
                btnTv.getHelper().setSolidColor(Color.parseColor("#F4F4F4")).apply();
            } else {
                btnTv.getHelper().setGradientColors(new int[]{Color.parseColor("#FF6729"), Color.parseColor("#F84927")}).apply();
            }
            btnTv.setTextColor(Color.parseColor(item.isFinished() ? "#D6D6D6" : "#FFFFFF"));
            btnTv.setOnClickListener(new TreasureBoxTaskClickListener(this, item));
        }
    }

    /**
     * The position is read from the holder when the event arrives, so it reflects where the row is
     * now. It can be RecyclerView.NO_POSITION if the holder is no longer bound. The bundle is not
     * used.
     */
    final void handleAdEvent( BaseViewHolder helper,  TaskCenterTreasureBoxModel.TaskListBean item, int eventType, Bundle bundle) {
        dispatchTaskAction(helper.getAdapterPosition(), item, eventType);
    }

    /**
     * 任务列表点击
     */
    final void onTaskClick(TaskCenterTreasureBoxModel.TaskListBean item, View view) {
        // Clicks on finished tasks return before the click event is reported, so only open tasks
        // are tracked.
        if (item.isFinished()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "task_treasure_box_click");
        params.put("task_key", item.getKey());
        DataReporter.trackViewShow("home_my", params);

        // The task whose key equals adVideoTaskKey plays a rewarded ad in place. Every other task
        // opens its goto target through GotoBridge.
        if (item.getKey().equals(adVideoTaskKey)) {
            startRewardAd(item);
        } else {
            // 走跳转链接
            new GotoBridge(mContext).handleUrl(item.getGotoTarget());
        }
    }

    /**
     * 根据广告事件类型回调任务或重新加载广告
     */
    private void dispatchTaskAction(int pos, TaskCenterTreasureBoxModel.TaskListBean item, int eventType) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(2, 9465, this, new Object[]{ new Integer(pos), item, new Integer(eventType) }, void.class);
            if (result.supported && !result.proceed) {
                return;
            }
        }
        // Event type 6 passes the task key to the listener. Event type 8 marks the item as a batch
        // and reloads its ad; loadBiddingAd reads and clears that mark. Any other event type does
        // nothing.
        if (eventType == 6) {
            if (listener != null) {
                listener.onTaskClick(item.getKey());
            }
        } else if (eventType == 8) {
            item.setBatch(true);
            loadBiddingAd(pos, item);
        }
    }

    /**
     * 是否是广告
     */
    private boolean shouldShowAd(TaskCenterTreasureBoxModel.TaskListBean item) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            // The hook may supply the boolean answer itself.
            TrampolineResult result = localMethodTrampoline.invoke(2, 9466, this, new Object[]{ item }, boolean.class);
            if (result.supported && !result.proceed) {
                return (boolean) result.value;
            }
        }
        // 看视频任务特殊处理，直接跳转广告
        if (item.getKey().equals(adVideoTaskKey)) {
            return false;
        }
        // An item is an ad row only when its ad slot id is non-empty. For example, key "adVideo"
        // returns false even with a slot id, because startRewardAd uses that slot for a rewarded
        // ad instead.
        return !(item == null || TextUtils.isEmpty(item.getAdSlotId()));
    }

    /**
     * 广告预加载
     */
    private void loadBiddingAd(final int position,  final TaskCenterTreasureBoxModel.TaskListBean item) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(2, 9467, this, new Object[]{ new Integer(position), item }, void.class);
            if (result.supported && !result.proceed) {
                return;
            }
        }
        // 预请求开始
        int adScenesId = !TextUtils.isEmpty(item.getAdScenesId()) ? Integer.parseInt(item.getAdScenesId()) : 0;
        // The model gets the slot id and the scene id parsed above; the scene id is 0 when the
        // item has none. The third argument is always 0 here.
        BiddingModel biddingModel = new BiddingModel(item.getAdSlotId(), adScenesId, 0);
        // 任务key与用户拼接作为缓存标识
        Bundle bundle = new Bundle();
        // The bundle key is the task key followed by the user name, so the same task gets
        // different keys for different users. For example, key "sign" with user "u1" gives
        // "signu1".
        bundle.putString("treasure_task_key", item.getKey() + UserSession.getUserName());
        // 忽略缓存
        if (item.isBatch()) {
            bundle.putBoolean("treasure_task_cache_ignore", true);
            item.setBatch(false);
        }
        // 树重置时同时忽略缓存
        if (item.isTreeReset()) {
            // A tree reset also ignores the cache, and it clears both the tree-reset mark and the
            // batch mark. A later load therefore goes back to normal cache use.
            bundle.putBoolean("treasure_task_tree_reset", true);
            bundle.putBoolean("treasure_task_cache_ignore", true);
            item.setTreeReset(false);
            item.setBatch(false);
        }
        // 是不是任务完成
        bundle.putBoolean("treasure_task_done", item.isFinished());
        // 自定义宝箱样式
        bundle.putString("treasure_default_material_style_key", "{\"treasureBoxStyleId\":9000019,\"treasureBoxTextColor\":\"#D6D6D6\",\"treasureBoxBgColor\":\"#f4f4f4\",\"treasureBoxBgRadius\":1000}");
        biddingModel.addBundle(bundle);
        BiddingService biddingService = ServiceManager.getService(BiddingService.class);
        // Only onLoadDataSuccess is overridden here. If no success arrives, item.getAdData stays
        // null, so every later bind of this row starts another load.
        biddingService.preLoadBiddingAd(biddingModel, true, new BiddingListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override public void onLoadDataSuccess( CpcFeedAd feedAd) {
                MethodTrampoline localMethodTrampoline2 = sMethodTrampoline;
                if (localMethodTrampoline2 != null) {
                    TrampolineResult result = localMethodTrampoline2.invoke(1, 9475, this, new Object[]{ feedAd }, void.class);
                    if (result.supported && !result.proceed) {
                        return;
                    }
                }
                super.onLoadDataSuccess(feedAd);
                // The ad is used only when it has a video model with a non-null multi ad object;
                // anything else is dropped without a callback.
                if (feedAd != null && feedAd.getCpcVideoModel() != null && feedAd.getCpcVideoModel().multiAdObject != null) {
                    // The ad is cached under the plain task key, not the key-plus-user string in
                    // the bundle, and it replaces any earlier ad for that key.
                    TaskTreasureBoxAdapter.this.cacheAdObject(item.getKey(), feedAd.getCpcVideoModel().multiAdObject);
                    // The item that started the load receives the ad. If it is still in the list,
                    // its current row is refreshed with it as payload.
                    item.setAdData(feedAd.getCpcVideoModel().multiAdObject);
                    // indexOf relies on the item's equals. The header count is added because
                    // adapter positions include header views; for example, data index 2 with one
                    // header refreshes adapter position 3.
                    int index = TaskTreasureBoxAdapter.this.mData.indexOf(item);
                    if (index >= 0) {
                        TaskTreasureBoxAdapter.this.notifyItemChanged(index + TaskTreasureBoxAdapter.this.getHeaderLayoutCount(), item);
                    }
                }
            }
        });
    }

    /**
     * 看视频任务
     */
    private void startRewardAd( final TaskCenterTreasureBoxModel.TaskListBean item) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(2, 9468, this, new Object[]{ item }, void.class);
            if (result.supported && !result.proceed) {
                return;
            }
        }
        // The rewarded ad uses the item's slot id, scene id 0, and jump-server set to true.
        BiddingModel biddingModel = new BiddingModel(item.getAdSlotId(), 0, 0).setJumpServer(true);
        // The custom text JSON is attached as the "descriptions" bundle string. If building it
        // throws, the stack trace is printed and the ad starts with no bundle.
        try {
            // 定制化视频文案
            Bundle bundle = new Bundle();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("countdown_award_des", "完成任务");
            jsonObject.put("close_dialog_title", "提示");
            jsonObject.put("close_dialog_des", "看完视频才算完成任务哦");
            jsonObject.put("close_dialog_exit_des", "放弃任务");
            jsonObject.put("close_dialog_continue_btn_des", "继续观看");
            jsonObject.put("countdown_wait_des", "任务完成");
            jsonObject.put("countdown_success_des", "任务完成");
            jsonObject.put("countdown_repeat_des", "任务完成");
            jsonObject.put("countdown_fail_des", "任务完成");
            jsonObject.put("countdown_icon_light_url", "http://cdn.ad-platform.example/nsdk/res/imgstatic/incite_video_coin_light.png");
            jsonObject.put("countdown_icon_gray_url", "http://cdn.ad-platform.example/nsdk/res/imgstatic/incite_video_coin_gray.png");
            bundle.putString("descriptions", jsonObject.toString());
            biddingModel.addBundle(bundle);
        } catch (JSONException jsonException) {
            ThrowableExtension.printStackTrace(jsonException);
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }

        BiddingService biddingService = ServiceManager.getService(BiddingService.class);
        // Only onReward is overridden, so the task is reported when the ad signals a reward, not
        // when it starts or closes.
        biddingService.startBiddingAd(biddingModel, true, new BiddingListener() {
            public static MethodTrampoline sMethodTrampoline;

            @Override public void onReward() {
                MethodTrampoline localMethodTrampoline2 = sMethodTrampoline;
                if (localMethodTrampoline2 != null) {
                    TrampolineResult result = localMethodTrampoline2.invoke(1, 9476, this, new Object[0], void.class);
                    if (result.supported && !result.proceed) {
                        return;
                    }
                }
                super.onReward();
                // With no listener set, the reward is received but not reported.
                if (TaskTreasureBoxAdapter.this.listener != null) {
                    TaskTreasureBoxAdapter.this.listener.onTaskClick(item.getKey());
                }
            }
        });
    }

    /**
     * 查找广告缓存
     */
    private IMultiAdObject findAdObject(String adId) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(2, 9469, this, new Object[]{ adId }, IMultiAdObject.class);
            if (result.supported && !result.proceed) {
                return (IMultiAdObject) result.value;
            }
        }
        // adCache is created lazily both here and in cacheAdObject, so either method can run
        // first.
        if (adCache == null) {
            adCache = new ArrayList<>();
        }
        // A linear scan returns the ad of the first entry whose id equals adId, or null. adId must
        // not be null because equals is called on it.
        if (adCache.size() > 0) {
            final Iterator<TreasureAdItem> adItemIterator = adCache.iterator();
            while (adItemIterator.hasNext()) {
                final TreasureAdItem adItem = adItemIterator.next();
                if (adId.equals(adItem.getAdId())) {
                    return adItem.getAdObject();
                }
            }
        }
        return null;
    }

    /**
     * 缓存广告
     */
    private void cacheAdObject(String adId,  IMultiAdObject adModel) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(2, 9470, this, new Object[]{ adId, adModel }, void.class);
            if (result.supported && !result.proceed) {
                return;
            }
        }
        if (adCache == null) {
            adCache = new ArrayList<>();
        }
        // An existing entry for the id is updated in place; otherwise a new entry is appended.
        // Since this is the only place entries are added, the cache holds at most one entry per
        // id.
        if (adCache.size() > 0) {
            final Iterator<TreasureAdItem> adItemIterator = adCache.iterator();
            while (adItemIterator.hasNext()) {
                final TreasureAdItem adItem = adItemIterator.next();
                if (adId.equals(adItem.getAdId())) {
                    adItem.setAdObject(adModel);
                    return;
                }
            }
        }
        adCache.add(new TreasureAdItem(adId, adModel));
    }

    /**
     * 任务监听器设置
     */
    public TaskTreasureBoxAdapter setListener(TaskClickListener listener) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 9471, this, new Object[]{ listener }, TaskTreasureBoxAdapter.class);
            if (result.supported && !result.proceed) {
                return (TaskTreasureBoxAdapter) result.value;
            }
        }
        // Passing null turns off the task callbacks in dispatchTaskAction and startRewardAd.
        // Returns this so calls can be chained.
        this.listener = listener;
        return this;
    }

    /**
     * 设置数据源实体类
     */
    public TaskTreasureBoxAdapter setModel(TaskCenterTreasureBoxModel model) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 9472, this, new Object[]{ model }, TaskTreasureBoxAdapter.class);
            if (result.supported && !result.proceed) {
                return (TaskTreasureBoxAdapter) result.value;
            }
        }
        // Stores the model and returns this for chaining.
        this.model = model;
        return this;
    }
}

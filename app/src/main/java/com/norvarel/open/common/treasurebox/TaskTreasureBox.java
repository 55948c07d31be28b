/*
 * Displays the task-center treasure box card: a list of tasks, the coin number, and either
 * progress with a countdown or an open button. Data reaches setRefData directly or through
 * loadData, which fetches the box info and passes it on via onDataLoaded. setRefData compares
 * accomplished and total task counts to choose the locked or the openable layout. Task clicks
 * travel TreasureTaskListener → handleTaskClick → requestTaskComplete, and opening goes through
 * openBox. On success, both show OpenTreasureDialog and notify the callback. Every request
 * subscription is collected in disposables, which are cleared once the host activity is no longer
 * valid.
 */
package com.norvarel.open.common.treasurebox;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.agile.exception.ApiException;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.framework.ui.toast.ToastUtil;
import com.norvarel.open.common.R;
import com.norvarel.open.common.api.ErrorCallback;
import com.norvarel.open.common.report.DataReporter;
import com.norvarel.open.common.treasurebox.counttime.CountdownManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.pop.PopupManager;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.norvarel.qukan.ui.view.MultiScrollNumber;
import com.norvarel.qukan.ui.view.baseView.QkConstraintLayout;
import com.norvarel.qukan.ui.view.baseView.QkTextView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * desc   : 宝箱视图
 */

public class TaskTreasureBox extends QkConstraintLayout {
    // 热修复入口，设置后可接管方法调用
    public static MethodTrampoline sMethodTrampoline;

    private NetworkImageView taskBgImage;
    private NetworkImageView taskImage;
    private TextView taskTitleText;
    private TextView taskSubtitleText;
    private RelativeLayout adBannerLayout;
    private QkTextView withdrawRuleText;
    private MultiScrollNumber taskNumber;
    private QkTextView openButton;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView countdownText;
    private TextView refreshText;
    private RecyclerView taskRecycler;

    /**
     * Total and accomplished task counts copied from the last model accepted by setRefData; their
     * comparison picks the layout and gates onLockedBoxClick.
     */
    private int requiredCount;
    private int currentCount;

    /**
     * May be null; each use checks it first. It is set through setiOpenTreasureBox.
     */
    TreasureBoxCallback callback;
    private TaskTreasureBoxRepository repository;
    /**
     * One timer per view, reset on every setRefData and by stopCountdown.
     */
    private CountdownManager countdownTimer;
    /**
     * Handed to the task adapter only when that adapter is first created.
     */
    private TaskClickListener taskClickListener;
    /**
     * Holds subscriptions from loadData, openBox and requestTaskComplete so they can be cleared
     * together on detach.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    String bgImageUrl = "https://static-oss.example/png/icon_task_treasure_box_bg.png";
    String taskImageUrl = "https://static-oss.example/png/icon_task_treasure_box_task.png";

    public TaskTreasureBox(Context context) {
        super(context);
        initViews(context);
    }

    public TaskTreasureBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TaskTreasureBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setiOpenTreasureBox(TreasureBoxCallback callback) {
        // When a trampoline is installed, it gets this object and the arguments first; a result
        // that is handled without callOriginal skips the original body.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9442, this, new Object[]{callback}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        this.callback = callback;
    }

    /**
     * 初始化视图组件
     *
     * @param context 上下文环境
     */
    private void initViews(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 9443, this, new Object[]{context}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Inflating with this as the parent attaches the layout's views to this view, so the
        // lookups below find them.
        View rootView = LayoutInflater.from(context)
                .inflate(R.layout.taskcenter_item_treasure_box, this);

        taskBgImage = rootView.findViewById(R.id.item_treasure_box_task_bg);
        taskImage = rootView.findViewById(R.id.item_treasure_box_task);
        taskTitleText = rootView.findViewById(R.id.item_treasure_box_task_title_text);
        taskSubtitleText = rootView.findViewById(R.id.item_treasure_box_task_subtitle_text);
        adBannerLayout = rootView.findViewById(R.id.ad_banner_double);
        withdrawRuleText = rootView.findViewById(R.id.tv_withdraw_rule);
        taskNumber = rootView.findViewById(R.id.item_treasure_box_task_number);
        openButton = rootView.findViewById(R.id.item_treasure_box_task_open);
        progressBar = rootView.findViewById(R.id.item_treasure_box_task_progressbar);
        progressText = rootView.findViewById(R.id.item_treasure_box_task_progressbar_text);
        countdownText = rootView.findViewById(R.id.item_treasure_box_task_time);
        refreshText = rootView.findViewById(R.id.item_treasure_box_task_title_refresh);
        taskRecycler = rootView.findViewById(R.id.item_treasure_box_task_recycle);

        repository = new TaskTreasureBoxRepository();
        countdownTimer = new CountdownManager();
        taskClickListener = new TreasureTaskListener(this);
    }

    /**
     * 处理任务点击事件
     *
     * @param taskKey 任务标识
     */
    final void handleTaskClick(String taskKey) {
        // Reached from TreasureTaskListener.onTaskClick with the clicked task's action string.
        requestTaskComplete(taskKey);
    }

    /**
     * 设置数据
     *
     * @param model 宝箱数据
     */
    public void setRefData(TaskCenterTreasureBoxModel model) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9444, this, new Object[]{model}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // A null model, or one without tasks, is ignored, so the previous display stays as it was.
        if (model == null || model.getTaskList() == null || model.getTaskList().size() <= 0) {
            return;
        }
        // Runs before any entry is added, so a countdown from an earlier model is not carried into
        // this one.
        countdownTimer.reset();
        taskBgImage.noDefaultLoadImage().setImage(bgImageUrl);
        taskImage.noDefaultLoadImage().setImage(taskImageUrl);
        taskTitleText.setText(model.getTitle());
        // An empty value keeps whatever number is already shown.
        if (!TextUtils.isEmpty(model.getRewardCoinNumInDes())) {
            taskNumber.setNumber(model.getRewardCoinNumInDes());
        }

        requiredCount = model.getTotalTaskNum();
        currentCount = model.getAccomplishTaskNum();

        taskBgImage.setOnClickListener(new TreasureBoxFirstClickListener(this));

        // Openable once done reaches total: 3 of 3 shows only the open button. With 2 of 3, the
        // bar gets max 3 and progress 2 and the label reads "2/3". INVISIBLE keeps the hidden
        // views' space in the layout.
        if (currentCount >= requiredCount) {
            openButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            progressText.setVisibility(View.INVISIBLE);
            countdownText.setVisibility(View.INVISIBLE);
            openButton.setOnClickListener(new TreasureBoxSecondClickListener(this));
        } else {
            openButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
            countdownText.setVisibility(View.VISIBLE);
            progressText.setText(currentCount + "/" + requiredCount);
            progressBar.setMax(requiredCount);
            progressBar.setProgress(currentCount);
            // A single entry with id 0, the same id the listener is bound to below, counts down
            // the model's remaining seconds.
            List<CountdownManager.TimedEntry> mentry = new ArrayList<>();
            mentry.add(new CountdownManager.TimedEntry(0, model.getRemainTime()));
            countdownTimer.addItems(mentry);
            // Shows the starting time at once instead of waiting for the first tick; 3725 seconds
            // reads "倒计时\n01:02:05".
            countdownText.setText("倒计时\n" + formatTime(model.getRemainTime()));
            countdownTimer.setFormatValues(false);
            countdownTimer.bindListener(0, new TreasureBoxCountTimeListener(this));
        }
        refreshText.setOnClickListener(new TreasureBoxThirdClickListener(this));
        taskRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes the reset flag to each task, then clears it on the model, so a later call with
        // the same model does not apply it again.
        if (model.isTreeReset()) {
            for (int i = 0; i < model.getTaskList().size(); i++) {
                model.getTaskList().get(i).setTreeReset(true);
            }
            model.setTreeReset(false);
        }
        // The adapter and its click listener are created only once; later models are pushed into
        // the existing adapter.
        if (taskRecycler.getAdapter() == null) {
            TaskTreasureBoxAdapter taskAdapter = new TaskTreasureBoxAdapter(model.getTaskList()).setListener(taskClickListener).setModel(model);
            taskRecycler.setAdapter(taskAdapter);
        } else {
            ((TaskTreasureBoxAdapter) taskRecycler.getAdapter()).setModel(model).setNewData(model.getTaskList());
        }
    }

    /**
     * 处理锁定宝箱点击事件
     *
     * @param view 宝箱视图
     */
    final void onLockedBoxClick(View view) {
        // Does nothing once the box is openable; the toast text is fixed.
        if (currentCount < requiredCount) {
            ToastUtil.show("完成3个任务才能开启宝箱哦~");
        }
    }

    /**
     * 开启宝箱处理
     *
     * @param view 宝箱视图
     */
    final void openBox(View view) {
        // Success casts the value to a completion model. The view's context must be an Activity
        // for the PopupManager call.
        repository.openTreasureBox().subscribe(new ErrorCallback() {
            // Declared on the anonymous class, so inside these methods it shadows the outer
            // class's field of the same name.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onNext(Object value) {
                onCompleted((TaskCenterTreasureBoxCompleteModel) value);
            }

            public void onCompleted(TaskCenterTreasureBoxCompleteModel model) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 9457, this, new Object[]{model}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
                // The dialog appears only for a positive reward, but onOpened is called in every
                // case, including a null model.
                if (model != null && model.getRewardAmount() > 0) {
                    OpenTreasureDialog dialog = new OpenTreasureDialog(getContext(), model);
                    PopupManager.tryShow((Activity) getContext(), dialog);
                }
                if (callback != null) {
                    callback.onOpened();
                }
            }

            @Override
            public void handleError(ApiException e) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 9455, this, new Object[]{e}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 9456, this, new Object[]{disposable}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
                // Collected so onDetachedFromWindow can clear it if the activity is gone.
                disposables.add(disposable);
            }
        });
    }

    /**
     * 倒计时更新处理
     *
     * @param time     时间字符串
     * @param complete 是否完成倒计时
     */
    final void updateCountdown(String time, boolean complete) {
        // When the countdown finishes, the data is reloaded, and the text is still updated from
        // the given value.
        if (complete) {
            loadData();
        }
        // time must be a whole number of seconds, or parseLong throws; "59" shows "00:00:59".
        this.countdownText.setText("倒计时\n" + formatTime(Long.parseLong(time)));
    }

    /**
     * 刷新数据处理
     *
     * @param view 触发视图
     */
    final void onRefreshClick(View view) {
        // Reloads the box and then reports the refresh click.
        loadData();
        HashMap<String, String> loginParams = new HashMap<>();
        loginParams.put("type", "task_treasure_box_ref_click");
        DataReporter.trackViewShow("home_my", loginParams);
    }

    /**
     * 格式化时间显示
     *
     * @param totalSeconds 总秒数
     * @return 格式化后的时间
     */
    public static String formatTime(long totalSeconds) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Static method, so the trampoline gets null as the target.
            TrampolineResult patchResult = trampoline.invoke(9, 9445, null, new Object[]{totalSeconds}, String.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return (String) patchResult.result;
            }
        }
        // Hours are not wrapped at 24: 90061 seconds gives 25, 1 and 1, formatted "25:01:01".
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        StringBuilder sb = new StringBuilder();
        // Uses the default locale, so the digit characters follow the device setting.
        Formatter formatter = new Formatter(sb, Locale.getDefault());
        sb.setLength(0);
        String time = formatter.format("%02d:%02d:%02d", hours, minutes, seconds)
                .toString().trim();
        formatter.close();
        return time;
    }

    /**
     * 加载宝箱数据
     */
    public void loadData() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9446, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // The result goes onLoaded → onDataLoaded → setRefData; errors leave the card as it is.
        repository.getTreasureBoxInfo().subscribe(new ErrorCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onNext(Object value) {
                onLoaded((TaskCenterTreasureBoxModel) value);
            }

            public void onLoaded(TaskCenterTreasureBoxModel data) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 9460, this, new Object[]{data}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
                onDataLoaded(data);
            }

            @Override
            public void handleError(ApiException e) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 9458, this, new Object[]{e}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 9459, this, new Object[]{disposable}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
                // Collected for clearing on detach, the same as in openBox.
                disposables.add(disposable);
            }
        });
    }

    /**
     * 数据加载完成处理
     *
     * @param data 宝箱数据
     */
    public void onDataLoaded(TaskCenterTreasureBoxModel data) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9447, this, new Object[]{data}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Only a model with tasks is accepted; every task is marked as batch before the view is
        // rebuilt.
        if (data != null && data.getTaskList() != null && data.getTaskList().size() > 0) {
            for (int i = 0; i < data.getTaskList().size(); i++) {
                data.getTaskList().get(i).setBatch(true);
            }
            setRefData(data);
        }
    }

    /**
     * 请求任务完成
     *
     * @param taskKey 任务标识
     */
    private void requestTaskComplete(String taskKey) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(2, 9448, this, new Object[]{taskKey}, void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Unlike openBox, a null result triggers neither a message nor the callback.
        repository.getTreasureBoxComplete(taskKey).subscribe(new ErrorCallback() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onNext(Object value) {
                onCompleted((TaskCenterTreasureBoxCompleteModel) value);
            }

            public void onCompleted(TaskCenterTreasureBoxCompleteModel model) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 9463, this, new Object[]{model}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
                if (model != null) {
                    // A positive reward opens the dialog. Otherwise a non-empty desc is toasted,
                    // and with neither, nothing is shown before the callback.
                    if (model.getRewardAmount() > 0) {
                        OpenTreasureDialog dialog = new OpenTreasureDialog(getContext(), model);
                        PopupManager.tryShow((Activity) getContext(), dialog);
                    } else if (!TextUtils.isEmpty(model.getDesc())) {
                        ToastUtil.show(model.getDesc());
                    }
                    if (callback != null) {
                        callback.onTaskCompleted();
                    }
                }
            }

            @Override
            public void handleError(ApiException e) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 9461, this, new Object[]{e}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patchResult = trampoline.invoke(1, 9462, this, new Object[]{disposable}, void.class);
                    if (patchResult.handled && !patchResult.callOriginal) {
                        return;
                    }
                }
                disposables.add(disposable);
            }
        });
    }

    /**
     * 停止倒计时器
     */
    public void stopCountdown() {
        // Only resets the timer; pending requests and listeners stay in place.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 9449, this, new Object[0], void.class);
            if (patchResult.handled && !patchResult.callOriginal) {
                return;
            }
        }
        // Null check for the case where a trampoline took over initViews and the timer was never
        // created.
        if (countdownTimer != null) {
            countdownTimer.reset();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only once the activity is gone: the my tab's list detaches this header when it scrolls
        // off. clear() rather than dispose() so requests made after reattaching still work.
        if (getContext() instanceof Activity && !ActivityValidator.isValid((Activity) getContext())) {
            disposables.clear();
        }
    }
}

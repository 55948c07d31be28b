/*
 * Fetches treasure-box data through the CommonApi service: the box and task info, the result of
 * opening the box, and the completion data for one task key. Each public method makes the API call
 * and applies RxSchedulers.schedulers() for threading. It then flatMaps the response through a
 * singleton mapper that calls back into one of the static extract methods here. Each extract
 * method unwraps the BaseResponseBean's data field into a one-item Observable. If the static hook
 * handles a call, its Observable is returned instead.
 */
package com.norvarel.open.common.treasurebox;

import com.norvarel.open.common.api.ApiClient;
import com.norvarel.open.common.api.CommonApi;
import com.norvarel.open.common.model.BaseResponseBean;
import com.norvarel.open.common.rxjava.RxSchedulers;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 宝箱任务中心数据仓库
 */
public class TaskTreasureBoxRepository {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * 获取数据
     */
    public io.reactivex.Observable<TaskCenterTreasureBoxModel> getTreasureBoxInfo() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 9477, this, new Object[0], io.reactivex.Observable.class);
            if (result.supported && !result.proceed) {
                return (io.reactivex.Observable) result.value;
            }
        }
        return ApiClient.getInstance()
                .getService(CommonApi.class)
                .getTreasureBoxInfo()
                .compose(RxSchedulers.schedulers())
                .flatMap(TaskTreasureBoxDataMapper.INSTANCE);
    }

    /**
     * 提取数据
     */
    static final io.reactivex.ObservableSource extractTaskData( BaseResponseBean model) throws Exception {
        // Observable.just in RxJava 2 rejects null. A response with null data therefore ends the
        // stream with a NullPointerException instead of emitting anything, and a null model fails
        // the same way.
        return io.reactivex.Observable.just(model.data);
    }

    /**
     * 获取宝箱完成数据
     */
    public io.reactivex.Observable<TaskCenterTreasureBoxCompleteModel> openTreasureBox() {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 9478, this, new Object[0], io.reactivex.Observable.class);
            if (result.supported && !result.proceed) {
                return (io.reactivex.Observable) result.value;
            }
        }
        // Follows the same chain as getTreasureBoxInfo, with TreasureBoxCompleteDataMapper
        // unwrapping the open-box response.
        return ApiClient.getInstance()
                .getService(CommonApi.class)
                .openTreasureBox()
                .compose(RxSchedulers.schedulers())
                .flatMap(TreasureBoxCompleteDataMapper.INSTANCE);
    }

    /**
     * 提取数据
     */
    static final io.reactivex.ObservableSource extractCompleteData( BaseResponseBean model) throws Exception {
        // Called only through TreasureBoxCompleteDataMapper, and unwraps data exactly as
        // extractTaskData does, including the null-data failure.
        return io.reactivex.Observable.just(model.data);
    }

    /**
     * 按任务key获取宝箱完成数据
     */
    public io.reactivex.Observable<TaskCenterTreasureBoxCompleteModel> getTreasureBoxComplete( final String taskKey) {
        MethodTrampoline localMethodTrampoline = sMethodTrampoline;
        if (localMethodTrampoline != null) {
            TrampolineResult result = localMethodTrampoline.invoke(1, 9479, this, new Object[]{ taskKey }, io.reactivex.Observable.class);
            if (result.supported && !result.proceed) {
                return (io.reactivex.Observable) result.value;
            }
        }
        // taskKey is passed to the API call unchanged, and TreasureBoxCompleteByKeyDataMapper
        // unwraps the reply.
        return ApiClient.getInstance()
                .getService(CommonApi.class)
                .getTreasureBoxComplete(taskKey)
                .compose(RxSchedulers.schedulers())
                .flatMap(TreasureBoxCompleteByKeyDataMapper.INSTANCE);
    }

    /**
     * 提取数据
     */
    static final io.reactivex.ObservableSource extractCompleteByKeyData( BaseResponseBean model) throws Exception {
        // Called through TreasureBoxCompleteByKeyDataMapper, and behaves exactly like the other
        // two extract methods.
        return io.reactivex.Observable.just(model.data);
    }

}

package com.norvarel.platform.datatracker.service;

import java.util.List;

/** The outcome of posting a batch of events. */
public interface IPostResultCallBack<T> {
    void onPostFinished();

    void onPostSuccess(List<T> list);

    void onPostFailed(List<T> list, Throwable throwable);
}

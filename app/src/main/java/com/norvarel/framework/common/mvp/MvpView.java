package com.norvarel.framework.common.mvp;

/** The view side of an MVP pair. */
public interface MvpView {
}

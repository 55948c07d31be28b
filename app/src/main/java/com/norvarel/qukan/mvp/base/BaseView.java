package com.norvarel.qukan.mvp.base;

/** The view side of a presenter P (MVP); each view interface adds what its presenter calls. */
public interface BaseView<P> {
}

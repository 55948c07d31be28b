package com.norvarel.qukan.content.base.service.template;

/**
 * A feed row that binds one data object at an adapter position.
 */
public interface IFeedItem<D> {

    void bindData(D data, int position);

    D getData();
}

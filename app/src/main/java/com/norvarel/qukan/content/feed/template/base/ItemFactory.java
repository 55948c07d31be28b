/*
 * Contract for building a BaseFeedItem from a layout inflater, container and view type.
 */
package com.norvarel.qukan.content.feed.template.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface ItemFactory<D> {

    BaseFeedItem createItem(LayoutInflater inflater, ViewGroup container, int viewType);

}

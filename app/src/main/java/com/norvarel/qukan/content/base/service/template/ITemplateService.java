package com.norvarel.qukan.content.base.service.template;

import android.view.ViewGroup;

import com.norvarel.framework.core.service.ServiceManager;

/**
 * Makes feed template rows: maps a feed item and its template id to a view type and creates the
 * row for a view type. Served by TplServiceImp.
 */
public interface ITemplateService<D> {

    ITemplateService INSTANCE = ServiceManager.getService(ITemplateService.class);

    int convertTplId(D feed, String tplId);

    int getItemViewType(D feed, String tplId);

    RvBaseFeedItem<D> getItem(int viewType, ViewGroup parent);
}

/*
 * Declares two loads of string data into a ContentWebView, one for articles and one for video. It
 * also exposes a shared TemplateLoadServiceImpl as INSTANCE.
 */
package com.norvarel.qukan.content.newsdetail.service;

import android.support.annotation.Keep;

import com.norvarel.qukan.content.web.view.ContentWebView;

@Keep
public interface ITemplateLoadService {

    /**
     * Interface fields are implicitly public static final, so this one instance is created when
     * the interface is initialized and is shared by all callers.
     */
    ITemplateLoadService INSTANCE = new TemplateLoadServiceImpl();

    void loadArt(ContentWebView contentWebView, String data);

    void loadVideo(ContentWebView contentWebView, String data);

}

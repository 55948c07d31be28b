/*
 * One link of an HTML loading chain: it may answer by itself or call Chain.proceed to reach the
 * next link.
 */
package com.norvarel.qukan.content.article.template;

import java.io.IOException;

public interface HtmlInterceptor {
    HtmlResult intercept(Chain chain, boolean asyncPreload) throws IOException;

    String getScheme();

    interface Chain {
        RequestTarget request();

        HtmlResult proceed(RequestTarget request) throws IOException;
    }
}

package com.norvarel.qukan.content.article.template;

import android.net.Uri;

public interface RequestTarget {
    /**
     * NetworkHtmlInterceptor fetches this URL; only http and https schemes are accepted.
     */
    Uri getUrl();

    Uri getOriginalUrl();
}

/*
 * Describes the request for code 800007. The URL is the value of FeedConfig.getUserId() followed
 * by "/api/collection/detail", and getObj parses the response text with JSONUtils into a
 * FeedListResponse.
 */
package com.norvarel.feed.video.collection.detail;

import com.norvarel.feed.video.config.FeedConfig;
import com.norvarel.feed.video.detail.model.FeedListResponse;
import com.norvarel.framework.annotation.HttpAnnotation;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.http.old.ApiRequestSpec;

@HttpAnnotation(requestCode = 800007)
public class CollectionDetailApi implements ApiRequestSpec {

    @Override
    public  String getUrl() {
        return FeedConfig.getUserId() + "/api/collection/detail";
    }

    @Override
    public Object getObj(String response) {
        return JSONUtils.toObj(response, FeedListResponse.class);
    }

    @Override
    public boolean isResponseNotApiFormat() {
        return false;
    }
}

/*
 * Shows the collection classify screen: after BaseActivity's own setup, onCreate only sets
 * activity_feed_collection_classify_list as the content view.
 */
package com.norvarel.feed.video.collectionTab;

import android.os.Bundle;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.activity.BaseActivity;

public class FeedCollectionClassifyActivity extends BaseActivity  {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_collection_classify_list);
    }
}

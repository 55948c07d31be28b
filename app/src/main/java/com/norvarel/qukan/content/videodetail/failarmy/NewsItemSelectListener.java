/*
 * One-method callback that receives the selected news item, annotated as never null.
 */
package com.norvarel.qukan.content.videodetail.failarmy;

import android.support.annotation.NonNull;

import com.norvarel.qukan.content.model.NewsItemModel;

public interface NewsItemSelectListener {
    void onSelected(@NonNull NewsItemModel currentNewsItem);
}

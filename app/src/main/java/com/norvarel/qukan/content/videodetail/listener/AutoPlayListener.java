/*
 * Callbacks for the auto-play controls: next, previous, or cancelling auto-play.
 */
package com.norvarel.qukan.content.videodetail.listener;

import com.norvarel.qukan.content.model.NewsItemModel;

public interface AutoPlayListener
{

    void onClickNext(NewsItemModel lastNews);

    void onClickPrevious(NewsItemModel lastNews);

    void onClickCancelAutoPlay();
}

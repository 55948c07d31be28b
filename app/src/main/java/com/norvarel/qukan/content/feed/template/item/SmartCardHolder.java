/*
 * Feed item holder for the smart card template. onBind hands the card the item's source type as a
 * string, its id, and its detail after ContentUtils.transDetailData. The holder's own touch
 * listener turns a quick press and release on the card into navigation, but only for a bound item
 * with a non-empty land link. The default path of onTouch returns false, so the card's own touch
 * handling still runs.
 */
package com.norvarel.qukan.content.feed.template.item;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.content.feed.template.base.BaseFeedItem;
import com.norvarel.qukan.content.feed.template.smartcard.SmartCardView;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.content.utils.ContentUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class SmartCardHolder extends BaseFeedItem implements View.OnTouchListener {
    public static MethodTrampoline sMethodTrampoline;
    private SmartCardView smartCard;
    /**
     * Time of the last ACTION_DOWN in ms; 0 before any press and again after a press that counted
     * as a click.
     */
    private long touchDownTime;
    private NewsItemModel newsItem;

    public SmartCardHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        super(parent, inflater.inflate(R.layout.layout_smartcard, parent, false), viewType);
        smartCard = (SmartCardView) getItemView().findViewById(R.id.smart_card);
        // Taps are detected from raw touch events on the card rather than from a click listener.
        smartCard.setOnTouchListener(this);
    }

    @Override
    protected void onBind(NewsItemModel itemData, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(4, 18259, this, new Object[]{itemData, Integer.valueOf(position)}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // A null item returns early, keeping the previously bound item and card.
        if (itemData == null) {
            return;
        }
        this.newsItem = itemData;
        smartCard.loadCard(String.valueOf(itemData.getSourceType()), itemData.getId(), ContentUtils.transDetailData(itemData.getDetail()));
    }

    private void findActivity(View view) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(2, 18260, this, new Object[]{view}, Void.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return;
            }
        }
        // Both checks must pass: with no bound item, or a null or empty land link, the tap does
        // nothing.
        if (newsItem != null && !TextUtils.isEmpty(newsItem.getLandLink())) {
            FeedItemHelper.navigationTo(this, newsItem);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 18261, this, new Object[]{view, motionEvent}, Boolean.TYPE);
            if (invoke.intercepted && !invoke.failed) {
                return ((Boolean) invoke.returnValue).booleanValue();
            }
        }
        // getAction is compared without masking, so pointer and other events match no case; MOVE
        // and CANCEL leave touchDownTime as it is.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long now = System.currentTimeMillis();
                // a short press counts as a click
                if (now - touchDownTime < 500) {
                    // Reset so a second UP without a new DOWN is not counted again.
                    touchDownTime = 0;
                    findActivity(view);
                }
                break;
        }
        return false;
    }
}

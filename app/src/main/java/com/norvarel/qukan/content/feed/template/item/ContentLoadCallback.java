/*
 * Carries the response of the content-details request made by FeedOptionItem.OptionAdapter back to
 * that adapter, together with the clicked view holder and whether the click should be replayed.
 * Unless an installed MethodTrampoline takes over onResponse, the four response values pass
 * unchanged to onContentLoaded.
 */
package com.norvarel.qukan.content.feed.template.item;

import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public final class ContentLoadCallback implements HttpCallback {
    public static MethodTrampoline sMethodTrampoline;

    private final FeedOptionItem.OptionAdapter adapter;
    /**
     * Passed on as the refresh argument of onContentLoaded; when true the adapter reruns its click
     * handling for holder after caching the results.
     */
    private final boolean withDetails;
    private final FeedOptionItem.OptionViewHolder holder;

    ContentLoadCallback(FeedOptionItem.OptionAdapter adapter, boolean withDetails, FeedOptionItem.OptionViewHolder holder) {
        this.adapter = adapter;
        this.withDetails = withDetails;
        this.holder = holder;
    }

    @Override
    public void onResponse(boolean isOk, int code, String msg, Object data) {
        MethodTrampoline trampoline = ContentLoadCallback.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 18097, this,
                    new Object[]{new Boolean(isOk), new Integer(code), msg, data}, void.class);
            // Skips the forwarding only when the trampoline reports that it ran and that the body
            // should not run.
            if (result.hasInvoked && !result.callOriginal) {
                return;
            }
        }
        adapter.onContentLoaded(withDetails, holder, isOk, code, msg, data);
    }
}

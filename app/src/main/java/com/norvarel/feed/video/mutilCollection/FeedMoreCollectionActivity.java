/*
 * Opens the screen that lists more video collections for one category. onCreate reads the category
 * title from the launching intent, reports a view event that carries it as collection_category,
 * and then inflates the list layout. The title is kept in collectionTitle. getCollectionTitle
 * hands it to FeedMoreCollectionFragment, which casts its host activity to this class to read it.
 * Each method brackets its body with MethodBeat calls sharing one id and first offers the call to
 * sMethodTrampoline.
 */
package com.norvarel.feed.video.mutilCollection;

import android.content.Intent;
import android.os.Bundle;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.activity.BaseActivity;
import com.norvarel.feed.video.utils.ParamsBuilder;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.HashMap;

public class FeedMoreCollectionActivity extends BaseActivity {
    // Hot-patch hook: when a patch handles a call, the original body is skipped.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Null until readIntentExtras runs in onCreate, and stays null when the intent has no
     * FEED_COLLECTION_TITLE extra; in that case the report and getCollectionTitle pass null on.
     */
    private String collectionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(6894);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 2685, this, new Object[]{savedInstanceState}, void.class);
            // The body is skipped only when both flags hold, so a handled result with runOriginal
            // set still falls through to the normal code.
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6894);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // The title must be read first, because the report takes its collection_category from
        // collectionTitle; setContentView then builds the content.
        readIntentExtras(getIntent());

        HashMap reportParams = ParamsBuilder.create()
                .put("collection_category", collectionTitle).getParams();
        ReportUtils.reportEvent("5", "3102", reportParams);

        setContentView(R.layout.activity_feed_mutil_collection_list);
        MethodBeat.o(6894);
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        MethodBeat.i(6895);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 2686, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                boolean booleanValue = (Boolean) patchResult.returnValue;
                MethodBeat.o(6895);
                return booleanValue;
            }
        }
        MethodBeat.o(6895);
        // Unless a patch supplies a value, the status bar is always reported as translucent.
        return true;
    }

    private void readIntentExtras(Intent intent) {
        MethodBeat.i(6896);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 2687, this, new Object[]{intent}, void.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                MethodBeat.o(6896);
                return;
            }
        }
        collectionTitle = intent.getStringExtra("FEED_COLLECTION_TITLE");
        MethodBeat.o(6896);
    }

    protected String getCollectionTitle() {
        MethodBeat.i(6897);
        MethodTrampoline sMethodTrampoline = FeedMoreCollectionActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 2688, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.runOriginal) {
                String value = (String) patchResult.returnValue;
                MethodBeat.o(6897);
                return value;
            }
        }
        String title = collectionTitle;
        MethodBeat.o(6897);
        return title;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Unlike the other methods, this override has no trampoline check; it calls the superclass
        // first and then records the focus change with MethodBeat.at.
        MethodBeat.at(this, hasFocus);
    }
}

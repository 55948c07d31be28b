/*
 * Hosts the short-video screen. On creation it reads the collection position, collection id,
 * source type, page and list-model string from the launching Intent into fields, reports an event
 * carrying the collection id, and then inflates its layout. The getters expose those fields to
 * other code, so they only hold launch values after onCreate has run parseIntent. Every method
 * except onWindowFocusChanged pairs MethodBeat enter and exit calls under one id. When the static
 * MethodTrampoline is set, it may answer the call in place of the body. The status-bar overrides
 * make the bar translucent, not light-mode and untinted.
 */
package com.norvarel.feed.video.detail;

import android.content.Intent;
import android.os.Bundle;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.activity.BaseActivity;
import com.norvarel.feed.video.utils.ParamsBuilder;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class ShortVideoActivity extends BaseActivity {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Index of the item within its collection, read from FEED_POSITION_AT_COLLECTION; 0 when the
     * extra is absent.
     */
    private long collectionPosition;
    /**
     * Collection id from FEED_COLLECTION_ID, 0 when absent; it is also the only parameter of the
     * creation report.
     */
    private long collectionId;
    /**
     * Source kind from FEED_SHORT_VIDEO_SOURCES, defaulting to 1.
     */
    private int sourceType;
    /**
     * Collection page from FEED_COLLECTION_PAGE, defaulting to -1 when the extra is absent.
     */
    private int page;
    /**
     * String extra FEED_SHORT_VIDEO_LIST_MODEL, null when absent; getDataAddress hands it out.
     */
    private String listModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(6522);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        // If a trampoline handles the call without proceeding, super.onCreate, intent parsing, the
        // report and setContentView are all skipped.
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 2283, this, new Object[]{savedInstanceState}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                MethodBeat.o(6522);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Must run before the report below, which reads collectionId; swapping the two steps would
        // send the field's default of 0.
        parseIntent(getIntent());
        // Sends one event whose only parameter is collection_id, once per onCreate, so an activity
        // created again reports again.
        ReportUtils.reportEvent("6", "3102", ParamsBuilder
                .create()
                .put("collection_id", collectionId)
                .getParams());
        setContentView(R.layout.activity_short_video);
        MethodBeat.o(6522);
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        MethodBeat.i(6523);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 2284, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                boolean result = ((Boolean) patchResult.result).booleanValue();
                MethodBeat.o(6523);
                return result;
            }
        }
        // Without a trampoline answer, the status bar is requested translucent.
        boolean result = true;
        MethodBeat.o(6523);
        return result;
    }

    /**
     * 初始化参数
     */
    private void parseIntent(Intent intent) {
        MethodBeat.i(6524);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(2, 2285, this, new Object[]{intent}, void.class);
            if (patchResult.handled && !patchResult.proceed) {
                MethodBeat.o(6524);
                return;
            }
        }
        // Each read falls back to its default when the extra is missing. A bare Intent therefore
        // gives position 0, id 0, source 1, page -1 and a null list model.
        collectionPosition = intent.getLongExtra("FEED_POSITION_AT_COLLECTION", 0L);
        collectionId = intent.getLongExtra("FEED_COLLECTION_ID", 0L);
        sourceType = intent.getIntExtra("FEED_SHORT_VIDEO_SOURCES", 1);
        listModel = intent.getStringExtra("FEED_SHORT_VIDEO_LIST_MODEL");
        page = intent.getIntExtra("FEED_COLLECTION_PAGE",-1);
        MethodBeat.o(6524);
    }

    public long getCurrentPosition() {
        MethodBeat.i(6525);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // The getters share one shape: a handled trampoline's boxed result is unboxed and
            // returned in place of the field.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2286, this, new Object[0], Long.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                long result = ((Long) patchResult.result).longValue();
                MethodBeat.o(6525);
                return result;
            }
        }
        long currentPosition = collectionPosition;
        MethodBeat.o(6525);
        return currentPosition;
    }

    public long getCollectionId() {
        MethodBeat.i(6526);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2287, this, new Object[0], Long.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                long result = ((Long) patchResult.result).longValue();
                MethodBeat.o(6526);
                return result;
            }
        }
        long collectionId = this.collectionId;
        MethodBeat.o(6526);
        return collectionId;
    }

    public int getSourceType() {
        MethodBeat.i(6527);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2288, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                int result = ((Integer) patchResult.result).intValue();
                MethodBeat.o(6527);
                return result;
            }
        }
        int i = sourceType;
        MethodBeat.o(6527);
        return i;
    }

    public int getPage() {
        MethodBeat.i(6528);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2289, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                int result = ((Integer) patchResult.result).intValue();
                MethodBeat.o(6528);
                return result;
            }
        }
        int i = page;
        MethodBeat.o(6528);
        return i;
    }

    public String getDataAddress() {
        MethodBeat.i(6529);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2290, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.proceed) {
                String dataAddress = (String) patchResult.result;
                MethodBeat.o(6529);
                return dataAddress;
            }
        }
        // Returns the raw list-model extra, which is null when the launching Intent did not carry
        // it.
        String dataAddress = listModel;
        MethodBeat.o(6529);
        return dataAddress;
    }

    @Override
    protected boolean isStatusBarLightMode() {
        MethodBeat.i(6530);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 2291, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                boolean result = ((Boolean) patchResult.result).booleanValue();
                MethodBeat.o(6530);
                return result;
            }
        }
        // Default answer: status bar not in light mode.
        MethodBeat.o(6530);
        return false;
    }

    @Override
    protected boolean shouldTintStatusBar() {
        MethodBeat.i(6531);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(4, 2292, this, new Object[0], Boolean.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                boolean result = ((Boolean) patchResult.result).booleanValue();
                MethodBeat.o(6531);
                return result;
            }
        }
        // Default answer: no status-bar tint.
        MethodBeat.o(6531);
        return false;
    }

    @Override
    public void finish() {
        MethodBeat.i(6532);
        MethodTrampoline sMethodTrampoline = ShortVideoActivity.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 2293, this, new Object[0], Void.TYPE);
            if (patchResult.handled && !patchResult.proceed) {
                MethodBeat.o(6532);
                return;
            }
        }
        // The result is set before super.finish, so the launching activity receives RESULT_OK when
        // the screen closes through this body.
        setResult(RESULT_OK);
        super.finish();
        MethodBeat.o(6532);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Has no trampoline check. It always calls super and then passes this activity and the
        // focus flag to MethodBeat.at.
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}

/*
 * Hosts the screen for one feed collection. onCreate reads the collection id and name from the
 * launching Intent, reports a view event carrying the id, and then inflates the layout; the
 * getters pass those values to code running inside the screen, such as FeedCollectionListFragment.
 * Every method first offers its call to the static sMethodTrampoline hook, and when the hook
 * reports handled without pass-through, the method returns the hook's result instead of running
 * its own body. MethodBeat.i and MethodBeat.o bracket each method with the same number on every
 * exit path.
 */
package com.norvarel.feed.video.collection;

import android.content.Intent;
import android.os.Bundle;

import com.norvarel.feed.video.R;
import com.norvarel.feed.video.common.activity.BaseActivity;
import com.norvarel.feed.video.utils.ParamsBuilder;
import com.norvarel.feed.video.utils.ReportUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class FeedCollectionListActivity extends BaseActivity {
    /**
     * Null by default; once set, it can replace any method body below, so runtime behaviour may
     * differ from the code shown.
     */
    public static MethodTrampoline sMethodTrampoline;
    private long collectionId;
    private String collectionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(5866);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(4, 1577, this, new Object[]{savedInstanceState}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5866);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Runs before the report so that collection_id carries the Intent's value rather than the
        // field's default of 0.
        parseIntent(getIntent());
        //数据上报
        ReportUtils.reportEvent("4", "3102", ParamsBuilder.create().put("collection_id", collectionId).getParams());
        setContentView(R.layout.activity_feed_collection_list);
        MethodBeat.o(5866);
    }

    /**
     * 获取传入的数据
     */
    private void parseIntent(Intent intent) {
        MethodBeat.i(5867);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(2, 1578, this, new Object[]{intent}, Void.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                MethodBeat.o(5867);
                return;
            }
        }
        // A missing id extra leaves the id at 0, which the fragment treats as no collection and so
        // skips loading; a missing name stays null.
        collectionId = intent.getLongExtra("FEED_COLLECTION_ID", 0);
        collectionName = intent.getStringExtra("FEED_COLLECTION_NAME");
        MethodBeat.o(5867);
    }

    public long getCollectionId() {
        MethodBeat.i(5868);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1579, this, new Object[0], Long.TYPE);
            if (invoke.handled && !invoke.passThrough) {
                long longValue = ((Long) invoke.result).longValue();
                MethodBeat.o(5868);
                return longValue;
            }
        }
        long id = this.collectionId;
        MethodBeat.o(5868);
        return id;
    }

    public String getCollectionName() {
        MethodBeat.i(5869);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 1580, this, new Object[0], String.class);
            if (invoke.handled && !invoke.passThrough) {
                String value = (String) invoke.result;
                MethodBeat.o(5869);
                return value;
            }
        }
        String name = this.collectionName;
        MethodBeat.o(5869);
        return name;
    }
}

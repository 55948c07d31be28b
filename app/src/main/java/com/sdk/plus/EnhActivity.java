/*
 * Hands its launching intent to WakeManager as an activity wake-up and then calls finish inside
 * onCreate.
 */
package com.sdk.plus;

import android.app.Activity;
import android.os.Bundle;

import com.quaveza.perfmonitor.trace.core.MethodBeat;
import com.sdk.plus.core.WakeManager;
import com.sdk.plus.util.LogUtils;

/**
 * Passes the wake-up on to the SDK and finishes right away.
 */
public class EnhActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(2582);
        super.onCreate(savedInstanceState);
        WakeManager.getInstance().dispatchWake(WakedType.FROM_ACTIVITY, this, getIntent());
        LogUtils.log("WUS_EA", "finish");
        // finish runs only after dispatchWake returns, so the wake-up has already been passed on
        // before the activity closes.
        finish();
        MethodBeat.o(2582);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }

}

/*
 * Shows a screen built entirely from the activity_router_dynamic_layout resource, and adds nothing
 * beyond inflating that layout and passing window focus changes to MethodBeat.at.
 */
package com.norvarel.allspark.takara.router;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.norvarel.browserq.R;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class DynamicActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MethodBeat.i(4322);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_dynamic_layout);
        MethodBeat.o(4322);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}

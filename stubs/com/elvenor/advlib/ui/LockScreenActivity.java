// Stand-in for the Elvenor ad SDK (com.elvenor.advlib), which is not on the class path; its ads are placeholders.
// The SDK's lock-screen page, shown when the screen goes off: a placeholder ad on the lock-screen library's activity.
package com.elvenor.advlib.ui;

import android.os.Bundle;

import com.norvarel.lockpop.activity.BaseActivity;

public class LockScreenActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new AdPlaceholderView(this));
    }
}

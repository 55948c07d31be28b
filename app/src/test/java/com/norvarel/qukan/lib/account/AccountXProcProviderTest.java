package com.norvarel.qukan.lib.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's account provider, reached through ContentResolver.call as another process would. */
@RunWith(RobolectricTestRunner.class)
public class AccountXProcProviderTest {

    @Test
    public void setUserThenClientReadsItBack() {
        com.norvarel.testing.LocalApi.start();
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://com.norvarel.browserq.lib.account.ACQUIRE");

        Bundle extras = new Bundle();
        extras.putString("_user_model", "{\"memberId\":\"4242\",\"token\":\"t1\"}");
        context.getContentResolver().call(uri, "_set_user", null, extras);

        assertEquals("4242", AccountProviderClient.getInstance().getMemberId(context));
        assertEquals("t1", AccountProviderClient.getInstance().getUser(context).getToken());
    }
}

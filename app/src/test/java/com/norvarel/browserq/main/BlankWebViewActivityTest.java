package com.norvarel.browserq.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvarel.browserq.R;
import com.norvarel.testing.LocalApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The agreement's links open BlankWebViewActivity on the server's page, with its title. */
@RunWith(RobolectricTestRunner.class)
public class BlankWebViewActivityTest {

    @Test
    public void agreementLinkOpensTheServersPage() {
        String host = LocalApi.start();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        TextView tips = agreement.findViewById(R.id.tv_tips_content);
        Spanned text = (Spanned) tips.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tips);

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BlankWebViewActivity.class.getName(), next.getComponent().getClassName());
        BlankWebViewActivity page = Robolectric.buildActivity(BlankWebViewActivity.class, next).setup().get();
        assertEquals(host + "/web/agreement", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        page.findViewById(R.id.imv_back).performClick();
        assertEquals(true, page.isFinishing());
    }
}

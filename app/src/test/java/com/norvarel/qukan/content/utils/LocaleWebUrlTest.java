package com.norvarel.qukan.content.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A web link built with the app's parameters keeps the caller's own parameters as given. */
@RunWith(RobolectricTestRunner.class)
public class LocaleWebUrlTest {

    @Test
    public void percentEncodedValueStaysAsGiven() {
        String url = LocaleWebUrl.buildWebUrl(RuntimeEnvironment.getApplication(), "http://127.0.0.1/page",
                new String[]{"q"}, new String[]{"a%20b"});
        assertTrue(url, url.startsWith("http://127.0.0.1/page?q=a%20b&v="));
    }
}

package com.norvarel.qukan.content.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page's encrypted response bodies, opened for the page. */
@RunWith(RobolectricTestRunner.class)
public class SecurePayloadUtilsTest {

    @Test
    public void malformedBodyGivesEmptyResult() {
        assertEquals("", SecurePayloadUtils.decryptPayload(RuntimeEnvironment.getApplication(), "not base64!", "com.norvarel.browserq"));
    }
}

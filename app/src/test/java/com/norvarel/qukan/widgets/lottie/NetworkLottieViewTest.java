package com.norvarel.qukan.widgets.lottie;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The network animation view, as the feed's like buttons use it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLottieViewTest {

    @Test
    public void imageFolderIsWhereTheAnimationFindsItsImages() {
        NetworkLottieView view = new NetworkLottieView(RuntimeEnvironment.application);
        view.setImageFolderName("like_images/");
        assertEquals("like_images/", view.getImageAssetsFolder());
    }
}

// Stand-in for the Privenex "lot" shell ad SDK (cn.privenex), which is not on the class path: no ads are served.
package cn.privenex.bridge.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The view a shell-SDK ad is shown in (its player, if any, is one of its children). */
public class LotAdBannerProxyImpl extends FrameLayout {
    public LotAdBannerProxyImpl(Context context) {
        super(context);
    }

    public LotAdBannerProxyImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

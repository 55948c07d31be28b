package com.norvarel.open.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norvarel.open.common.web.StatusBarHost;
import com.norvarel.qu.open.QAppX5WebView;

/**
 * The app's X5 web view for its own pages (task and search tabs): tells the page its
 * visibility ("pageState"), where it was opened from ("pageFrom") and login changes, and passes
 * the page's status bar requests to the host.
 */
public class BrowserBaseX5WebView extends QAppX5WebView implements StatusBarHost {
    private StatusBarHost h5Listener;

    public BrowserBaseX5WebView(Context context) {
        super(context);
    }

    public BrowserBaseX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** "visible" or "gone". */
    public void setVisibilityState(String state) {
        callHandler("pageState", new String[]{state});
    }

    public void setNewsFrom(String from) {
        callHandler("pageFrom", new String[]{from});
    }

    public void notifyLoginState() {
        callHandler("loginState");
    }

    public void refreshPage() {
        reload();
    }

    @Override
    public void setStatusColor(String color) {
        if (h5Listener != null) {
            h5Listener.setStatusColor(color);
        }
    }

    @Override
    public void setInterceptBack(boolean isInterceptBack) {
        if (h5Listener != null) {
            h5Listener.setInterceptBack(isInterceptBack);
        }
    }

    public void setWebViewH5Listener(StatusBarHost h5Listener) {
        this.h5Listener = h5Listener;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            onResume();
            resumeTimers();
        }
    }
}

package com.norvarel.open.common.share;

import android.content.Context;

/**
 * Shares a page's content (ShareServiceImpl).
 */
public interface ShareService {
    void share(Context context, ShareModel model);
}

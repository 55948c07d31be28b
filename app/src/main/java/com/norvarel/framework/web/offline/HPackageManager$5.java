package com.norvarel.framework.web.offline;

import com.google.gson.reflect.TypeToken;
import com.norvarel.framework.web.cache.model.HtmlCacheRecord;

import java.util.Map;

public class HPackageManager$5 extends TypeToken<Map<String, HtmlCacheRecord>> {
    final HPackageManager packageManager;

    HPackageManager$5(HPackageManager packageManager) {
        super();
        this.packageManager = packageManager;
    }
}

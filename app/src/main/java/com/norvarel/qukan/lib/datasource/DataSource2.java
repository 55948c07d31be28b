package com.norvarel.qukan.lib.datasource;

import com.norvarel.qukan.lib.datasource.kv.KvStoreDelegate;

/** Where the qukan libraries keep their data. */
public interface DataSource2 {
    /** The key-value store. */
    KvStoreDelegate getKvStore();
}

package com.norvarel.qukan.lib.datasource;

import android.content.Context;

import com.norvarel.qukan.lib.datasource.kv.KvStore;
import com.norvarel.qukan.lib.datasource.kv.KvStoreDelegate;

/** Gives the app's data source: the "qukan_lib" key-value store. */
public class DataSourceFactory {
    private static final String STORE_NAME = "qukan_lib";
    private static volatile DataSource2 instance;

    public static DataSource2 getInstance(Context context) {
        if (instance == null) {
            synchronized (DataSourceFactory.class) {
                if (instance == null) {
                    final KvStore store = KvStore.getInstance(context.getApplicationContext(), STORE_NAME);
                    instance = new DataSource2() {
                        @Override
                        public KvStoreDelegate getKvStore() {
                            return KvStoreDelegate.wrap(store);
                        }
                    };
                }
            }
        }
        return instance;
    }
}

/*
 * Service contract with one setter, which takes a tab id marked by the source-only HomeTabId
 * annotation.
 */
package com.norvarel.open.common.spi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 记录tab的Id
 */
public interface HomeTabService {

    void setTabId(@HomeTabId int tab);

    @Retention(RetentionPolicy.SOURCE)
    @interface HomeTabId {

    }
}

/*
 * Declares a lifecycle component tagged "search" whose init step does no work.
 */
package com.norvarel.search;

import com.norvarel.framework.annotation.Component;
import com.norvarel.framework.router.support.AbsLifecycle;

@Component("search")
public class SearchComponent extends AbsLifecycle {

    @Override
    public void init() {
    }
}

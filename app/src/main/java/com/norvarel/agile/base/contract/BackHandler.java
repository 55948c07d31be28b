package com.norvarel.agile.base.contract;

/** The same back-key contract as {@link com.norvarel.agile.base.callback.BackHandler}. */
public interface BackHandler extends com.norvarel.agile.base.callback.BackHandler {
}

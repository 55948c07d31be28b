package com.norvarel.open.common.base;

import com.norvarel.agile.presenter.Presenter2;

/**
 * A fragment shown as a main tab (see TabPage).
 */
public abstract class BaseTabFragment<P extends Presenter2> extends BaseFragment<P> implements TabPage {
    @Override
    public void onTabReselected() {
    }
}

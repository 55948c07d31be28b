package com.norvarel.qukan.ui.recycler;

import static org.junit.Assert.assertEquals;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A refresh started from code (the feed's first load, a tab reselect) runs the refresh listener once, as a pull does. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedRecyclerViewTest {

    @Test
    public void startingARefreshRunsTheListenerOnce() {
        AdvancedRecyclerView list = new AdvancedRecyclerView(RuntimeEnvironment.getApplication());
        int[] refreshes = {0};
        list.setOnRefreshListener(() -> refreshes[0]++);

        list.setRefreshing(true);
        list.setRefreshing(true); // already refreshing: no second request
        assertEquals(1, refreshes[0]);
        assertEquals(RefreshState.Refreshing, list.getState());

        list.setRefreshing(false); // stopping never requests
        assertEquals(1, refreshes[0]);
        assertEquals(RefreshState.None, list.getState());
    }
}

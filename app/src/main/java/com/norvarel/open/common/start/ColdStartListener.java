package com.norvarel.open.common.start;

import com.norvarel.open.common.start.model.ColdStartModel;

/**
 * Values from the cold start response. An empty backCoin means there is no reward.
 */
public interface ColdStartListener {

    void onColdStartLoaded(ColdStartModel model);

    void onBackCoinReceived(String backCoin);

    void onShoppingUrlReceived(String shoppingUrl);
}

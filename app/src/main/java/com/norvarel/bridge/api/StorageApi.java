/*
 * Lets page scripts store and read values through the registered H5 bridge. Each request is parsed
 * from JSON into a request item, and its key is passed to the bridge together with the hybrid
 * context.
 */
package com.norvarel.bridge.api;

import android.text.TextUtils;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.utils.JSONUtils;

@SuppressWarnings("unused")
public class StorageApi extends AbstractApiHandler {

	@JavascriptApi
	public void setStorage(Object arg, final CompletionHandler handler) {
		IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
		final HybridContext hybridContext = getHybridContext();
		ApiRequest.SetStorageItem item;
		if (arg != null) {
			item = JSONUtils.fromJson(arg.toString(), ApiRequest.SetStorageItem.class);
			if (item != null && h5Bridge != null) {
				h5Bridge.setStorage(hybridContext, item.key, item.value);
			}
		}
		// Always replies with success, even when arg is null, parsing fails or no bridge exists,
		// so the page cannot tell whether the value was stored.
		handler.complete(getResp());
	}

	@JavascriptApi
	public void getStorage(Object arg, final CompletionHandler handler) {
		IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
		final HybridContext hybridContext = getHybridContext();
		ApiRequest.GetStorageItem item;
		ApiResponse.StorageData data = null;
		if (arg != null) {
			item = JSONUtils.fromJson(arg.toString(), ApiRequest.GetStorageItem.class);
			if (item != null && h5Bridge != null) {
				data = h5Bridge.getStorage(hybridContext, item.key);
			}
		}
		// A null result (no arg, a parse failure, no bridge, or null from the bridge) and an empty
		// data string both fail with code 1; a stored empty string therefore reads as a failure,
		// with the data object still attached.
		if (data == null || TextUtils.isEmpty(data.data)) {
			handler.complete(getResp(1, "获取失败", data));
		} else {
			handler.complete(getResp(data));
		}
	}
}

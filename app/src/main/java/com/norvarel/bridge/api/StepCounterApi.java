/*
 * Answers getStepCount by handing the request to the registered H5 bridge and completing the
 * handler from the bridge's callback with the step data wrapped in a response.
 */
package com.norvarel.bridge.api;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.callback.ResultCallback;

public class StepCounterApi extends AbstractApiHandler {

	@JavascriptApi
	public void getStepCount(Object arg, final CompletionHandler handler) {
		IH5Bridge h5Bridge = BridgeServices.getH5Bridge();
		final HybridContext hybridContext = getHybridContext();
		if (h5Bridge != null) {
			// Without a bridge no callback is set up and the handler is never completed; the reply
			// is sent on whichever thread the bridge calls action from.
			h5Bridge.getStepCount(hybridContext, new ResultCallback<ApiResponse.StepCounterData>() {
				@Override
				public void action(ApiResponse.StepCounterData response) {
					handler.complete(getResp(response));
				}
			});
		}
	}
}

/*
 * Exposes native operations to page scripts by forwarding each call to the bridge implementation
 * from BridgeServices, together with the current hybrid context. Incoming payloads are usually
 * serialized back to JSON text and parsed into ApiRequest models before they are forwarded.
 * Results come back through ResultCallback (getUserInfo returns directly) and are wrapped with
 * getResp before the CompletionHandler is completed. When a result carries a nonzero errorInfo,
 * its code and message become the response status and errorInfo is cleared from the payload. When
 * no bridge is registered, every method except track returns without completing the handler.
 */
package com.norvarel.bridge.api;

import com.norvarel.bridge.BridgeServices;
import com.norvarel.bridge.base.IH5Bridge;
import com.norvarel.bridge.base.apimodel.AbstractApiHandler;
import com.norvarel.bridge.base.apimodel.CompletionHandler;
import com.norvarel.bridge.base.apimodel.HybridContext;
import com.norvarel.bridge.base.apimodel.JavascriptApi;
import com.norvarel.bridge.base.model.ApiRequest;
import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.callback.ResultCallback;
import com.norvarel.framework.core.utils.JSONUtils;

import org.json.JSONObject;

/**
 * Each public method takes the raw script payload and a CompletionHandler. The bridge is looked up
 * on every call rather than cached, so a bridge registered later is picked up by the next call.
 */
public class AbstractApi extends AbstractApiHandler {
    /**
     * Fire-and-forget tracking: the handler is completed with an empty getResp() on every path,
     * whether or not data is present, parsing succeeds or a bridge exists.
     */
    @JavascriptApi
    public void track(Object data, CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (data != null) {
            final ApiRequest.TrackerData trackerData =
                    JSONUtils.fromJson(data.toString(), ApiRequest.TrackerData.class);
            if (trackerData != null) {
                // Stamps the origin on the parsed data before it reaches the bridge. If parsing
                // yields null, the stamp is skipped and null is still forwarded to impl.track.
                trackerData.platform = "h5";
            }
            if (impl != null) {
                impl.track(context, trackerData);
            }
        }
        // Completes outside the data and bridge checks, so the script side never waits on
        // tracking.
        handler.complete(getResp());
    }

    @JavascriptApi
    public void getWxInfo(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (impl != null) {
            final ApiRequest.GetWxInfoItem item;
            // A missing payload is not rejected: the bridge receives a null item and must handle
            // that case itself.
            if (data != null) {
                item = JSONUtils.fromJson(data.toString(), ApiRequest.GetWxInfoItem.class);
            } else {
                item = null;
            }
            impl.getWxInfo(context, item, new ResultCallback<ApiResponse.WxInfo>() {
                @Override
                public void action(ApiResponse.WxInfo userInfo) {
                    // Error mapping shared by most handlers. For example, errorInfo {errorCode
                    // 1001, errorMsg "denied"} produces getResp(1001, "denied", userInfo) with
                    // errorInfo removed. An errorInfo with code 0 falls to the success branch and
                    // stays attached to the payload.
                    if (userInfo.errorInfo != null && userInfo.errorInfo.errorCode != 0) {
                        int errorCode = userInfo.errorInfo.errorCode;
                        String errorMsg = userInfo.errorInfo.errorMsg;
                        // Code and message are read into locals first because clearing errorInfo
                        // afterwards would lose them. Clearing keeps the error out of the
                        // serialized payload, where it would duplicate the response status.
                        userInfo.errorInfo = null;
                        handler.complete(getResp(errorCode, errorMsg,
                                userInfo));
                    } else {
                        handler.complete(getResp(userInfo));
                    }
                }
            });
        }
    }

    @JavascriptApi
    public void login(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        JSONObject requestData = null;
        // payloads that are not a JSONObject are passed on as null
        try {
            requestData = (JSONObject) data;
        } catch (Exception e) {
            requestData = null;
        }
        // The cast outcome does not gate the call: the bridge is invoked even when requestData is
        // null.
        if (impl != null) {
            impl.login(
                    context,
                    requestData,
                    new ResultCallback<ApiResponse.LoginInfo>() {
                        @Override
                        public void action(ApiResponse.LoginInfo loginInfo) {
                            if (loginInfo.errorInfo != null && loginInfo.errorInfo.errorCode != 0) {
                                String errorMsg = loginInfo.errorInfo.errorMsg;
                                int errorCode = loginInfo.errorInfo.errorCode;
                                loginInfo.errorInfo = null;
                                handler.complete(getResp(errorCode, errorMsg,
                                        loginInfo));
                            } else {
                                handler.complete(getResp(loginInfo));
                            }
                        }
                    });
        }
    }

    @JavascriptApi
    public void logout(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        // The payload is ignored; logout needs only the context.
        if (impl != null) {
            impl.logout(context, new ResultCallback<ApiResponse.LogoutInfo>() {
                @Override
                public void action(ApiResponse.LogoutInfo logoutInfo) {
                    // Same error mapping as the other handlers. errorInfo is moved out of the
                    // logout payload and into the response code and message.
                    if (logoutInfo.errorInfo != null && logoutInfo.errorInfo.errorCode != 0) {
                        String errorMsg = logoutInfo.errorInfo.errorMsg;
                        int errorCode = logoutInfo.errorInfo.errorCode;
                        logoutInfo.errorInfo = null;
                        handler.complete(getResp(errorCode, errorMsg,
                                logoutInfo));
                    } else {
                        handler.complete(getResp(logoutInfo));
                    }
                }
            });
        }
    }

    @JavascriptApi
    public void socialLogin(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (impl != null) {
            // With a bridge present but no payload, the method returns before any handler
            // completion.
            if (data == null) {
                return;
            }
            // String.valueOf is used here instead of toString, so a plain string payload can still
            // serve as the type through the fallback below.
            ApiRequest.SocialLoginItem item =
                    JSONUtils.fromJson(String.valueOf(data), ApiRequest.SocialLoginItem.class);
            // falls back to the raw argument as the login type
            impl.socialLogin(context, item != null ? item.type : String.valueOf(data),
                    new ResultCallback<ApiResponse.LoginInfo>() {
                        @Override
                        public void action(ApiResponse.LoginInfo loginInfo) {
                            if (loginInfo.errorInfo != null && loginInfo.errorInfo.errorCode != 0) {
                                String errorMsg = loginInfo.errorInfo.errorMsg;
                                int errorCode = loginInfo.errorInfo.errorCode;
                                loginInfo.errorInfo = null;
                                handler.complete(getResp(errorCode, errorMsg,
                                        loginInfo));
                            } else {
                                handler.complete(getResp(loginInfo));
                            }
                        }
                    });
        }
    }

    @JavascriptApi
    public void bindPhone(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (impl != null) {
            // The payload is ignored; the bridge drives the whole phone-binding flow from the
            // context alone.
            impl.bindPhone(context, new ResultCallback<ApiResponse.BindPhoneInfo>() {
                @Override
                public void action(ApiResponse.BindPhoneInfo bindPhoneInfo) {
                    if (bindPhoneInfo.errorInfo != null && bindPhoneInfo.errorInfo.errorCode != 0) {
                        int errorCode = bindPhoneInfo.errorInfo.errorCode;
                        String errorMsg = bindPhoneInfo.errorInfo.errorMsg;
                        bindPhoneInfo.errorInfo = null;
                        handler.complete(getResp(errorCode, errorMsg,
                                bindPhoneInfo));
                    } else {
                        handler.complete(getResp(bindPhoneInfo));
                    }
                }
            });
        }
    }

    @JavascriptApi
    public void bindWx(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (impl != null) {
            impl.bindWx(context, new ResultCallback<ApiResponse.ErrInfo>() {
                @Override
                public void action(ApiResponse.ErrInfo bindWxInfo) {
                    // The ErrInfo fields go straight to getResp as code and message with no
                    // payload and no zero-code check here, so success and failure share this one
                    // call.
                    handler.complete(getResp(bindWxInfo.errcode, bindWxInfo.errmsg));
                }
            });
        }
    }

    @JavascriptApi
    public void getUserInfo(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (impl != null) {
            // Synchronous bridge call: the result is available immediately and the handler
            // completes on the calling thread, unlike the callback-based methods.
            ApiResponse.UserInfo userInfo = impl.getUserInfo(context);
            if (userInfo.errorInfo != null && userInfo.errorInfo.errorCode != 0) {
                int errorCode = userInfo.errorInfo.errorCode;
                String errorMsg = userInfo.errorInfo.errorMsg;
                userInfo.errorInfo = null;
                handler.complete(getResp(errorCode, errorMsg,
                        userInfo));
            } else {
                handler.complete(getResp(userInfo));
            }
        }
    }

    @JavascriptApi
    public void share(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        // Without a payload nothing is forwarded and the handler is not completed. The context is
        // fetched only after this check.
        if (data != null) {
            ApiRequest.ShareItem item =
                    JSONUtils.fromJson(data.toString(), ApiRequest.ShareItem.class);
            HybridContext context = getHybridContext();
            if (impl != null) {
                impl.share(context, item, new ResultCallback<ApiResponse.ShareInfo>() {
                    @Override
                    public void action(ApiResponse.ShareInfo shareInfo) {
                        if (shareInfo.errorInfo != null && shareInfo.errorInfo.errorCode != 0) {
                            int errorCode = shareInfo.errorInfo.errorCode;
                            String errorMsg = shareInfo.errorInfo.errorMsg;
                            shareInfo.errorInfo = null;
                            handler.complete(getResp(errorCode, errorMsg,
                                    shareInfo));
                        } else {
                            handler.complete(getResp(shareInfo));
                        }
                    }
                });
            }
        }
    }

    @Deprecated
    @JavascriptApi
    public void getOauthToken(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (impl != null) {
            impl.getOauthToken(context, new ResultCallback<String>() {
                @Override
                public void action(String token) {
                    // The token string is wrapped as the whole payload with no error mapping;
                    // failure handling is left to the bridge's choice of token value.
                    handler.complete(getResp(token));
                }
            });
        }
    }

    @Deprecated
    @JavascriptApi
    public void getAppOAuth(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (impl != null) {
            // Uses the same errorInfo-to-status mapping as the non-deprecated handlers.
            impl.getAppOAuth(context, new ResultCallback<ApiResponse.OAuthData>() {
                @Override
                public void action(ApiResponse.OAuthData oAuthData) {
                    if (oAuthData.errorInfo != null && oAuthData.errorInfo.errorCode != 0) {
                        int errorCode = oAuthData.errorInfo.errorCode;
                        String errorMsg = oAuthData.errorInfo.errorMsg;
                        oAuthData.errorInfo = null;
                        handler.complete(getResp(errorCode, errorMsg,
                                oAuthData));
                    } else {
                        handler.complete(getResp(oAuthData));
                    }
                }
            });
        }
    }

    @Deprecated
    @JavascriptApi
    public void getAppBuToken(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (impl != null) {
            // Same errorInfo mapping; only the payload type differs.
            impl.getAppBuToken(context, new ResultCallback<ApiResponse.AppBuTokenData>() {
                @Override
                public void action(ApiResponse.AppBuTokenData appBuTokenData) {
                    if (appBuTokenData.errorInfo != null && appBuTokenData.errorInfo.errorCode != 0) {
                        int errorCode = appBuTokenData.errorInfo.errorCode;
                        String errorMsg = appBuTokenData.errorInfo.errorMsg;
                        appBuTokenData.errorInfo = null;
                        handler.complete(getResp(errorCode, errorMsg,
                                appBuTokenData));
                    } else {
                        handler.complete(getResp(appBuTokenData));
                    }
                }
            });
        }
    }

    @JavascriptApi
    public void getPassportToken(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        HybridContext context = getHybridContext();
        if (impl != null) {
            // Same errorInfo mapping. Unlike the two token methods above, this one is not
            // deprecated.
            impl.getPassportToken(context, new ResultCallback<ApiResponse.PassportTokenData>() {
                @Override
                public void action(ApiResponse.PassportTokenData passportTokenData) {
                    if (passportTokenData.errorInfo != null && passportTokenData.errorInfo.errorCode != 0) {
                        int errorCode = passportTokenData.errorInfo.errorCode;
                        String errorMsg = passportTokenData.errorInfo.errorMsg;
                        passportTokenData.errorInfo = null;
                        handler.complete(getResp(errorCode, errorMsg,
                                passportTokenData));
                    } else {
                        handler.complete(getResp(passportTokenData));
                    }
                }
            });
        }
    }

    @JavascriptApi
    public void updateContactInfo(Object data, final CompletionHandler handler) {
        // The null check comes before the bridge lookup. A null payload or a missing bridge both
        // end the call without completing the handler.
        if (data != null) {
            IH5Bridge impl = BridgeServices.getH5Bridge();
            if (impl == null) {
                return;
            }
            // The payload is cast to JSONObject, turned back into text and parsed into
            // UpdateContactInfoItem, so only fields that model declares reach the bridge.
            impl.updateContactInfo(getHybridContext(), JSONUtils.fromJson(((JSONObject) data).toString(),
                    ApiRequest.UpdateContactInfoItem.class), new ResultCallback<ApiResponse.UpdateContactData>() {

                @Override
                public void action(ApiResponse.UpdateContactData updateContactData) {
                    // The result is wrapped as-is; no errorInfo check is done at this layer.
                    handler.complete(getResp(updateContactData));
                }
            });
        }
    }

    @JavascriptApi
    public void uploadImageToServices(Object data, final CompletionHandler handler) {
        if (data != null) {
            IH5Bridge impl = BridgeServices.getH5Bridge();
            if (impl == null) {
                return;
            }
            // Ownership of the handler passes to the bridge, which is responsible for completing
            // it after the upload.
            impl.uploadImageToServices(getHybridContext(), JSONUtils.fromJson(((JSONObject) data).toString(),
                    ApiRequest.UploadImageItem.class), handler);
        }
    }

    public void getSwitchFeature(Object data, final CompletionHandler handler) {
        if (data != null) {
            IH5Bridge impl = BridgeServices.getH5Bridge();
            if (impl == null) {
                return;
            }
            // optString returns an empty string when "key" is absent, so the bridge receives ""
            // rather than null in that case.
            impl.getSwitchFeature(((JSONObject) data).optString("key"), handler);
        }
    }

    /**
     * Does not check data; the payload is ignored and only the context and handler are forwarded.
     */
    public void pageBack(Object data, final CompletionHandler handler) {
        IH5Bridge impl = BridgeServices.getH5Bridge();
        if (impl == null) {
            return;
        }
        // The bridge completes the handler, the same as for uploadImageToServices and
        // getSwitchFeature.
        impl.pageBack(getHybridContext(), handler);
    }

}

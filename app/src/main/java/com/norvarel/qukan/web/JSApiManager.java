/*
 * Maps string names to the API classes that serve them, through the shared static tables of
 * BridgeRegistry: init registers 172 name-to-class pairs, nameSpace assigns a namespace string to
 * each of 14 API classes, and getClass reads the name table back. Every method first offers the
 * call to the static sMethodTrampoline hook, which can answer in place of the body when it reports
 * the call as intercepted and not to proceed. The class keeps no per-instance state, so every
 * instance reads and writes the same registry. The shown code enforces no order between init and
 * nameSpace, and getClass finds only names already in the table.
 */
package com.norvarel.qukan.web;

import com.norvarel.framework.web.bridge.BridgeRegistry;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.web.api.BasicApi;
import com.norvarel.qukan.web.api.EventApi;
import com.norvarel.qukan.web.api.ExtendsApi;
import com.norvarel.qukan.web.api.JsApi;
import com.norvarel.qukan.web.api.JsEchoApi;
import com.norvarel.qukan.web.api.KingCardApi;
import com.norvarel.qukan.web.api.MediaApi;
import com.norvarel.qukan.web.api.SearchApi;
import com.norvarel.qukan.web.api.SecurityApi;
import com.norvarel.qukan.web.api.ShareApi;
import com.norvarel.qukan.web.api.SystemApi;
import com.norvarel.qukan.web.api.TrackerApi;
import com.norvarel.qukan.web.api.UIApi;
import com.norvarel.qukan.web.api.UserApi;

import java.util.Map;

public class JSApiManager {

    /**
     * The registry's table that init fills, so one lookup table is shared by every instance of
     * this class.
     */
    private static final Map<String, Class<?>> maps = BridgeRegistry.classesByName;
    /**
     * Static hook consulted at the top of each method; while it is null the methods run their own
     * bodies unchanged. Being public, static and non-final, it can be set or cleared at any time
     * from elsewhere, which is why each method reads it into a local once.
     */
    public static com.norvarel.qukan.patch.MethodTrampoline sMethodTrampoline;

    public JSApiManager() {
    }

    /**
     * Looks a name up in the registry table and returns its class, or null when the name is
     * absent, as before anything is registered. It takes a String, so it overloads rather than
     * overrides Object.getClass(), and getClass() with no argument still returns
     * JSApiManager.class. Example: once the table holds the pair init registers as ("share",
     * ShareApi.class), getClass("share") yields ShareApi.class, while getClass("unknown") yields
     * null.
     */
    public Class<?> getClass(String name){
        // Reading the hook into a local once means the null check and the invoke use the same
        // object, so clearing the field from another thread between them cannot cause a
        // NullPointerException.
        MethodTrampoline sMethodTrampoline=JSApiManager.sMethodTrampoline;
        if (sMethodTrampoline!=null){
            // Passes two fixed ints, this instance, the arguments boxed in an array and the
            // expected return type; the result is cast to Class<?> only when the hook takes over.
            com.norvarel.qukan.patch.TrampolineResult trampolineResult=sMethodTrampoline.invoke(1,26574,this,new Object[]{name},Class.class);
            // Only intercepted with proceed false short-circuits the body; interception with
            // proceed true, or no interception, falls through to the normal lookup and the hook's
            // result is then ignored.
            if (trampolineResult.intercepted&&!trampolineResult.proceed)return (Class<?>) trampolineResult.result;
        }
        // Because containsKey is checked first, a name mapped to a null class and an absent name
        // both come back as null.
        if (maps.containsKey(name)) return maps.get(name);
        else return null;
    }

    /**
     * Registers each name string against the API class that handles it, 172 pairs in total: 128 go
     * to BasicApi and the other 44 are split among eleven other classes. Nothing is returned, so
     * only an intercepted call without proceed changes what happens.
     */
    public void init() {
        MethodTrampoline sMethodTrampoline=JSApiManager.sMethodTrampoline;
        if (sMethodTrampoline!=null){
            // Void.TYPE tells the hook that no return value is expected.
            com.norvarel.qukan.patch.TrampolineResult trampolineResult=sMethodTrampoline.invoke(1,26575,this,new Object[0],Void.TYPE);
            if (trampolineResult.intercepted&&!trampolineResult.proceed)return;
        }
        // Each key is used exactly as written, so a lookup must match case and spelling;
        // queryPluginInfos here and queryPluginInfo further down are separate keys.
        BridgeRegistry.register("queryPluginInfos", BasicApi.class);
        BridgeRegistry.register("openCommentDialog", BasicApi.class);
        // UIApi receives six names: this one plus showPopup, sendTopHeight, scrollShowTitle,
        // hidePopup and refreshBalloon.
        BridgeRegistry.register("showDetailPraiseGuide", UIApi.class);
        BridgeRegistry.register("oneKeyReward", BasicApi.class);
        BridgeRegistry.register("chargeReward", BasicApi.class);
        BridgeRegistry.register("requestPermissions", BasicApi.class);
        BridgeRegistry.register("addCalendarEvent", BasicApi.class);
        BridgeRegistry.register("hasShortCut", BasicApi.class);
        BridgeRegistry.register("openBlackListNativePage", BasicApi.class);
        BridgeRegistry.register("personAbLogin", BasicApi.class);
        BridgeRegistry.register("getABSupportAndroid", BasicApi.class);
        BridgeRegistry.register("downloadAndInstallV2", BasicApi.class);
        BridgeRegistry.register("shareDownApk", BasicApi.class);
        BridgeRegistry.register("rewardMessageBox", BasicApi.class);
        BridgeRegistry.register("encodeCpcReqBody", BasicApi.class);
        BridgeRegistry.register("showPopup", UIApi.class);
        BridgeRegistry.register("checkPlugin", BasicApi.class);
        // MediaApi receives nine names, from openviewFromRecommend here through tjcsLiveInfo near
        // the end.
        BridgeRegistry.register("openviewFromRecommend", MediaApi.class);
        BridgeRegistry.register("isTimeVersion", BasicApi.class);
        // SearchApi gets five names: writePreference, pageBack, keyboardAction, gotoDetailActivity
        // and readPreference.
        BridgeRegistry.register("writePreference", SearchApi.class);
        BridgeRegistry.register("getOauthCode", BasicApi.class);
        BridgeRegistry.register("userGradeSkin", BasicApi.class);
        BridgeRegistry.register("isCSIOpen", BasicApi.class);
        BridgeRegistry.register("askAsynDataEncrypt", BasicApi.class);
        BridgeRegistry.register("callQruntime", BasicApi.class);
        BridgeRegistry.register("changePlayVideo", MediaApi.class);
        BridgeRegistry.register("redPacketStatus", BasicApi.class);
        BridgeRegistry.register("deleteDestFile", BasicApi.class);
        BridgeRegistry.register("pageBack", SearchApi.class);
        BridgeRegistry.register("onArtShowBigImageClick", BasicApi.class);
        BridgeRegistry.register("installApk", BasicApi.class);
        BridgeRegistry.register("openRecommend", MediaApi.class);
        BridgeRegistry.register("askAsynData", BasicApi.class);
        BridgeRegistry.register("downloadFile", BasicApi.class);
        BridgeRegistry.register("preloadRecommendVideo", MediaApi.class);
        // TrackerApi gets eight names, including isCommunityPullNewVersion further down, so a
        // lookup of that name resolves to TrackerApi rather than BasicApi.
        BridgeRegistry.register("registerTraceNodes", TrackerApi.class);
        BridgeRegistry.register("isOpenSignInNotice", BasicApi.class);
        BridgeRegistry.register("newsDetailAdToSdk", BasicApi.class);
        BridgeRegistry.register("isWebHeadViewHide", BasicApi.class);
        BridgeRegistry.register("stepErrorHandle", BasicApi.class);
        BridgeRegistry.register("getLoanAuthTypes", BasicApi.class);
        BridgeRegistry.register("encodeCpcReqId", BasicApi.class);
        BridgeRegistry.register("getCommonMsg", BasicApi.class);
        BridgeRegistry.register("getDownloadProgressV2", BasicApi.class);
        BridgeRegistry.register("getLinkTraceId", TrackerApi.class);
        BridgeRegistry.register("handleReset", BasicApi.class);
        // Changing this string changes the key that getClass needs; it is looked up exactly as
        // spelled here.
        BridgeRegistry.register("checkAndReequestSdcardPermission", BasicApi.class);
        BridgeRegistry.register("isCoinVersion", BasicApi.class);
        BridgeRegistry.register("enableSwitchFeature", BasicApi.class);
        BridgeRegistry.register("getAsynIsLike", BasicApi.class);
        BridgeRegistry.register("notifyFreeAmount", BasicApi.class);
        BridgeRegistry.register("usersSendSMS", BasicApi.class);
        // Plain login goes to BasicApi, while signInH5 and getMemberId are the only two names
        // given to UserApi.
        BridgeRegistry.register("login", BasicApi.class);
        BridgeRegistry.register("logReport", TrackerApi.class);
        // The single name registered to EventApi.
        BridgeRegistry.register("loadPageFinish", EventApi.class);
        BridgeRegistry.register("displayLike", MediaApi.class);
        BridgeRegistry.register("rewardIsView", BasicApi.class);
        BridgeRegistry.register("readTimerRewardTime", BasicApi.class);
        BridgeRegistry.register("linkSyncStatus", TrackerApi.class);
        BridgeRegistry.register("openWebviewFromHtml", BasicApi.class);
        BridgeRegistry.register("getTopicDetail", BasicApi.class);
        // ShareApi receives share and shareAudio only.
        BridgeRegistry.register("share", ShareApi.class);
        BridgeRegistry.register("postNativeLog", BasicApi.class);
        BridgeRegistry.register("fastPublishVideo", BasicApi.class);
        BridgeRegistry.register("handleGoodsResult", BasicApi.class);
        BridgeRegistry.register("sendTopHeight", UIApi.class);
        BridgeRegistry.register("checkAppExist", BasicApi.class);
        BridgeRegistry.register("getContentBridge", BasicApi.class);
        BridgeRegistry.register("redPacketReward", BasicApi.class);
        BridgeRegistry.register("addTopicReport", BasicApi.class);
        BridgeRegistry.register("checkAppIfInstalled", BasicApi.class);
        BridgeRegistry.register("qttMonitorSdkInit", BasicApi.class);
        BridgeRegistry.register("openCollectionList", MediaApi.class);
        BridgeRegistry.register("linkReport", TrackerApi.class);
        BridgeRegistry.register("setNewsHeight", BasicApi.class);
        // JsApi gets five names: testNoArgAsyn, callProgress, testSyn, testAsyn and testNoArgSyn.
        BridgeRegistry.register("testNoArgAsyn", JsApi.class);
        BridgeRegistry.register("localWrite", BasicApi.class);
        BridgeRegistry.register("getToken", BasicApi.class);
        // SecurityApi gets three names: isDangerAndroid, getTk and getDistinctId.
        BridgeRegistry.register("isDangerAndroid", SecurityApi.class);
        BridgeRegistry.register("report", TrackerApi.class);
        BridgeRegistry.register("installShortCut", BasicApi.class);
        BridgeRegistry.register("withdrawCash", BasicApi.class);
        BridgeRegistry.register("getFreeRewardStatus", BasicApi.class);
        BridgeRegistry.register("getSignInPromptConfig", BasicApi.class);
        BridgeRegistry.register("isCPCVersion", BasicApi.class);
        BridgeRegistry.register("scrollShowTitle", UIApi.class);
        BridgeRegistry.register("localClear", BasicApi.class);
        BridgeRegistry.register("isGoldCoinDouble", BasicApi.class);
        BridgeRegistry.register("keyboardAction", SearchApi.class);
        BridgeRegistry.register("hidePopup", UIApi.class);
        BridgeRegistry.register("localRead", BasicApi.class);
        BridgeRegistry.register("gotoAuthorList", BasicApi.class);
        BridgeRegistry.register("setCanRefresh", BasicApi.class);
        BridgeRegistry.register("isShowSignInPrompt", BasicApi.class);
        BridgeRegistry.register("getPreloadData", BasicApi.class);
        BridgeRegistry.register("router", BasicApi.class);
        BridgeRegistry.register("rebindWechatAsync", BasicApi.class);
        BridgeRegistry.register("enableAuthorRecommendation", BasicApi.class);
        BridgeRegistry.register("getRequestedOrientation", BasicApi.class);
        BridgeRegistry.register("refreshBalloon", UIApi.class);
        BridgeRegistry.register("copyToClipboard", BasicApi.class);
        BridgeRegistry.register("setContentHeight", BasicApi.class);
        BridgeRegistry.register("getH5GlobalConfig", BasicApi.class);
        BridgeRegistry.register("sendReadBehavior", TrackerApi.class);
        BridgeRegistry.register("openAccountAuthPlatform", BasicApi.class);
        BridgeRegistry.register("isCommunityPullNewVersion", TrackerApi.class);
        BridgeRegistry.register("getTargetApkLaunch", BasicApi.class);
        BridgeRegistry.register("newWriteCache", BasicApi.class);
        BridgeRegistry.register("getAuthDeviceInfo", BasicApi.class);
        BridgeRegistry.register("signInH5", UserApi.class);
        BridgeRegistry.register("getRecommendVideos", BasicApi.class);
        BridgeRegistry.register("openFaceRecognition", BasicApi.class);
        BridgeRegistry.register("checkPermissions", BasicApi.class);
        BridgeRegistry.register("fastPublishImageVideo", BasicApi.class);
        BridgeRegistry.register("checkAuthUpgrade", BasicApi.class);
        BridgeRegistry.register("addressAuthorization", BasicApi.class);
        // The single name registered to KingCardApi.
        BridgeRegistry.register("activeKingCard", KingCardApi.class);
        BridgeRegistry.register("callRefreshHide", BasicApi.class);
        BridgeRegistry.register("queryPluginInfo", BasicApi.class);
        BridgeRegistry.register("isOpenBox", BasicApi.class);
        BridgeRegistry.register("onWinInMall", BasicApi.class);
        BridgeRegistry.register("toast", BasicApi.class);
        BridgeRegistry.register("goWebActivity", BasicApi.class);
        BridgeRegistry.register("hasCompleteGoldCoinDouble", BasicApi.class);
        BridgeRegistry.register("getTk", SecurityApi.class);
        BridgeRegistry.register("onH5RenderingCompleted", BasicApi.class);
        BridgeRegistry.register("launchMiniProgram", BasicApi.class);
        BridgeRegistry.register("gotoDetailActivity", SearchApi.class);
        BridgeRegistry.register("downloadApk", BasicApi.class);
        BridgeRegistry.register("setRequestedOrientation", BasicApi.class);
        BridgeRegistry.register("sendNextVideo", MediaApi.class);
        BridgeRegistry.register("getSyncAB", BasicApi.class);
        // syn and asyn are the two names for JsEchoApi, the one class that nameSpace gives a
        // non-empty namespace, echo.
        BridgeRegistry.register("syn", JsEchoApi.class);
        BridgeRegistry.register("missionAbLogin", BasicApi.class);
        BridgeRegistry.register("goSignInDetailPage", BasicApi.class);
        BridgeRegistry.register("openPrivateChat", BasicApi.class);
        BridgeRegistry.register("jumpWxSweep", BasicApi.class);
        BridgeRegistry.register("getDistinctId", SecurityApi.class);
        BridgeRegistry.register("getContacts", BasicApi.class);
        BridgeRegistry.register("onSignInSuccess", BasicApi.class);
        BridgeRegistry.register("callProgress", JsApi.class);
        BridgeRegistry.register("h5ParamsDoSign", BasicApi.class);
        BridgeRegistry.register("changeSignInNotice", BasicApi.class);
        BridgeRegistry.register("showSendCommentDialog", BasicApi.class);
        BridgeRegistry.register("getSwitchFeature", BasicApi.class);
        BridgeRegistry.register("setWebStatusBarColor", BasicApi.class);
        BridgeRegistry.register("onH5Notify", BasicApi.class);
        BridgeRegistry.register("isSpecialShowBlankTimer", BasicApi.class);
        BridgeRegistry.register("testSyn", JsApi.class);
        BridgeRegistry.register("eventAlert", BasicApi.class);
        // onH5RenderingCompleted and onH5RenderingCompletedV2 are separate keys, both mapped to
        // BasicApi.
        BridgeRegistry.register("onH5RenderingCompletedV2", BasicApi.class);
        BridgeRegistry.register("openOcrRecognition", BasicApi.class);
        BridgeRegistry.register("testAsyn", JsApi.class);
        BridgeRegistry.register("isPure", BasicApi.class);
        BridgeRegistry.register("sendVideoInfo", MediaApi.class);
        BridgeRegistry.register("asyn", JsEchoApi.class);
        BridgeRegistry.register("onOpenSignInRemind", BasicApi.class);
        BridgeRegistry.register("isTaskShowSignInNotice", BasicApi.class);
        BridgeRegistry.register("tjcsLiveInfo", MediaApi.class);
        BridgeRegistry.register("testNoArgSyn", JsApi.class);
        BridgeRegistry.register("getMemberId", UserApi.class);
        BridgeRegistry.register("isCleanUser", BasicApi.class);
        BridgeRegistry.register("getLocalContacts", BasicApi.class);
        BridgeRegistry.register("shareAudio", ShareApi.class);
        BridgeRegistry.register("isHasJsSdk", BasicApi.class);
        BridgeRegistry.register("decodeCpcResBody", BasicApi.class);
        BridgeRegistry.register("newReadCache", BasicApi.class);
        BridgeRegistry.register("readPreference", SearchApi.class);
        BridgeRegistry.register("setWebTitle", BasicApi.class);
        BridgeRegistry.register("fastPublish", BasicApi.class);
        BridgeRegistry.register("isPluginExist", BasicApi.class);
        // Last registration; the eleven non-BasicApi classes plus BasicApi make twelve, two fewer
        // than the fourteen classes named in nameSpace.
        BridgeRegistry.register("preloadArtDetail", BasicApi.class);
    }

    /**
     * Assigns a namespace string to each of 14 API classes. SystemApi and ExtendsApi appear here,
     * but no name in init maps to either of them.
     */
    public void nameSpace() {
        MethodTrampoline sMethodTrampoline=JSApiManager.sMethodTrampoline;
        if (sMethodTrampoline!=null){
            com.norvarel.qukan.patch.TrampolineResult trampolineResult=sMethodTrampoline.invoke(1,26576,this,new Object[0],Void.TYPE);
            if (trampolineResult.intercepted&&!trampolineResult.proceed)return;
        }
        // Thirteen classes share one namespace value, the empty string; only JsEchoApi differs.
        BridgeRegistry.registerName(SystemApi.class, "");
        BridgeRegistry.registerName(MediaApi.class, "");
        BridgeRegistry.registerName(BasicApi.class, "");
        BridgeRegistry.registerName(UIApi.class, "");
        BridgeRegistry.registerName(UserApi.class, "");
        BridgeRegistry.registerName(JsApi.class, "");
        BridgeRegistry.registerName(SearchApi.class, "");
        // The only non-empty value in this method; each class is named exactly once, so no class
        // gets two namespaces from here.
        BridgeRegistry.registerName(JsEchoApi.class, "echo");
        BridgeRegistry.registerName(KingCardApi.class, "");
        BridgeRegistry.registerName(ExtendsApi.class, "");
        BridgeRegistry.registerName(TrackerApi.class, "");
        BridgeRegistry.registerName(SecurityApi.class, "");
        BridgeRegistry.registerName(EventApi.class, "");
        BridgeRegistry.registerName(ShareApi.class, "");
    }
}

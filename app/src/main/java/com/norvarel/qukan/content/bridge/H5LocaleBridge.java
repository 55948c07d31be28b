/*
 * Gives pages running in a WebView a set of native calls. Most of these calls either answer
 * directly or forward the request to native content handlers. A typical forwarding call gets its
 * host view from getLocalCompareView and builds a CONTENT_H5BRIDGE URL with an action name and
 * query parameters. It then passes that URL to BridgeUtil.processUrl inside an IViewImpl. Other
 * calls answer from device, preference, MMKV, plugin, switch or file state, and localWrite,
 * localRead and localClear share small text files in AppPrefKeys.LOCALE_DIR. Before doing its own
 * work, most methods offer the call to the static sMethodTrampoline and return its value when it
 * reports the call handled without throwing.
 */
package com.norvarel.qukan.content.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.framework.core.callback.ResultCallback;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.location.LocationUtils;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.AppUtils;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.MmkvUtil;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.http.napi.util.UiThreadUtil;
import com.norvarel.framework.router.Router;
import com.norvarel.open.manager.JFIdentifierManager;
import com.norvarel.platform.log.Logger;
import com.norvarel.qkbase.web.view.WebMethodCallback;
import com.norvarel.qukan.basic.LocaleTimeManager;
import com.norvarel.qukan.bizswitch.SwitchApi;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.bridge.BridgeUtil;
import com.norvarel.qukan.bridge.IBridgeComponent;
import com.norvarel.qukan.bridge.IViewImpl;
import com.norvarel.qukan.content.app.AppPrefKeys;
import com.norvarel.qukan.content.dialog.HtmlDialog;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.feed.utils.FeedUrlUtils;
import com.norvarel.qukan.content.model.AuthDeviceModel;
import com.norvarel.qukan.content.supportap.ContentSwitch;
import com.norvarel.qukan.content.utils.DeviceCheckUtils;
import com.norvarel.qukan.content.utils.SecurePayloadUtils;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.PluginManager;
import com.norvarel.qukan.plugin.framework.PluginBundle;
import com.norvarel.qukan.pop.Popup;
import com.norvarel.qukan.pop.PopupManager;
import com.norvarel.qukan.report.DeviceIdProvider;
import com.norvarel.qukan.ui.common.MsgUtils;
import com.norvarel.qukan.web.ExcuseChecker;
import com.norvarel.qukan.web.WebBridgeApi;
import com.norvarel.qukan.web.api.model.ApiRequest;
import com.norvarel.qukan.web.api.model.ApiResponse;
import com.norvarel.qu.open.contact.ContactModel;
import com.norvarel.qu.open.contact.ContactUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridge bound to at most one host view, given to the constructor as either a WebView or a plain
 * View. Every view-dependent call quietly does nothing when that view is absent. As an
 * ExcuseChecker, the local body of excuseUrl turns down every URL.
 */
public class H5LocaleBridge extends WebBridgeApi implements ExcuseChecker {

    public static final String METHOD_SHARE = "method_share";
    public static final String METHOD_STARTMULTPICPICK = "method_startmultpicpick";
    public static final String METHOD_HANDLEGOODSRESULT = "method_handlegoodsresult";
    public static final String METHOD_ADDRESSAUTHORIZATION = "method_addressauthorization";
    public static final String METHOD_SHAREBYSMS = "sharebysms";
    public static final String METHOD_CHECK_REQUEST_SDCARD_PERMISSION = "method_checkAndRequestPermission";
    public static final String METHOD_NOTICEHASCHANGED = "noticeHasChanged";
    public static final String METHOD_ADDCALENDAREVENT = "method_addCalendarEvent";
    public static final String METHOD_CONTENT_REWARD = "rewardMessageBox";
    public static final String METHOD_CONTENT_NOTIFY_FREE_AMOUNT = "notifyFreeAmount";
    public static final String METHOD_ONE_KEY_REWARD = "oneKeyReward";
    public static final String METHOD_SEND_VIDEO_INFO = "sendVideoInfo";
    public static final String METHOD_WITHDRAW_CASH = "withdraw_cash";
    public static final String METHOD_WITHDRAW_SUCCESS = "withdraw_success";
    public static final String METHOD_HIDE_REFRESH = "callRefreshHide";
    public static final String KEYBOARDACTION = "keyboardAction";
    public static final String TAG = "Bridge";
    public static final String METHOD_LOGIN = "login";
    public static final String METHOD_PAGE_FINISH = "onPageFinish";
    public static final String METHOD_OPEN_RECOMMEND = "openRecommend";
    public static final String METHOD_TOPIC_CONTENT_HEIGHT = "setContentHeight";
    public static final String METHOD_TOPIC_DETAIL = "getTopicDetail";
    public static final String METHOD_REWARD_VIEW_STATUS = "rewardViewStatus";
    public static final String H5_RENDERING_COMPLETED = "H5RenderingCompleted";
    public static final String SCROLL_SHOW_TITLE = "scrollShowTitle";
    public static final String SHOW_DETAIL_PRAISE_GUIDE = "showDetailPraiseGuide";
    public static final String READ_TIMER_REWARD_TIME = "readTimerRewardTime";
    public static final String SET_NEWS_HEIGHT = "setNewsHeight";
    public static final String HANDLE_RESET = "handleReset";
    public static final String PAGE_BACK = "pageBack";
    public static final String RED_PACKET_REWARD = "redPacketReward";
    public static final String IS_SPECIAL_SHOW_BLANKTIMER = "isSpecialShowBlankTimer";
    public static final String SEND_TOP_HEIGHT = "sendTopHeight";
    public static final String IS_TIME_VERSION = "isTimeVersion";
    public static final String CHANGE_PLAY_VIDEO = "changePlayVideo";
    public static final String SEND_NEXT_VIDEO = "sendNextVideo";
    public static final String OPEN_COLLECTION_LIST = "openCollectionList";
    /**
     * Static hook shared by all instances and by the anonymous filters below. When null, each
     * method runs its own body. When set, it receives numeric arguments, the receiver (null for
     * the static toListObj), the boxed arguments and the expected return type. A result is used
     * only if handled is true and threw is false; otherwise the local body still runs.
     */
    public static MethodTrampoline sMethodTrampoline;
    private static final String KEY_STATE_VIDEO = "video";
    private static final String KEY_STATE_ARTICLE = "article";
    /**
     * Base URL for every action sent through BridgeUtil. Callers append "?action=" and their
     * parameters, so readTimerRewardTime(30) sends CONTENT_H5BRIDGE +
     * "?action=readTimerRewardTime&time=30".
     */
    private static final String CONTENT_H5BRIDGE = "QttBridge://jifen.qukan.content/h5bridge";

    private BottomSheetDialogFragment commentDialogFragment;
    private volatile WechatBindCallback rebindWxCallback;
    /**
     * Weak, so the bridge does not keep the view alive. Once the view is collected,
     * getLocalCompareView returns null and every view-bound call becomes a no-op.
     */
    private WeakReference<View> mWebViewRef;
    /**
     * Strong reference set by the WebView constructor. When present it takes precedence over
     * mWebViewRef.
     */
    private WebView smartCardView;
    private ConcurrentHashMap<String, Boolean> timeOut = new ConcurrentHashMap<>();

    /**
     * Leaves both view fields null, so all actions that need a host view do nothing and
     * matchWebview matches only null.
     */
    public H5LocaleBridge() {

    }

    public H5LocaleBridge(WebView webView) {
        smartCardView = webView;
    }

    public H5LocaleBridge(View view) {
        mWebViewRef = new WeakReference<>(view);
    }

    /**
     * Compares by identity, not equals. The result is true only when target is the very object
     * this bridge was built with. A null target matches when no view is held or the weak reference
     * has been cleared.
     */
    public boolean matchWebview(View target) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17141, this, new Object[]{target}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        return getLocalCompareView() == target;
    }

    /**
     * Each constructor sets at most one of the two view fields, so the result is whichever was
     * given. The result may be null, and every caller must check for that before using the view or
     * its context.
     */
    @Nullable
    private View getLocalCompareView() {
        View localCompareView;
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(2, 17142, this, new Object[]{}, View.class);
            if (patchResult.handled && !patchResult.threw) {
                return (View)patchResult.value;
            }
        }
        if (smartCardView != null) {
            localCompareView = smartCardView;
        } else if (mWebViewRef != null) {
            localCompareView = mWebViewRef.get();
        } else {
            localCompareView = null;
        }
        return localCompareView;
    }


    @Override
    @JavascriptInterface
    public void localWrite(String fileName, String content) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17144, this, new Object[]{fileName, content}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // An empty name or null content is ignored. Empty content is accepted and produces an
        // empty file, replacing any earlier one of that name.
        if (TextUtils.isEmpty(fileName) || null == content) {
            return;
        }
        // only plain file names, so writes stay inside the cache directory
        if (!fileName.equals(new File(fileName).getName())) {
            return;
        }

        // At this point fileName has no path separator. For example "notes.txt" passes, while
        // "dir/x" or "../x" differ from their getName() value "x" and were rejected above.
        save2LocaleFile(fileName, content);
    }

    /**
     * Writes content into LOCALE_DIR under fileName, truncating any existing file of that name.
     * Any exception, including a missing parent of LOCALE_DIR that mkdir cannot create, is only
     * printed and never reaches the caller. Both streams are closed in finally whether or not they
     * were opened.
     */
    private void save2LocaleFile(String fileName, String content) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(2, 17145, this, new Object[]{fileName, content}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        FileOutputStream outputStream = null;
        ByteArrayInputStream inputStream = null;
        try {
            File fileDir = new File(AppPrefKeys.LOCALE_DIR);
            if (!fileDir.exists()) {
                // mkdir creates only the last path level. The result is not checked; a failure
                // shows up as an exception from the FileOutputStream below.
                fileDir.mkdir();
            }

            File targetFile = new File(fileDir, fileName);
            // Encodes with the platform default charset. read4LocaleFile decodes with the same
            // default, so a write followed by a read on the same device returns the same text.
            inputStream = new ByteArrayInputStream(content.getBytes());
            outputStream = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int number;
            // Copies in 1024-byte chunks. A 2500-byte payload takes reads of 1024, 1024 and 452
            // bytes, then read returns -1 and the loop stops.
            while ((number = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, number);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtil.closeOutputStream(outputStream);
            FileUtil.closeInputStream(inputStream);
        }
    }

    @Override
    @JavascriptInterface
    public String localRead(String fileName) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17146, this, new Object[]{fileName}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // The local body returns null for an empty name, a missing directory, no matching file or
        // a read error. The page cannot tell these cases apart.
        if (TextUtils.isEmpty(fileName)) return null;

        return read4LocaleFile(fileName);
    }


    /**
     * Finds the file by listing LOCALE_DIR and matching entry names exactly. Only a direct child
     * whose name equals fileName can be returned, so names carrying a separator never match
     * anything.
     */
    private String read4LocaleFile(final String fileName) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(2, 17147, this, new Object[]{fileName}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        File fileDir = new File(AppPrefKeys.LOCALE_DIR);
        if (fileDir.exists() && fileDir.isDirectory()) {
            File[] files = fileDir.listFiles(
                    new FilenameFilter() {
                        public static MethodTrampoline sMethodTrampoline;

                        @Override
                        public boolean accept(File dir, String name) {
                            if (sMethodTrampoline != null) {
                                final TrampolineResult filterResult = sMethodTrampoline.invoke(1, 17249, this, new Object[]{dir, name}, boolean.class);
                                if (filterResult.handled && !filterResult.threw) {
                                    return (boolean)filterResult.value;
                                }
                            }
                            // Exact, case-sensitive comparison with the requested name captured
                            // from the enclosing method.
                            return fileName.equals(name);
                        }
                    }
            );
            // listFiles returns null when the directory cannot be read. That case and an empty
            // match both yield null.
            if (files == null || files.length <= 0) {
                return null;
            }

            FileInputStream inputStream = null;
            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                // At most one entry can match an exact name, so files[0] is the requested file.
                inputStream = new FileInputStream(files[0]);
                byte[] buffer = new byte[1024];
                int number;
                while ((number = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, number);
                }
                // Decodes the collected bytes with the platform default charset, mirroring the
                // encoding used in save2LocaleFile.
                return outputStream.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                FileUtil.closeOutputStream(outputStream);
                FileUtil.closeInputStream(inputStream);
            }
        }
        return null;
    }


    @Override
    @JavascriptInterface
    public String getTk() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17148, this, new Object[]{}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // Uses the same InnoMain.loadInfo value that h5ParamsDoSign adds as its "tk" pair.
        return InnoMain.loadInfo(AppHelper.getAppContext());
    }


    @Override
    @JavascriptInterface
    public String getDistinctId() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17149, this, new Object[]{}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // Returns the system Android ID, which h5ParamsDoSign also sends as "distinct_id".
        return DeviceUtils.getSystemAndroidId();
    }

    @Override
    @JavascriptInterface
    public int isDangerAndroid() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17150, this, new Object[]{}, int.class);
            if (patchResult.handled && !patchResult.threw) {
                return (int)patchResult.value;
            }
        }
        // Reads the "is_high_risk" preference with default 0, so a device with no stored flag
        // reports 0. The Object result is cast to int, which requires the stored value to be an
        // Integer.
        return (int) PreferenceUtil.getParam(AppHelper.getAppContext(), "is_high_risk", 0);
    }


    @JavascriptInterface
    public void report(String event) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17151, this, new Object[]{event}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }


    @Override
    @JavascriptInterface
    public void reportNew(final ApiRequest.ReportItem reportItem) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17152, this, new Object[]{reportItem}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }


    @Override
    public void logReport(Object params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17153, this, new Object[]{params}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }


    @Override
    @JavascriptInterface
    public void linkReport(Object params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17154, this, new Object[]{params}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }


    @Override
    @JavascriptInterface
    public String getLinkTraceId() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17155, this, new Object[]{}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // Answers with DeviceIdProvider's device id for the application context, not with a value
        // created per call.
        return DeviceIdProvider.getDeviceId(AppHelper.getAppContext());
    }


    @Override
    @JavascriptInterface
    public void openWebviewFromHtml(String url, String title) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17156, this, new Object[]{url, title}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) {
            return;

        }
    }


    @Override
    @JavascriptInterface
    public void sendVideoInfo(String url) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17157, this, new Object[]{url}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            String action = CONTENT_H5BRIDGE + "?action=sendVideoInfo&data=" + URLEncoder.encode(url);
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public void preloadRecommendVideo(String videoInfoStr) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17158, this, new Object[]{videoInfoStr}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // Sends the video description under the "json" parameter, percent-encoded the same way
            // as in sendVideoInfo.
            String action = CONTENT_H5BRIDGE + "?action=preloadRecommendVideo&json=" + URLEncoder.encode(videoInfoStr);
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public void openCollectionList(String showType) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17159, this, new Object[]{showType}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // showType travels as the "json" parameter of the openCollectionList action.
            String action = CONTENT_H5BRIDGE + "?action=openCollectionList&json=" + URLEncoder.encode(showType);
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public void changePlayVideo(String touchType) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17160, this, new Object[]{touchType}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // touchType is sent as the "json" parameter of changePlayVideo.
            String action = CONTENT_H5BRIDGE + "?action=changePlayVideo&json=" + URLEncoder.encode(touchType);
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public void sendNextVideo(String contentId) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17161, this, new Object[]{contentId}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // contentId is sent as the "json" parameter of sendNextVideo.
            String action = CONTENT_H5BRIDGE + "?action=sendNextVideo&json=" + URLEncoder.encode(contentId);
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }


    @Override
    @JavascriptInterface
    public void tjcsLiveInfo() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17162, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }

    @Override
    @JavascriptInterface
    public void shareAudio() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17163, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // Carries no parameters; the action name alone tells the receiver what to do.
            String action = CONTENT_H5BRIDGE + "?action=shareAudio";
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public void openviewFromRecommend(String contentId, String contentType, String url, String extra, String videoType,
                                      String videoValue, int isFollow) {
        // isFollow is boxed with Integer.valueOf because the trampoline takes an Object array.
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17164, this, new Object[]{contentId, contentType, url, extra, videoType, videoValue, Integer.valueOf(isFollow)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // String.valueOf turns a null contentId, contentType, videoType or videoValue into the
            // text "null" before encoding, while url is encoded as given. The extra argument is
            // not placed in the action, and isFollow is appended as a bare decimal.
            String action = CONTENT_H5BRIDGE + "?action=" + METHOD_OPEN_RECOMMEND
                    + "&contentId=" + URLEncoder.encode(String.valueOf(contentId))
                    + "&contentType=" + URLEncoder.encode(String.valueOf(contentType))
                    + "&url=" + URLEncoder.encode(url)
                    + "&videoType=" + URLEncoder.encode(String.valueOf(videoType))
                    + "&videoValue=" + URLEncoder.encode(String.valueOf(videoValue))
                    + "&isFollow=" + isFollow;
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }


    @Override
    public void setWebTitle(String title) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17165, this, new Object[]{title}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        getLocalCompareView();
    }


    @Override
    @JavascriptInterface
    public int isTimeVersion(int iFlag) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17166, this, new Object[]{Integer.valueOf(iFlag)}, int.class);
            if (patchResult.handled && !patchResult.threw) {
                return (int)patchResult.value;
            }
        }
        // The local answer is 1 whatever iFlag holds.
        return 1;
    }

    @Override
    @JavascriptInterface
    public void readTimerRewardTime(int type) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17167, this, new Object[]{Integer.valueOf(type)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // type goes out as the "time" parameter. For example type 15 gives "&time=15".
            String action = CONTENT_H5BRIDGE + "?action=" + READ_TIMER_REWARD_TIME + "&time=" + type;
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public void setNewsHeight(int height) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17168, this, new Object[]{Integer.valueOf(height)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // Height is appended as a plain integer. Values need no encoding since they contain
            // only digits and an optional minus sign.
            String action = CONTENT_H5BRIDGE + "?action=" + SET_NEWS_HEIGHT + "&height=" + height;
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public void handleReset(String method) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17169, this, new Object[]{method}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // The method string is sent percent-encoded under the "response" parameter.
            String action = CONTENT_H5BRIDGE
                    + "?action=" + HANDLE_RESET
                    + "&response=" + URLEncoder.encode(method);
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public String redPacketReward(String params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17170, this, new Object[]{params}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        View localCompareView = getLocalCompareView();
        // Bypasses the URL route and calls the host context directly, but only when that context
        // implements WebMethodCallback. params is passed as a one-element array under
        // RED_PACKET_REWARD. The local body returns an empty string whether or not the callback
        // ran.
        if (null != localCompareView && localCompareView.getContext() instanceof WebMethodCallback) {
            ((WebMethodCallback) localCompareView.getContext()).callMethod(RED_PACKET_REWARD, new String[]{params});
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void isSpecialShowBlankTimer(int isSpecial) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17171, this, new Object[]{Integer.valueOf(isSpecial)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // isSpecial is sent unchanged as "status", so 0 and 1 reach the receiver as
            // "&status=0" and "&status=1".
            String action = CONTENT_H5BRIDGE
                    + "?action=" + IS_SPECIAL_SHOW_BLANKTIMER
                    + "&status=" + isSpecial;
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }


    /**
     * Parses json as a JSON array and returns its elements in order, so '[1,"a"]' gives two
     * elements. Malformed input, a non-array value or null throws inside the try and yields an
     * empty list. The local path therefore never returns null.
     */
    public static List<JsonElement> toListObj(String json) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(9, 17175, null, new Object[]{json}, List.class);
            if (patchResult.handled && !patchResult.threw) {
                return (List)patchResult.value;
            }
        }
        List<JsonElement> list = new ArrayList<>();
        JsonParser parser = new JsonParser();
        try {
            JsonArray Jarray = parser.parse(json).getAsJsonArray();
            for (JsonElement jsonElement : Jarray) {
                list.add(jsonElement);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    @JavascriptInterface
    public String readPreference(String field) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17176, this, new Object[]{field}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // An empty field name, or a stored value that is missing or empty, both map to "". The
        // page thus receives a string rather than null from the local body.
        if (TextUtils.isEmpty(field)) return "";
        String cache = PreferenceUtil.getString(AppHelper.getAppContext(), field);
        if (TextUtils.isEmpty(cache)) return "";
        return cache;
    }

    @Override
    @JavascriptInterface
    public void writePreference(String field, String content) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17174, this, new Object[]{field, content}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }

    @Override
    @JavascriptInterface
    public void showPopup(final String title, final String content) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17178, this, new Object[]{title, content}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        Logger.info("showPopup");
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            return;
        }
        UiThreadUtil.post(() -> showPopupDialog(title, content));
    }

    /**
     * Runs on the UI thread via showPopup. It needs the host view's context to be an Activity, so
     * an application or wrapped context skips the dialog. The dialog is given to
     * PopupManager.tryShow only when HtmlDialog reports isReady; otherwise only an error is
     * logged.
     */
    final void showPopupDialog(String title, String content) {
        View localCompareView = getLocalCompareView();
        Context context = null == localCompareView ? null : localCompareView.getContext();
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        HtmlDialog dialog = new HtmlDialog(context, title, content);
        if (!dialog.isReady()) {
            Logger.error("HtmlDialog创建失败");
        } else {
            PopupManager.tryShow(activity, dialog);
        }
    }

    @Override
    @JavascriptInterface
    public void hidePopup() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17179, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        UiThreadUtil.post(() -> dismissPopupDialog());
    }

    /**
     * Asks PopupManager to take an HtmlDialog registered for this activity and dismisses it. If
     * none is found, nothing happens. Like showPopupDialog, it requires an Activity context and
     * runs via a UI-thread post.
     */
    final void dismissPopupDialog() {
        View localCompareView = getLocalCompareView();
        Context context = null == localCompareView ? null : localCompareView.getContext();
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        Popup popup = PopupManager.getInstance().takePopup(activity, HtmlDialog.class);
        if (null != popup) {
            ((HtmlDialog) popup).dismiss();
        }
    }

    @Override
    @JavascriptInterface
    public void keyboardAction(String type) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17180, this, new Object[]{type}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // type is percent-encoded and sent under the "flag" parameter of keyboardAction.
            String action = CONTENT_H5BRIDGE + "?action=" + KEYBOARDACTION + "&flag=" + URLEncoder.encode(type);
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    public void gotoDetailActivity(String url, String title) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17182, this, new Object[]{url, title}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // The local body only checks that both arguments are present and then ends.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) return;
    }

    @Override
    public void activeKingCard(String params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17181, this, new Object[]{params}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }

    @Override
    @JavascriptInterface
    public boolean checkAppExist(String packageName) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17184, this, new Object[]{packageName}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        // The check needs the host view's context. Without a view the answer is false even if the
        // package is installed.
        if (TextUtils.isEmpty(packageName)) return false;
        Context context = null;
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            context = localCompareView.getContext();
        }

        if (null != context) {
            try {
                // GET_UNINSTALLED_PACKAGES also finds packages removed while keeping their data. A
                // NameNotFoundException is the only way the check reports false here.
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }


    @Override
    public String askAsynData(String url, String data, String type) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17172, this, new Object[]{url, data, type}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // The local body returns null; only a trampoline answer provides data. askAsynDataEncrypt
        // below behaves the same way.
        return null;
    }

    @Override
    public String askAsynDataEncrypt(String url, String data, String type, boolean encrypt) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17173, this, new Object[]{url, data, type, Boolean.valueOf(encrypt)}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        return null;
    }

    // 原生广播给前端 - 通知对应页面 是否可见
    @Override
    public void rewardIsView(boolean isVisible, int browseSeconds) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17233, this, new Object[]{Boolean.valueOf(isVisible), Integer.valueOf(browseSeconds)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View srcVew = getLocalCompareView();
        if (srcVew != null) {
            // Visibility is flattened to 1 or 0 and the seconds go under "dy". For example (true,
            // 12) gives "&visible=1&dy=12".
            String action = CONTENT_H5BRIDGE
                    + "?action=rewardIsView"
                    + "&visible=" + (isVisible ? 1 : 0)
                    + "&dy=" + browseSeconds;
            BridgeUtil.processUrl(new IViewImpl(srcVew), action);
        }
    }

    @Override
    @JavascriptInterface
    public void pageBack() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17177, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }

    @Override
    public boolean excuseUrl(String url) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17143, this, new Object[]{url}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        // The local answer is false for every URL.
        return false;
    }

    @Override
    public void onH5RenderingCompleted(String info) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17186, this, new Object[]{info}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // info is percent-encoded under "data" so JSON text survives inside the bridge URL.
            String action = CONTENT_H5BRIDGE
                    + "?action=" + H5_RENDERING_COMPLETED
                    + "&data=" + URLEncoder.encode(info);
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    public void onH5RenderingCompletedV2(String info) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17187, this, new Object[]{info}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }


    @Override
    public void preloadArtDetail(String articles) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17188, this, new Object[]{articles}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }

    @Override
    public boolean newsDetailAdToSdk() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17190, this, new Object[]{}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        // The local answers of newsDetailAdToSdk and isCoinVersion are fixed at true, while
        // isGoldCoinDouble and isShowSignInPrompt are fixed at false.
        return true;
    }


    @Override
    public boolean isCoinVersion() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17183, this, new Object[]{}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        return true;
    }

    @Override
    public boolean isGoldCoinDouble() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17192, this, new Object[]{}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        return false;
    }

    @Override
    public boolean isShowSignInPrompt() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17197, this, new Object[]{}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        return false;
    }

    @Override
    public void onOpenSignInRemind() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17198, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }


    @Override
    public void callRefreshHide() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17232, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }


    @Override
    @JavascriptInterface
    public void loadPageFinish() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17195, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // Carries no parameters; reaching this action is itself the signal.
            String action = CONTENT_H5BRIDGE
                    + "?action=loadPageFinish";
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    public void sendTopHeight(int height) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17196, this, new Object[]{Integer.valueOf(height)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // Height is appended as a plain integer under "height", using the same form as
            // setNewsHeight.
            String action = CONTENT_H5BRIDGE + "?action=" + SEND_TOP_HEIGHT + "&height=" + height;
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }


    @Override
    public void postNativeLog(Object params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17226, this, new Object[]{params}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }


    @Override
    @JavascriptInterface
    public String queryPluginInfos() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17199, this, new Object[]{}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // A null manager or an empty plugin list gives "" rather than "[]". Callers must handle
        // both an empty string and an array.
        PluginManager manager = PluginManager.getInstance();
        if (null == manager) return "";
        List<PluginBundle> bundles = manager.getPlugins();
        if (bundles.isEmpty()) return "";
        // Builds a JSON array by hand. Two plugins named a (1.0) and b (2.0) give
        // [{"name":"a","version":"1.0"},{"name":"b","version":"2.0"}], with a comma after every
        // element except the last.
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        for (int i = 0; i < bundles.size(); i++) {
            builder.append("{");
            builder.append("\"name\":");
            builder.append("\"");
            builder.append(bundles.get(i).getName());
            builder.append("\"");
            builder.append(",\"version\":");
            builder.append("\"");
            builder.append(bundles.get(i).getVersion());
            builder.append("\"");
            builder.append("}");
            if (i != bundles.size() - 1) {
                builder.append(",");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    @Override
    @JavascriptInterface
    public String queryPluginInfo(String pluginName) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17200, this, new Object[]{pluginName}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // Returns a single JSON object for the first plugin whose name equals pluginName. When
        // nothing matches, the builder stays empty and the result is "".
        PluginManager manager = PluginManager.getInstance();
        if (null == manager) return "";
        List<PluginBundle> bundles = manager.getPlugins();
        if (bundles.isEmpty()) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bundles.size(); i++) {
            if (pluginName.equals(bundles.get(i).getName())) {
                builder.append("{");
                builder.append("\"name\":");
                builder.append("\"");
                builder.append(bundles.get(i).getName());
                builder.append("\"");
                builder.append(",\"version\":");
                builder.append("\"");
                builder.append(bundles.get(i).getVersion());
                builder.append("\"");
                builder.append("}");
                break;
            }
        }
        return builder.toString();
    }

    @Override
    @JavascriptInterface
    public void linkSyncStatus(Object params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17202, this, new Object[]{params}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }

    @Override
    @JavascriptInterface
    public void registerTraceNodes(Object params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17201, this, new Object[]{params}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }


    @Override
    public boolean deleteDestFile(Object dest) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17203, this, new Object[]{dest}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        // On API 23 and below, the owner's read, write and execute bits are first set on the file
        // and on each parent via chmod. A failure there is only printed and deletion still
        // proceeds.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            try {
                chmod(new File((String) dest));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // dest must be a String path; any other type fails the cast and the method returns false.
        // FileUtil.deleteFile runs twice, and the value reported is that of the second call.
        try {
            FileUtil.deleteFile((String) dest);
            return FileUtil.deleteFile((String) dest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isOpenSignInNotice() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17205, this, new Object[]{}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        // The local answer is false.
        return false;
    }

    @Override
    public String h5ParamsDoSign(Object params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17204, this, new Object[]{params}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // params is a JSON list of name/value pairs. The filtered list plus appended device and
        // account pairs is signed by FeedUrlUtils.signParams. Any exception on the way, such as
        // params not being a String, falls back to the superclass signing.
        try {
            List<NameValueUtils.NameValuePair> list = JSONUtils.fromJsonList((String) params, NameValueUtils.NameValuePair.class);

            if (list != null && !list.isEmpty()) {
                Iterator<NameValueUtils.NameValuePair> iterator = list.iterator();
                NameValueUtils.NameValuePair pair;
                while (iterator.hasNext()) {
                    pair = iterator.next();
                    // Removes through the iterator so the list can be changed while being walked.
                    // Pairs named "_", "id" and "dtu" leave only "id".
                    if ("_".equals(pair.getName()) || "dtu".equals(pair.getName())) {
                        iterator.remove();
                    }
                }
            }

            if (list == null) list = new ArrayList<>();
            // The pairs are added only when an application context exists; otherwise just the
            // caller's remaining pairs are signed. Because they are added after filtering, a
            // caller's own "tk" is kept alongside the new one.
            if (AppHelper.getAppContext() != null) {
                list.add(new NameValueUtils.NameValuePair("tk", InnoMain.loadInfo(AppHelper.getAppContext())));
                list.add(new NameValueUtils.NameValuePair("tuid", InnoMain.loadTuid(AppHelper.getAppContext())));
                list.add(new NameValueUtils.NameValuePair("oaid", JFIdentifierManager.getInstance().getOaid()));
                list.add(new NameValueUtils.NameValuePair("deviceCode", DeviceUtils.getDeviceId(AppHelper.getAppContext())));
                list.add(new NameValueUtils.NameValuePair("version", AppUtils.getVersionCode() + ""));
                list.add(new NameValueUtils.NameValuePair("os", "android"));
                list.add(new NameValueUtils.NameValuePair("token", ServiceLocator.getAccountService().getUser(AppHelper.getAppContext()).getToken()));
                list.add(new NameValueUtils.NameValuePair("xhi", "200"));
                list.add(new NameValueUtils.NameValuePair("distinct_id", DeviceUtils.getSystemAndroidId()));
            }

            return FeedUrlUtils.signParams(list);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.h5ParamsDoSign(params);
    }

    @Override
    public void notifyFreeAmount(int amount) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17227, this, new Object[]{Integer.valueOf(amount)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // The superclass handles the amount first; the page is then told through the
        // notifyFreeAmount action with the amount under "value".
        super.notifyFreeAmount(amount);
        View srcVew = getLocalCompareView();
        if (srcVew != null) {
            String action = CONTENT_H5BRIDGE
                    + "?action=" + METHOD_CONTENT_NOTIFY_FREE_AMOUNT
                    + "&value=" + amount;
            BridgeUtil.processUrl(new IViewImpl(srcVew), action);
        }
    }

    @Override
    public void oneKeyReward(int amount) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17228, this, new Object[]{Integer.valueOf(amount)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // Same order as notifyFreeAmount: superclass first, then the oneKeyReward action with the
        // amount under "amount".
        super.oneKeyReward(amount);
        View srcVew = getLocalCompareView();
        if (srcVew != null) {
            String action = CONTENT_H5BRIDGE
                    + "?action=" + METHOD_ONE_KEY_REWARD
                    + "&amount=" + amount;
            BridgeUtil.processUrl(new IViewImpl(srcVew), action);
        }
    }

    @Override
    public void goWebActivity(String url) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17207, this, new Object[]{url}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // Routes with the application object rather than the host view's context, so it works even
        // without a view. The URL travels under "field_url".
        Bundle bundle = new Bundle();
        bundle.putString("field_url", url);
        Router.build("qkan://app/web").with(bundle).go(App.get());
    }

    @Override
    public void setCanRefresh(String canRefresh) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17208, this, new Object[]{canRefresh}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // canRefresh is appended without URL encoding, so it must already be URL-safe, such as
            // "1" or "true".
            String action = CONTENT_H5BRIDGE
                    + "?action=setCanRefresh"
                    + "&canRefresh=" + canRefresh;
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public Object getAuthDeviceInfo(Object dataJson) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17209, this, new Object[]{dataJson}, Object.class);
            if (patchResult.handled && !patchResult.threw) {
                return patchResult.value;
            }
        }
        // dataJson is not read. The model is a fresh snapshot: location index 0 becomes lat and
        // index 1 becomes lon. Root and emulator checks map to "1" for yes and "2" for no, and os
        // is fixed at "1".
        AuthDeviceModel model = new AuthDeviceModel();
        ContextWrapper context = AppHelper.getAppContext();
        double[] location = LocationUtils.getLocation(context);
        model.os = "1";
        model.model = DeviceUtils.getDeviceModel();
        model.imei = DeviceUtils.getDeviceId(context);
        model.lon = String.valueOf(location[1]);
        model.lat = String.valueOf(location[0]);
        model.time = String.valueOf(LocaleTimeManager.getInstance().getLocaleTimeOrNow());
        model.root = DeviceCheckUtils.isRooted() ? "1" : "2";
        model.fiction = DeviceCheckUtils.isEmulator() ? "1" : "2";
        return model;
    }

    @Override
    @JavascriptInterface
    public ApiResponse.LocalContacts getLocalContacts(Object paramsJson) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17210, this, new Object[]{paramsJson}, ApiResponse.LocalContacts.class);
            if (patchResult.handled && !patchResult.threw) {
                return (ApiResponse.LocalContacts)patchResult.value;
            }
        }
        // Every no-data case returns null rather than an empty result. These cases are no app
        // context, READ_CONTACTS not granted, nothing read, or only null entries.
        ContextWrapper context = AppHelper.getAppContext();
        if (context == null) return null;

        List<ApiResponse.LocalContactModel> localContactsList = null;
        if (!hasPermission(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        }

        List<ContactModel> contactModels = ContactUtil.readContact(context);
        if (contactModels == null || contactModels.isEmpty()) return null;

        localContactsList = new ArrayList<>();
        // Null contacts are skipped. A contact with an empty name keeps name unset, and a contact
        // without a phone list keeps telephones unset.
        for (ContactModel model : contactModels) {
            if (model == null) continue;
            ApiResponse.LocalContactModel localContactModel = new ApiResponse.LocalContactModel();
            if (!TextUtils.isEmpty(model.getName())) {
                localContactModel.name = model.getName();
            }
            if (model.getPhoneNumbers() != null) {
                List<String> phoneNumbers = model.getPhoneNumbers();
                localContactModel.telephones = phoneNumbers.toArray(new String[phoneNumbers.size()]);
            }
            localContactsList.add(localContactModel);
        }

        // This check catches input that held only null entries. For example, two null contacts
        // leave the list empty and the method returns null.
        if (localContactsList != null && localContactsList.size() > 0) {
            ApiResponse.LocalContacts localContacts = new ApiResponse.LocalContacts();
            localContacts.contacts = localContactsList.toArray(new ApiResponse.LocalContactModel[localContactsList.size()]);
            return localContacts;
        }

        return null;
    }

    private boolean hasPermission(Context context, String permission) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(2, 17211, this, new Object[]{context, permission}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        // Below API 23, permissions are granted at install time, so no runtime check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public ApiResponse.AuthTypesResult getLoanAuthTypes(Object symbolsJson) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17212, this, new Object[]{symbolsJson}, ApiResponse.AuthTypesResult.class);
            if (patchResult.handled && !patchResult.threw) {
                return (ApiResponse.AuthTypesResult)patchResult.value;
            }
        }
        // Returns the same six auth type names on every call; symbolsJson is not read.
        ApiResponse.AuthTypesResult authTypesResult = new ApiResponse.AuthTypesResult();
        authTypesResult.authTypes = new String[]{"idcard", "carrier", "fund", "security", "bank", "taobao"};
        return authTypesResult;
    }


    @Override
    public boolean enableAuthorRecommendation(String authorId) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17222, this, new Object[]{authorId}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        // Delegates to ContentSwitch; authorId is passed through unchanged.
        return ContentSwitch.getInstance().isAuthorRecommendationEnabled(authorId);
    }

    @Override
    public boolean enableSwitchFeature(String key) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17223, this, new Object[]{key}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        // Only the key "content_reward" is recognised. Every other key, empty or not, gets false.
        if (TextUtils.isEmpty(key)) return false;

        if ("content_reward".equals(key)) {
            return ContentSwitch.getInstance().isContentRewardEnabled();
        }
        return false;
    }

    @Override
    public void rewardMessageBox(int dy) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17224, this, new Object[]{Integer.valueOf(dy)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View srcVew = getLocalCompareView();
        if (srcVew != null) {
            // The dy argument is sent under "value" in the rewardMessageBox action.
            String action = CONTENT_H5BRIDGE
                    + "?action=" + METHOD_CONTENT_REWARD
                    + "&value=" + dy;
            BridgeUtil.processUrl(new IViewImpl(srcVew), action);
        }
    }

    @Override
    public void getContentBridge(final String tag, ResultCallback<String> callback) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17225, this, new Object[]{tag, callback}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }

    private String replaceHttp2Https(String originalUrl) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(2, 17245, this, new Object[]{originalUrl}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        try {
            Uri uri = Uri.parse(originalUrl);
            String host = uri.getHost();
            if (hostsList.contains(host)) {
                return originalUrl.replace("http://", "https://");
            }
        } catch (Exception e) {
        }
        return originalUrl;
    }

    /**
     * Filled by the instance initializer right below. Field initializers and initializer blocks
     * run during construction, so the list is ready before any method call, even though it is
     * declared after replaceHttp2Https.
     */
    private List<String> hostsList = Collections.synchronizedList(new ArrayList<String>());
    {
        hostsList.add("api.newsapp.example");
    }

    @Override
    @JavascriptInterface
    public void getPreloadData(String cacheKey, ResultCallback<String> callback) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17236, this, new Object[]{cacheKey, callback}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // For an empty key the callback receives null, so callback must not be null in that case.
        // A non-empty key gets no local reply.
        if (TextUtils.isEmpty(cacheKey)) {
            callback.action(null);
            return;
        }
    }

    private boolean getSIgnNoticeIsOpen() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(2, 17206, this, new Object[]{}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        // The local answer is false.
        return false;
    }

    @Override
    public void getTopicDetail() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17238, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // Carries no parameters; the receiver supplies the topic detail itself.
            String action = CONTENT_H5BRIDGE + "?action=getTopicDetail";
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public void setContentHeight(int headerHeight, int screenHeight) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17239, this, new Object[]{Integer.valueOf(headerHeight), Integer.valueOf(screenHeight)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            // headerHeight goes under "height" and screenHeight under "screenHeight". For example
            // (120, 1920) gives "&height=120&screenHeight=1920".
            String action = CONTENT_H5BRIDGE + "?action=setContentHeight" + "&height=" + headerHeight + "&screenHeight=" + screenHeight;
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public int getRequestedOrientation(Activity activity) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17214, this, new Object[]{activity}, int.class);
            if (patchResult.handled && !patchResult.threw) {
                return (int)patchResult.value;
            }
        }
        // Returns the current Configuration.orientation, such as ORIENTATION_PORTRAIT (1) or
        // ORIENTATION_LANDSCAPE (2), rather than a requested ActivityInfo value. A null activity
        // gives -1.
        if (null == activity) return -1;
        return activity.getResources().getConfiguration().orientation;
    }

    @Override
    @JavascriptInterface
    public void setRequestedOrientation(Activity activity, int orientation) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17215, this, new Object[]{activity, Integer.valueOf(orientation)}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // A null activity is ignored. Otherwise the value is handed to
        // Activity.setRequestedOrientation unchanged.
        if (null == activity) return;
        activity.setRequestedOrientation(orientation);
    }

    @Override
    public String encodeCpcReqId(String params, String sign) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17216, this, new Object[]{params, sign}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // Returns "" unless the CPC switch is on and a host view with a context exists. The
        // context is only checked, and sign is not read.
        String data = "";
        if (ContentSwitch.getInstance().isCpcEnabled()) {
            View localCompareView = getLocalCompareView();
            Context context = localCompareView != null ? localCompareView.getContext() : null;
            if (context != null) {
                data = SecurePayloadUtils.buildRequestIdPayload(params);
            }
        }
        return data;
    }

    @Override
    public String encodeCpcReqBody(String json, String sign) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17217, this, new Object[]{json, sign}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // Encryption uses the host view's context and the application's package name. It returns
        // "" when the switch is off or no view is held.
        String data = "";
        if (ContentSwitch.getInstance().isCpcEnabled()) {
            View localCompareView = getLocalCompareView();
            Context context = localCompareView != null ? localCompareView.getContext() : null;
            if (context != null) {
                data = SecurePayloadUtils.encryptPayload(context, json, AppHelper.getAppContext().getPackageName());
            }
        }
        return data;
    }

    @Override
    public String decodeCpcResBody(String data, String sign) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17218, this, new Object[]{data, sign}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // This is the decrypting counterpart of encodeCpcReqBody, with the same context, package
        // name and switch conditions; it yields "" when those are not met.
        String json = "";
        if (ContentSwitch.getInstance().isCpcEnabled()) {
            View localCompareView = getLocalCompareView();
            Context context = localCompareView != null ? localCompareView.getContext() : null;
            if (context != null) {
                json = SecurePayloadUtils.decryptPayload(context, data, AppHelper.getAppContext().getPackageName());
            }
        }
        return json;
    }

    @Override
    public String isCPCVersion(String params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17219, this, new Object[]{params}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // Unlike the other CPC calls, this one needs no host view; only the switch decides whether
        // a payload is built.
        String data = "";
        if (ContentSwitch.getInstance().isCpcEnabled()) {
            data = SecurePayloadUtils.buildSwitchPayload(params);
        }
        return data;
    }

    @Override
    public void checkAndReequestSdcardPermission() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17220, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }

    @Override
    public void gotoAuthorList() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17221, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // Routes from the host view's context. Without a view, no navigation happens.
        Context context = null;
        View localCompareView = getLocalCompareView();
        if (localCompareView != null) {
            context = localCompareView.getContext();
        }
        if (context != null) {
            Router.build("qkan://app/media_catalog").go(context);
        }
    }

    @Override
    public void toast(String params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17240, this, new Object[]{params}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // params must be a JSON object. Its "info" value is shown as a toast using the application
        // object, so {"info":"Saved"} shows "Saved". Missing or empty text shows nothing.
        if (TextUtils.isEmpty(params)) return;
        HashMap<String, String> map = JSONUtils.fromJson(params, HashMap.class);
        if (null == map) return;
        String content = map.get("info");
        if (TextUtils.isEmpty(content)) return;
        MsgUtils.showToast(App.get(), content);
    }

    @Override
    public void localClear(String params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17241, this, new Object[]{params}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        if (TextUtils.isEmpty(params)) return;
        if (TextUtils.isEmpty(params)) return;
        // Deletes the LOCALE_DIR file whose name equals the "key" field. For example
        // {"key":"draft"} removes the file written by localWrite("draft", ...). Because matching
        // is done by listing, only a direct child of the directory can be removed.
        HashMap<String, String> map = JSONUtils.fromJson(params, HashMap.class);
        if (null == map) return;
        final String key = map.get("key");
        if (TextUtils.isEmpty(key)) return;
        File fileDir = new File(AppPrefKeys.LOCALE_DIR);
        if (fileDir.exists() && fileDir.isDirectory()) {
            File[] files = fileDir.listFiles(
                    new FilenameFilter() {
                        public static MethodTrampoline sMethodTrampoline;

                        @Override
                        public boolean accept(File dir, String name) {
                            if (sMethodTrampoline != null) {
                                final TrampolineResult filterResult = sMethodTrampoline.invoke(1, 17250, this, new Object[]{dir, name}, boolean.class);
                                if (filterResult.handled && !filterResult.threw) {
                                    return (boolean)filterResult.value;
                                }
                            }
                            return key.equals(name);
                        }
                    }
            );
            if (files != null && files.length > 0) {
                if (files[0].exists()) {
                    files[0].delete();
                }
            }
        }
    }

    @Override
    public void router(String params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17242, this, new Object[]{params}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        if (TextUtils.isEmpty(params)) return;
        HashMap<String, String> map = JSONUtils.fromJson(params, HashMap.class);
        if (null == map) return;
        if (TextUtils.isEmpty(map.get("url"))) return;
        View localCompareView = getLocalCompareView();
        if ((localCompareView != null ? localCompareView.getContext() : null) == null) return;
    }

    @Override
    public int copyToClipboard(String params) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17243, this, new Object[]{params}, int.class);
            if (patchResult.handled && !patchResult.threw) {
                return (int)patchResult.value;
            }
        }
        // Returns 1 when text was placed on the clipboard under the label "data", and 0 otherwise.
        // So {"content":"abc"} returns 1, while a missing view or empty content returns 0.
        if (TextUtils.isEmpty(params)) return 0;
        HashMap<String, String> map = JSONUtils.fromJson(params, HashMap.class);
        if (null == map) return 0;
        String content = map.get("content");
        if (TextUtils.isEmpty(content)) return 0;
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            ((ClipboardManager) localCompareView.getContext().getSystemService(Context.CLIPBOARD_SERVICE))
                    .setPrimaryClip(ClipData.newPlainText("data", content));
            return 1;
        }
        return 0;
    }

    @Override
    public void getFreeRewardStatus(String flag, ResultCallback<Integer> callback) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17229, this, new Object[]{flag, callback}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // The superclass runs first. The route for getFreeRewardStatus is then looked up and its
        // msg is parsed as an integer for the callback; code is not read. No view or no router
        // means the callback is not invoked from here.
        super.getFreeRewardStatus(flag, callback);
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            IViewImpl impl = new IViewImpl(localCompareView);
            IBridgeComponent.IParams urlParams = BridgeUtil.getUrlParams(CONTENT_H5BRIDGE + "?action=getFreeRewardStatus");
            IBridgeComponent.IRouter routerFromUrlHost = BridgeUtil.getRouterFromUrlHost(CONTENT_H5BRIDGE + "?action=getFreeRewardStatus");
            if (routerFromUrlHost != null) {
                routerFromUrlHost.process(impl, urlParams, (code, msg) -> {
                    if (null != callback) {
                        callback.action(Integer.parseInt(msg));
                    }
                });
            }
        }
    }

    @Override
    public boolean isPluginExist(String name) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17231, this, new Object[]{name}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        if (TextUtils.isEmpty(name)) return false;
        // A plugin counts as present if it is registered or installed, and either one is enough.
        return PluginManager.getInstance().hasRegisteredPlugin(name) || PluginManager.getInstance().isInstalled(name);
    }

    @Override
    public String getSwitchFeature(String key) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17189, this, new Object[]{key}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // Serialises the FeaturesItemModel for key to JSON, or returns "" when the switch service
        // has none.
        FeaturesItemModel model = ServiceManager.getService(SwitchApi.class).getFeature(key);

        if (model == null) return "";
        return JSONUtils.toJson(model);
    }

    @Override
    public void login() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17230, this, new Object[]{}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // The superclass handles login first, then the page side is told through the login action.
        super.login();
        View localCompareView = getLocalCompareView();
        if (null != localCompareView) {
            String action = CONTENT_H5BRIDGE + "?action=" + METHOD_LOGIN;
            BridgeUtil.processUrl(new IViewImpl(localCompareView), action);
        }
    }

    @Override
    @JavascriptInterface
    public String newReadCache(String key) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17234, this, new Object[]{key}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // A missing key reads as "" rather than null.
        return MmkvUtil.getInstance().getString(key, "");
    }

    @Override
    @JavascriptInterface
    public void newWriteCache(String key, String value) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17235, this, new Object[]{key, value}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // Stores the value in MMKV, where newReadCache finds it under the same key.
        MmkvUtil.getInstance().putString(key, value);
    }

    // recursively grants the owner access to the file and its parent directories
    private void chmod(File destFile) throws IOException {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(2, 17191, this, new Object[]{destFile}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
        // Recursion ends when getParentFile returns null at the top of the path. Each level gets
        // owner-only flags, so /a/b/c updates c, b, a and /.
        if (destFile == null) return;
        destFile.setReadable(true, true);
        destFile.setWritable(true, true);
        destFile.setExecutable(true, true);
        chmod(destFile.getParentFile());
    }

    @Override
    public String onArtShowBigImageClick(String show) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17213, this, new Object[]{show}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // The content switch is turned on before the superclass handles the click, so that
        // handling already sees it enabled.
        ContentSwitch.getInstance().setEnabled(true);
        return super.onArtShowBigImageClick(show);
    }

    @Override
    public boolean isWebHeadViewHide() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17193, this, new Object[]{}, boolean.class);
            if (patchResult.handled && !patchResult.threw) {
                return (boolean)patchResult.value;
            }
        }
        View localCompareView = getLocalCompareView();
        if (localCompareView != null) {
            localCompareView.getContext();
        }
        // The answer comes from the superclass; the host view's context is fetched but not used.
        return super.isWebHeadViewHide();
    }

    @Override
    public Object qttMonitorSdkInit() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17237, this, new Object[]{}, Object.class);
            if (patchResult.handled && !patchResult.threw) {
                return patchResult.value;
            }
        }
        // The local answer is null.
        return null;
    }

    @Override
    public void rebindWechatAsync(WechatBindCallback callback) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17185, this, new Object[]{callback}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }

    @Override
    public void showSendCommentDialog(String params, ResultCallback<String> callback) {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17244, this, new Object[]{params, callback}, void.class);
            if (patchResult.handled && !patchResult.threw) {
                return;
            }
        }
    }

    @Override
    public String userGradeSkin() {
        if (sMethodTrampoline != null) {
            final TrampolineResult patchResult = sMethodTrampoline.invoke(1, 17194, this, new Object[]{}, String.class);
            if (patchResult.handled && !patchResult.threw) {
                return (String)patchResult.value;
            }
        }
        // The local answer is an empty JSON object.
        return "{}";
    }
}

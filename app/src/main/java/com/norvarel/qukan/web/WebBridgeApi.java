/*
 * Defines the native side of a bridge for H5 pages as an abstract base class whose methods a
 * subclass overrides. When no patch intercepts a call, nearly every method body is empty or
 * returns a fixed default: null, an empty string, false or 0. Any further behavior has to come
 * from an override or a patch. The only state the methods share is the static sMethodTrampoline.
 * Each hooked method reads it at the top and hands it the receiver, a boxed argument array and its
 * return type. Only the permission, orientation and rendering-completed methods do work of their
 * own. requestPermissions and checkPermissions both pass each entry through the private
 * isPermissionGranted, and the one-argument onH5RenderingCompleted forwards to the deprecated
 * no-argument form.
 */
package com.norvarel.qukan.web;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.norvarel.framework.core.callback.ResultCallback;
import com.norvarel.framework.web.bridge.model.ResponseItem;
import com.norvarel.open.averse.RiskAverseManager;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.web.api.model.ApiRequest;
import com.norvarel.qukan.web.api.model.ApiResponse;
import com.norvarel.qukan.web.model.CallbackResult;
import com.norvarel.qukan.web.model.DownLoadResponseItem;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Base bridge between H5 pages and native code. Every method first hands the call
 * to an installed hot patch, if any, and only runs its own body when the patch lets it.
 */
public abstract class WebBridgeApi {
    /**
     * Process-wide hook used by every instance; while it is null each method runs its own body
     * directly. Each method copies it into a local first, so the null check and the invoke call
     * see the same reference even if another thread reassigns the field in between.
     */
    public static MethodTrampoline sMethodTrampoline;

    public WebBridgeApi() {
    }

    /** Whether this api serves the page shown in the view (ViewBinder looks bindings up by it). */
    public boolean matchWebview(android.view.View target) {
        // Never consults the trampoline, unlike every other concrete method here, so a patch
        // cannot change this answer; an instance that does not override it matches no view at all.
        return false;
    }

    /**
     * Abstract, so it has no trampoline check; what happens depends entirely on the concrete
     * subclass's implementation.
     */
    public abstract void rewardIsView(boolean isView, int rewardType);

    /**
     * Also abstract with no patch hook; every concrete subclass must supply a body.
     */
    public abstract void callRefreshHide();

    /**
     * Unpatched, it returns null for every key. localWrite below stores nothing, so a value
     * written and then read back through the base bodies alone is never found.
     */
    public String localRead(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Like every other public method it passes 1 first, then this method's numeric id, the
            // receiver, the key boxed in a one-element array, and String.class so the patch knows
            // the expected return type.
            TrampolineResult patch = trampoline.invoke(1, 26415, this, new Object[]{key}, String.class);
            // Only a result that is patched and not marked callOriginal replaces the body. A
            // patched result with callOriginal set, or an unpatched one, falls through to the code
            // below.
            if (patch.patched && !patch.callOriginal) {
                // The cast expects the patch to hand back a String or null; any other type throws
                // ClassCastException at this point.
                return (String) patch.result;
            }
        }

        return null;
    }

    /**
     * Unpatched, the pair is dropped and nothing is stored, so localRead cannot return it later.
     */
    public void localWrite(String key, String value) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Void.TYPE marks the call as returning nothing, and on the early return the patch's
            // result object is ignored.
            TrampolineResult patch = trampoline.invoke(1, 26414, this, new Object[]{key, value}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, nothing is stored, and readPreference then answers with an empty string rather
     * than the value written here.
     */
    public void writePreference(String key, String value) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26469, this, new Object[]{key, value}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns null when unpatched, matching localRead, so callers must treat null as a cache miss.
     */
    public String newReadCache(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26416, this, new Object[]{key}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return null;
    }

    /**
     * The base body is empty, so both key and value are discarded unless a patch or override keeps
     * them.
     */
    public void newWriteCache(String key, String value) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26417, this, new Object[]{key, value}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, nothing is cleared; with only the base bodies there is also nothing stored that
     * could be cleared.
     */
    public void localClear(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26568, this, new Object[]{key}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Defaults to an empty string, unlike localRead and newReadCache, which return null, so a
     * caller that tests only for null sees a value here even when nothing was stored.
     */
    public String readPreference(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26470, this, new Object[]{key}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Unpatched, no page opens; navigation to the url only happens through an override or a patch.
     */
    public void goWebActivity(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26516, this, new Object[]{url}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The title reaches the patch unchanged; without a patch or override the call has no visible
     * effect.
     */
    public void setWebTitle(String title) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26517, this, new Object[]{title}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns false unless patched or overridden. The object is forwarded as is, with no type
     * check before it reaches the patch.
     */
    public boolean getTargetApkLaunch(Object object) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // Boolean.TYPE tells the patch a primitive is expected. The cast result is then
            // unboxed, so a patch must return a non-null Boolean; null would throw
            // NullPointerException instead of yielding false.
            TrampolineResult patch = trampoline.invoke(1, 26501, this, new Object[]{object}, Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Reports false when unpatched, which a caller cannot tell apart from a delete that was
     * attempted and failed.
     */
    public boolean deleteDestFile(Object object) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26502, this, new Object[]{object}, Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Answers false for any package name, including null or an empty string, unless patched or
     * overridden.
     */
    public boolean checkAppExist(String packagename) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26446, this, new Object[]{packagename}, Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Unpatched, no install starts and nothing reports back to the caller.
     */
    public void installApk(String apkName) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26481, this, new Object[]{apkName}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * All three arguments go to the patch in declaration order. Unpatched, the listener is never
     * called, so a page waiting for a share result receives none.
     */
    public void share(String channel, String param, WebBridgeApi.ShareListener listener) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26482, this, new Object[]{channel, param, listener}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Takes no arguments, so the patch receives an empty array rather than null.
     */
    public void shareAudio() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26483, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The callback is never invoked by the base body; any DownLoadResponseItem has to come from an
     * override or a patch.
     */
    public void downloadApk(Object param, ResultCallback<DownLoadResponseItem> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26499, this, new Object[]{param, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, nothing opens and the Integer callback never fires.
     */
    public void openAccountAuthPlatform(Object param, ResultCallback<Integer> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26519, this, new Object[]{param, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, no recognition runs and the JSONObject callback is never called.
     */
    public void openFaceRecognition(Object param, ResultCallback<JSONObject> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26520, this, new Object[]{param, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Same shape as openFaceRecognition: the base body neither does any work nor calls back.
     */
    public void openOcrRecognition(Object param, ResultCallback<JSONObject> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26521, this, new Object[]{param, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns null unless patched. Object.class lets the patch return any reference, so the cast
     * below cannot fail.
     */
    public Object checkPlugin(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26513, this, new Object[]{param}, Object.class);
            if (patch.patched && !patch.callOriginal) {
                return (Object) patch.result;
            }
        }

        return null;
    }

    /**
     * Null by default; callers need a null check before using the result.
     */
    public Object getCommonMsg() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26442, this, new Object[0], Object.class);
            if (patch.patched && !patch.callOriginal) {
                return (Object) patch.result;
            }
        }

        return null;
    }

    /**
     * Null when unpatched, not an empty string, so callers that only test for emptiness would hit
     * a NullPointerException.
     */
    public String getDistinctId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26419, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return null;
    }

    /**
     * Returns 0 by default. A patch must return a non-null Integer, because the result is unboxed
     * to int.
     */
    public int isDangerAndroid() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26420, this, new Object[0], Integer.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Integer) patch.result;
            }
        }

        return 0;
    }

    /**
     * The default is an empty string for every param, including null.
     */
    public String getABSupportAndroid(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26461, this, new Object[]{param}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Still reached through the one-argument overload below, which calls it whenever that
     * overload's own patch lets the body run. It then consults the trampoline again under its own
     * id, so a patch can intercept at either step.
     */
    @Deprecated
    public void onH5RenderingCompleted() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26458, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The callback parameter here is a String, not a callback object. The base body does nothing
     * with it.
     */
    public void getContacts(String callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26454, this, new Object[]{callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, the message is dropped without any reaction.
     */
    public void onH5Notify(String msg) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26459, this, new Object[]{msg}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Neither the String callback nor statusCallback is used by the base body, so no like status
     * is reported without an override or a patch.
     */
    public void getAsynIsLike(String callback, WebBridgeApi.LikeStatusCallback statusCallback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26453, this, new Object[]{callback, statusCallback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns 0 for every localid unless patched or overridden.
     */
    public int displayLike(String localid) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26429, this, new Object[]{localid}, Integer.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Integer) patch.result;
            }
        }

        return 0;
    }

    /**
     * False unless patched or overridden; installShortCut below does nothing in its base body
     * either.
     */
    public boolean hasShortCut() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26445, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * The int is boxed with new Integer because the argument array can only hold objects; the
     * patch receives an Integer.
     */
    public void installShortCut(int copy) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26444, this, new Object[]{new Integer(copy)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns null by default rather than an empty LocalContacts object, so callers must check for
     * null.
     */
    public ApiResponse.LocalContacts getLocalContacts(Object object) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26455, this, new Object[]{object}, ApiResponse.LocalContacts.class);
            if (patch.patched && !patch.callOriginal) {
                return (ApiResponse.LocalContacts) patch.result;
            }
        }

        return null;
    }

    /**
     * Unpatched, the string is ignored and no authorization flow starts.
     */
    public void addressAuthorization(String object) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26505, this, new Object[]{object}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * No work happens in the base body; the param only reaches a patch.
     */
    public void withdrawCash(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26464, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * An empty string by default, never null.
     */
    public String getRecommendVideos() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26452, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Null unless patched. The cast requires the patch to return an ApiResponse.AuthTypesResult or
     * null.
     */
    public ApiResponse.AuthTypesResult getLoanAuthTypes(Object object) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26526, this, new Object[]{object}, ApiResponse.AuthTypesResult.class);
            if (patch.patched && !patch.callOriginal) {
                return (ApiResponse.AuthTypesResult) patch.result;
            }
        }

        return null;
    }

    /**
     * Null by default; the object argument is forwarded to the patch untouched.
     */
    public Object getAuthDeviceInfo(Object object) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26525, this, new Object[]{object}, Object.class);
            if (patch.patched && !patch.callOriginal) {
                return (Object) patch.result;
            }
        }

        return null;
    }

    /**
     * Unpatched, the call returns without doing anything.
     */
    public void checkAuthUpgrade(Object object) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26527, this, new Object[]{object}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Empty string by default.
     */
    public String redPacketStatus() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26528, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Returns 0 by default; a patch must supply a non-null Integer because of the unboxing.
     */
    public int stepErrorHandle() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26530, this, new Object[0], Integer.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Integer) patch.result;
            }
        }

        return 0;
    }

    /**
     * False unless patched or overridden.
     */
    public boolean isPure() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26529, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Returns an empty string for any param when unpatched.
     */
    public String redPacketReward(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26543, this, new Object[]{param}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * The CallbackResult callback is never called by the base body, unlike checkAppExist, which at
     * least answers false at once.
     */
    public void checkAppIfInstalled(Object param, ResultCallback<CallbackResult> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26500, this, new Object[]{param, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns a String, not a boolean; it is empty by default for any param.
     */
    public String isCPCVersion(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26541, this, new Object[]{param}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * False unless patched or overridden.
     */
    public boolean isCommunityPullNewVersion() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26542, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Unpatched, it returns an empty string, not resBody unchanged, so the body is lost unless a
     * patch or override decodes it.
     */
    public String decodeCpcResBody(String resBody, String version) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26540, this, new Object[]{resBody, version}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Also yields an empty string rather than reqId when unpatched; version is ignored by the base
     * body.
     */
    public String encodeCpcReqId(String reqId, String version) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26538, this, new Object[]{reqId, version}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Same default as the other encode method: an empty string, so reqBody is not passed through
     * unchanged.
     */
    public String encodeCpcReqBody(String reqBody, String version) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26539, this, new Object[]{reqBody, version}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Does its own work when unpatched. It ignores a null activity, a null or empty array, and any
     * device below API 23, where nothing is requested. Otherwise it gathers the non-empty entries
     * that are not yet granted and asks for all of them in one request.
     */
    public void requestPermissions(Activity activity, String[] permissions) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26524, this, new Object[]{activity, permissions}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

        // A null activity ends the call before any permission is looked at.
        if (activity == null) {
            return;
        }

        // A null or empty array, or a device before API 23, falls through to the end with no
        // request made.
        if (permissions != null && permissions.length != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // only ask for the permissions that are not granted yet
                ArrayList<String> missing = new ArrayList<>();
                // Example: with permissions {CAMERA, "", READ_CONTACTS} and CAMERA already
                // granted, missing ends as [READ_CONTACTS]; the empty entry is skipped before
                // isPermissionGranted is reached.
                for (String permission : permissions) {
                    // The Activity serves as the Context here, and isPermissionGranted may itself
                    // be intercepted by the patch.
                    if (!TextUtils.isEmpty(permission) && !this.isPermissionGranted(activity, permission)) {
                        missing.add(permission);
                    }
                }

                // When every entry is already granted or empty, no request is made at all.
                if (missing == null || missing.isEmpty()) {
                    return;
                }

                // The list is copied into a String array sized to exactly the missing entries, and
                // the fixed value 10004 is passed along with it.
                RiskAverseManager.requestPermissions(activity, missing.toArray(new String[missing.size()]), 10004);
            }
        }

    }

    /**
     * The answer comes from the resource configuration, so it is the orientation currently in
     * effect, such as Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). A null
     * activity yields -1.
     */
    public int getRequestedOrientation(Activity activity) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26533, this, new Object[]{activity}, Integer.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Integer) patch.result;
            }
        }

        // -1 matches no Configuration orientation constant, so callers can tell the null-activity
        // case apart from a real orientation.
        return activity == null ? -1 : activity.getResources().getConfiguration().orientation;
    }

    /**
     * Passes orientation straight to Activity.setRequestedOrientation, which takes
     * ActivityInfo.SCREEN_ORIENTATION values; a null activity makes the call a no-op.
     */
    public void setRequestedOrientation(Activity activity, int orientation) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The int orientation is boxed so that it can travel in the argument array next to the
            // activity.
            TrampolineResult patch = trampoline.invoke(1, 26534, this, new Object[]{activity, new Integer(orientation)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

        if (activity != null) {
            activity.setRequestedOrientation(orientation);
        }

    }

    /**
     * False unless patched or overridden.
     */
    public boolean isCSIOpen() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26504, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Empty string by default for any param.
     */
    public String getDownloadProgressV2(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26536, this, new Object[]{param}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Both the activity and param reach the patch. Unpatched, the base body starts nothing and
     * returns an empty string.
     */
    public String downloadAndInstallV2(Activity activity, String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26535, this, new Object[]{activity, param}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Unpatched, no page opens.
     */
    public void goSignInDetailPage() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26512, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The param only reaches a patch; the base body is empty.
     */
    public void refreshBalloon(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26487, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * False unless patched or overridden.
     */
    public boolean isHasJsSdk() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26488, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Unpatched, nothing is sent.
     */
    public void usersSendSMS(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26507, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * False by default.
     */
    public boolean isOpenSignInNotice() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26509, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * height is boxed into an Integer for the patch; without a patch it is ignored.
     */
    public void sendTopHeight(int height) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26508, this, new Object[]{new Integer(height)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * False unless patched or overridden.
     */
    public boolean isTaskShowSignInNotice() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26511, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Unpatched, the param is ignored and no setting changes.
     */
    public void changeSignInNotice(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26510, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, no calendar event is added.
     */
    public void addCalendarEvent(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26506, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The base body does nothing with param.
     */
    public void activeKingCard(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26493, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * id and articleTitle go to the patch in that order; the base body does nothing.
     */
    public void gotoDetailActivity(String id, String articleTitle) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26491, this, new Object[]{id, articleTitle}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Takes no arguments, and unpatched nothing opens.
     */
    public void gotoAuthorList() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26546, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * False for every pluginName by default; queryPluginInfo below returns an empty string in the
     * same situation.
     */
    public boolean isPluginExist(String pluginName) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26563, this, new Object[]{pluginName}, Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Null by default.
     */
    public Object qttMonitorSdkInit() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26561, this, new Object[0], Object.class);
            if (patch.patched && !patch.callOriginal) {
                return (Object) patch.result;
            }
        }

        return null;
    }

    /**
     * Unpatched, nothing is preloaded.
     */
    public void preloadRecommendVideo(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26424, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The param is forwarded only to a patch.
     */
    public void sendVideoInfo(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26423, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, playback does not change.
     */
    public void changePlayVideo(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26425, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The base body ignores param.
     */
    public void sendNextVideo(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26427, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * pUrl and pTitle are handed to the patch together; without one no popup appears.
     */
    public void showPopup(String pUrl, String pTitle) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26435, this, new Object[]{pUrl, pTitle}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, there is nothing to hide because showPopup shows nothing either.
     */
    public void hidePopup() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26436, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, no list opens.
     */
    public void openCollectionList(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26426, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The base body preloads nothing.
     */
    public void preloadArtDetail(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26465, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * An empty string by default, never null.
     */
    public String getH5GlobalConfig() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26448, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * The report item is passed to the patch unchanged; unpatched, nothing is reported.
     */
    public void reportNew(ApiRequest.ReportItem reportItem) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26421, this, new Object[]{reportItem}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Takes seven arguments; position is boxed into an Integer and lands last in the array, after
     * the six strings in declaration order.
     */
    public void openviewFromRecommend(String from, String subid, String title, String nid, String slot, String shareurl, int position) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26430, this, new Object[]{from, subid, title, nid, slot, shareurl, new Integer(position)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Empty string by default.
     */
    public String getSignInPromptConfig() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26495, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * False unless patched or overridden.
     */
    public boolean isShowSignInPrompt() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26494, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Unpatched, the call has no effect.
     */
    public void onOpenSignInRemind() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26496, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The ShareCallback is never called by the base body, so none of its result codes arrives
     * without a patch or override.
     */
    public void shareDownApk(ApiRequest.ShareApkParams shareParamsItem, WebBridgeApi.ShareCallback shareCallback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26468, this, new Object[]{shareParamsItem, shareCallback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * False by default; getSwitchFeature below answers with an empty string in the same situation.
     */
    public boolean enableSwitchFeature(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26550, this, new Object[]{param}, Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Returns an empty string for any key unless patched.
     */
    public String getSwitchFeature(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26460, this, new Object[]{key}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * False for any param by default.
     */
    public boolean enableAuthorRecommendation(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26547, this, new Object[]{param}, Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * The amount is boxed into an Integer for the patch; the base body ignores it.
     */
    public void notifyFreeAmount(int amount) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26552, this, new Object[]{new Integer(amount)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Same as notifyFreeAmount: the amount is boxed and otherwise unused.
     */
    public void oneKeyReward(int amount) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26553, this, new Object[]{new Integer(amount)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Takes no arguments and has an empty base body.
     */
    public void tjcsLiveInfo() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26428, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, no login flow starts.
     */
    public void login() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26555, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The condition string is forwarded only to a patch.
     */
    public void keyboardAction(String condition) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26489, this, new Object[]{condition}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, nothing opens.
     */
    public void openPrivateChat() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26556, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The int type is boxed and sits second in the argument array, between userName and path.
     */
    public void launchMiniProgram(String userName, int type, String path, String extraData, String shareId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26484, this, new Object[]{userName, new Integer(type), path, extraData, shareId}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Empty string by default.
     */
    public String userGradeSkin() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26490, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Unpatched, nothing is reset for the key.
     */
    public void handleReset(String key) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26438, this, new Object[]{key}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Null by default, like getTk, whereas getMemberId falls back to an empty string.
     */
    public String getToken() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26441, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return null;
    }

    /**
     * Returns null unless patched or overridden.
     */
    public String getTk() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26418, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return null;
    }

    /**
     * Empty string by default, never null.
     */
    public String getMemberId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26515, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Returns 0 for any type unless patched.
     */
    public int handleGoodsResult(String type) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26571, this, new Object[]{type}, Integer.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Integer) patch.result;
            }
        }

        return 0;
    }

    /**
     * Unpatched, nothing is copied and 0 is returned.
     */
    public int copyToClipboard(String content) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26570, this, new Object[]{content}, Integer.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Integer) patch.result;
            }
        }

        return 0;
    }

    /**
     * The params string is forwarded as is; the base body routes nowhere.
     */
    public void router(String params) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26569, this, new Object[]{params}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * No toast is shown by the base body.
     */
    public void toast(String params) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26567, this, new Object[]{params}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The color string is forwarded without parsing; unpatched, the status bar is left unchanged.
     */
    public void setWebStatusBarColor(String color) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26486, this, new Object[]{color}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns nothing despite its name, so any detail has to be delivered by an override or a
     * patch.
     */
    public void getTopicDetail() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26565, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, no report is added.
     */
    public void addTopicReport(String content) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26572, this, new Object[]{content}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The param reaches only a patch.
     */
    public void openRecommend(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26431, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The base body ignores param.
     */
    public void scrollShowTitle(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26498, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Despite the is prefix it returns void, and the base body does nothing.
     */
    public void isOpenBox() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26497, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * False by default.
     */
    public boolean isWebHeadViewHide() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26485, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Unpatched, the call has no effect.
     */
    public void loadPageFinish() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26492, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * eventCount and timeSlot are boxed as Long and Integer, last in the array after the three
     * strings. The base body returns false.
     */
    public boolean eventAlert(String ruleName, String accId, String details, long eventCount, int timeSlot) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26447, this, new Object[]{ruleName, accId, details, new Long(eventCount), new Integer(timeSlot)}, Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * The amount is boxed for the patch and otherwise unused.
     */
    public void readTimerRewardTime(int amount) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26443, this, new Object[]{new Integer(amount)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns 0 for any version unless patched.
     */
    public int isTimeVersion(int version) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26432, this, new Object[]{new Integer(version)}, Integer.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Integer) patch.result;
            }
        }

        return 0;
    }

    /**
     * Returns void despite its name; time is boxed and only a patch sees it.
     */
    public void isSpecialShowBlankTimer(int time) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26439, this, new Object[]{new Integer(time)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Null by default for any url.
     */
    public String onArtShowBigImageClick(String url) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26531, this, new Object[]{url}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return null;
    }

    /**
     * height is boxed for the patch; the base body ignores it.
     */
    public void setNewsHeight(int height) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26437, this, new Object[]{new Integer(height)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns 0 unless patched or overridden.
     */
    public int personAbLogin() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26450, this, new Object[0], Integer.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Integer) patch.result;
            }
        }

        return 0;
    }

    /**
     * Returns 0 by default, like personAbLogin.
     */
    public int missionAbLogin() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26451, this, new Object[0], Integer.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Integer) patch.result;
            }
        }

        return 0;
    }

    /**
     * Only the callback is sent to the patch; with no patch the method returns at once.
     */
    public void rebindWechatAsync(WebBridgeApi.WechatBindCallback callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26449, this, new Object[]{callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * False unless patched or overridden.
     */
    public boolean newsDetailAdToSdk() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26466, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * The Integer callback is never invoked by the base body.
     */
    public void downloadFile(Object param, ResultCallback<Integer> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26480, this, new Object[]{param, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * url and callback go to the patch; the base body never calls back.
     */
    public void getFreeRewardStatus(String url, ResultCallback<Integer> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26554, this, new Object[]{url, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, nothing is logged.
     */
    public void postNativeLog(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26549, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The amount is boxed for the patch and otherwise unused.
     */
    public void rewardMessageBox(int amount) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26551, this, new Object[]{new Integer(amount)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The String callback is never called by the base body.
     */
    public void getContentBridge(String s, ResultCallback<String> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26548, this, new Object[]{s, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Private, yet still routed through the trampoline, so a patch can change the answer for
     * requestPermissions and checkPermissions, which both consult it for each entry.
     */
    private boolean isPermissionGranted(Context context, String permission) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            // The first trampoline argument here is 2, whereas the public methods pass 1.
            TrampolineResult patch = trampoline.invoke(2, 26523, this, new Object[]{context, permission}, Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        // The rules apply in order. A null context, or a null or empty permission, is never
        // granted. Below API 23 every non-empty permission counts as granted, because runtime
        // permission checks only exist from API 23. Otherwise the answer is whether
        // checkSelfPermission returned PackageManager.PERMISSION_GRANTED.
        return context == null || TextUtils.isEmpty(permission) ? false : (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? true : ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * True only when context is non-null, the array has at least one entry and every entry is
     * granted. A null or empty array gives false, not a vacuous true.
     */
    public boolean checkPermissions(Context context, String[] permissions) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26522, this, new Object[]{context, permissions}, Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        if (context == null) {
            return false;
        } else if (permissions != null && permissions.length != 0) {
            String[] permissionList = permissions;
            int count = permissions.length;

            // Stops at the first entry that is not granted. Example: {CAMERA, READ_CONTACTS} with
            // only READ_CONTACTS granted returns false after checking CAMERA alone. {CAMERA, ""}
            // also returns false, because an empty entry is never granted.
            for (int index = 0; index < count; ++index) {
                String permission = permissionList[index];
                if (!this.isPermissionGranted(context, permission)) {
                    return false;
                }
            }

            // Reached only after every entry passed; below API 23 that holds whenever all entries
            // are non-empty.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unpatched, the param is ignored.
     */
    public void onWinInMall(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26514, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Takes the flag as a String, and the base body does not parse it.
     */
    public void setCanRefresh(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26518, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Abstract, so every subclass decides how the comment dialog reports back through the
     * callback; no patch hook applies to it.
     */
    public abstract void showSendCommentDialog(String param, ResultCallback<String> callback);

    /**
     * Unlike the abstract showSendCommentDialog, it has a base body, but that body never calls the
     * callback.
     */
    public void openCommentDialog(String param, ResultCallback<Integer> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26564, this, new Object[]{param, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * height and count are each boxed, in that order; unpatched, neither is used.
     */
    public void setContentHeight(int height, int count) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26566, this, new Object[]{new Integer(height), new Integer(count)}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, no page opens.
     */
    public void openBlackListNativePage() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26532, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, the call has no effect.
     */
    public void onSignInSuccess() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26477, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The String callback is never invoked by the base body.
     */
    public void fastPublish(String content, ResultCallback<String> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26558, this, new Object[]{content, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Same shape as fastPublish: nothing is published and no callback fires without a patch or
     * override.
     */
    public void fastPublishImageVideo(String content, ResultCallback<String> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26559, this, new Object[]{content, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Same shape again; content and callback only reach a patch.
     */
    public void fastPublishVideo(String content, ResultCallback<String> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26562, this, new Object[]{content, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, nothing is reported.
     */
    public void logReport(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26472, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, the page does not go back.
     */
    public void pageBack() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26471, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The param reaches only a patch.
     */
    public void linkSyncStatus(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26476, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, no nodes are registered.
     */
    public void registerTraceNodes(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26475, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The base body ignores param.
     */
    public void linkReport(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26473, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Null by default.
     */
    public String getLinkTraceId() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26474, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return null;
    }

    /**
     * Does not use requestPermissions or checkPermissions; its base body is empty.
     */
    public void checkAndReequestSdcardPermission() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26544, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The param reaches only the patch. When the body runs, param is dropped and the no-argument
     * form is called, which consults the trampoline a second time under its own id.
     */
    public void onH5RenderingCompleted(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26456, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

        // This call is the only link between the two overloads; without it, a subclass that
        // overrides only the deprecated form would never hear about completion.
        onH5RenderingCompleted();
    }

    /**
     * Does not forward to either older overload, so a subclass that overrides only those gets no
     * signal from this one.
     */
    public void onH5RenderingCompletedV2(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26457, this, new Object[]{param}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Returns null for any url, data and type unless patched.
     */
    public String askAsynData(String url, String data, String type) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26433, this, new Object[]{url, data, type}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return null;
    }

    /**
     * encrypt is boxed into a Boolean as the fourth array element; whatever its value, the base
     * body returns null, like askAsynData.
     */
    public String askAsynDataEncrypt(String url, String data, String type, boolean encrypt) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26434, this, new Object[]{url, data, type, new Boolean(encrypt)}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return null;
    }

    /**
     * False by default for any param.
     */
    public boolean callQruntime(String param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26557, this, new Object[]{param}, Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * Only the callback is passed to the patch, and the base body never calls it.
     */
    public void chargeReward(ResultCallback<JSONObject> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26573, this, new Object[]{callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * The ResponseItem callback is never called by the base body.
     */
    public void getOauthCode(Object param, ResultCallback<ResponseItem> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26467, this, new Object[]{param, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Unpatched, no data is loaded and the callback stays silent.
     */
    public void getPreloadData(String param, ResultCallback<String> callback) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26560, this, new Object[]{param, callback}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * An empty string when unpatched, so no signature is produced for param.
     */
    public String h5ParamsDoSign(Object param) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26503, this, new Object[]{param}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Returns void despite its name; the base body does nothing.
     */
    public void hasCompleteGoldCoinDouble() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26479, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * False unless patched or overridden.
     */
    public boolean isCoinVersion() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26440, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * False by default.
     */
    public boolean isGoldCoinDouble() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26478, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * False by default, and nothing is launched.
     */
    public boolean jumpWxSweep() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26545, this, new Object[0], Boolean.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return (Boolean) patch.result;
            }
        }

        return false;
    }

    /**
     * url and title go to the patch in that order; unpatched, nothing opens.
     */
    public void openWebviewFromHtml(String url, String title) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26422, this, new Object[]{url, title}, Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Empty string for any pluginName by default, matching isPluginExist's false.
     */
    public String queryPluginInfo(String pluginName) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26462, this, new Object[]{pluginName}, String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Empty string by default.
     */
    public String queryPluginInfos() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26463, this, new Object[0], String.class);
            if (patch.patched && !patch.callOriginal) {
                return (String) patch.result;
            }
        }

        return "";
    }

    /**
     * Unpatched, no guide is shown.
     */
    public void showDetailPraiseGuide() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patch = trampoline.invoke(1, 26537, this, new Object[0], Void.TYPE);
            if (patch.patched && !patch.callOriginal) {
                return;
            }
        }

    }

    /**
     * Told whether the content is liked. Instances are only passed on, to a patch or to a subclass
     * override.
     */
    public interface LikeStatusCallback {
        void isLike(boolean isLike);
    }

    /**
     * Told how a share ended: a status code and a message. The base share body never calls it.
     */
    public interface ShareListener {
        void onResult(int status, String msg);
    }

    /**
     * Told whether the WeChat binding changed, with the server's response. The base
     * rebindWechatAsync never calls it.
     */
    public interface WechatBindCallback {
        void onResult(boolean wasChanged, Object response);
    }

    /**
     * An abstract class rather than an interface; subclasses must implement callBack, its only
     * abstract member.
     */
    public abstract static class ShareCallback {
        /**
         * A static hook separate from the outer class's sMethodTrampoline; assigning one leaves
         * the other unchanged.
         */
        public static MethodTrampoline sMethodTrampoline;
        /**
         * The codes 1, 2 and 3 name share success, download failure and share failure; nothing in
         * this class checks that callBack receives only these.
         */
        public static final int SHARE_RESULT_SHARE_SUCCESS = 1;
        public static final int SHARE_RESULT_DOWNLOAD_FAIL = 2;
        public static final int SHARE_RESULT_SHARE_FAIL = 3;

        public abstract void callBack(int result);

        public ShareCallback() {
        }
    }
}

/*
 * Drives playback through a QkRenderView engine view for the BaseVideoPlayer contract. openVideo
 * builds and configures the view, the three report methods give it a source to preload
 * (reportTimedEvent also starts it), and start, pause, stop, seekTo and release forward to it. The
 * view sends engine events back through the info and error listener interfaces, and this class
 * passes them on to the inherited listener while caching the buffer percentage and the video size.
 * Most methods first offer the call to the static sMethodTrampoline. Nearly everything depends on
 * openVideo having run first: until then renderView is null, and the guarded methods do nothing or
 * return zero, false or null.
 */
package com.norvarel.qukan.videoplayer.playback;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.IP2POnlineService;
import com.norvarel.qukan.videoplayer.ijk.RenderView;
import com.norvarel.qukan.videoplayer.player.BaseVideoPlayer;
import com.norvarel.qukan.videoplayer.player.PlayerConfig2;
import com.qukan.media.player.QkmPlayData;
import com.qukan.media.player.QkmPlayerView;
import com.qukan.media.player.utils.IQkmPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

public class QkMediaPlayer extends BaseVideoPlayer implements IQkmPlayer.OnInfoListener, IQkmPlayer.OnErrorListener {
    /**
     * Static hook checked at the start of most methods. When it is null, every call runs its local
     * body. A result that is intercepted but not consumed replaces the local body, and its value
     * becomes the method's result.
     */
    public static MethodTrampoline sMethodTrampoline;

    private static final String TAG = "a";
    /**
     * Last percentage pushed by onBufferingUpdate; getBufferedPercent reads it only while
     * renderView exists.
     */
    private int bufferPercent;
    /**
     * Latest config given to applyExtraConfig, or an empty object when null was given, so it is
     * non-null after the first call.
     */
    private JSONObject extraConfig;
    /**
     * Decides whether the preload paths offer the JSON source before the plain string. It is
     * written only when the config has an h265_switch key, so a config without that key keeps the
     * earlier value.
     */
    private boolean h265Enabled;
    /**
     * Engine view created by openVideo. It is null before that, and the null checks throughout
     * turn early calls into no-ops or zero results.
     */
    public QkRenderView renderView;
    /**
     * Scene string from openVideo, passed again by reportTimedEvent when it sets the view's extra
     * info.
     */
    private String sceneTag;
    /**
     * Source string from the latest preload call; reset and release do not clear it.
     */
    private String sourceUrl;
    /**
     * Last size forwarded to the listener. onVideoSizeChanged compares new reports against it, and
     * reset and prepareAsync zero it.
     */
    private int videoHeight;
    private int videoWidth;

    /**
     * Reads the SDK report from the given view. A null view gives null. A view with no report but
     * with play data gives a one-key object holding only the player type. If both the report and
     * the play data are null, the result is null.
     */
    private JSONObject buildSdkReport(QkmPlayerView paramQkmPlayerView) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 26347, this,
                    new Object[] {paramQkmPlayerView}, JSONObject.class);
            // Both flags are booleans, so the non-short-circuit & gives the same result as &&.
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return (JSONObject)trampolineResult.value;
        }
        if (paramQkmPlayerView == null)
            return null;
        JSONObject jSONObject = paramQkmPlayerView.QkmGetSdkReport();
        // Without an SDK report, at least report which player type was used
        if (jSONObject == null && paramQkmPlayerView.getPlayDat() != null) {
            jSONObject = new JSONObject();
            try {
                jSONObject.put("playertype", paramQkmPlayerView.getPlayDat().mMediaPlayerType);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return jSONObject;
    }

    /**
     * Reached from openVideo and applyPlayConfig only when the config's bufferSize is 0, so a
     * nonzero bufferSize skips P2P setup entirely. The library path comes from the
     * IP2POnlineService held by ServiceManager.
     */
    private void setupP2P(boolean paramBoolean1, boolean paramBoolean2) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 26333, this,
                    new Object[] {Boolean.valueOf(paramBoolean1),
                            Boolean.valueOf(paramBoolean2)}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        String p2pPath = null;
        // A failed lookup is logged and leaves the path null, which sends the call to the
        // QkmInitP2P(0) branch below.
        if (paramBoolean1)
            try {
                p2pPath = ServiceManager.getService(IP2POnlineService.class).getP2pPath();
            } catch (Throwable throwable) {
                Logger.d(getClass().getSimpleName(), throwable);
            }
        // P2P is only enabled when a library path is available
        if (paramBoolean1 && !TextUtils.isEmpty(p2pPath)) {
            this.renderView.QkmSetXunleiP2PLibPath(p2pPath);
            this.renderView.QkmInitP2P(1);
        } else {
            this.renderView.QkmInitP2P(0);
        }
    }

    /**
     * Static query that needs no player instance, which is why the hook is invoked with a null
     * receiver.
     */
    public static boolean isGLRenderSupported() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(9, 26330, null, new Object[0], boolean.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return ((Boolean)trampolineResult.value).booleanValue();
        }
        return QkmPlayerView.QkmIsGLRenderViewSupport();
    }

    /**
     * Returns whatever getRenderView gives, which is null until openVideo has created the view.
     */
    @Override
    public RenderView createPlayerEngine(Context paramContext) {
        return getRenderView(paramContext);
    }

    @Override
    public void start() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26340, this, new Object[0], void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null)
            this.renderView.QkmStart();
    }

    /**
     * Only the first argument reaches the engine.
     */
    @Override
    public void setVolume(float paramFloat1, float paramFloat2) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26359, this,
                    new Object[] {Float.valueOf(paramFloat1), Float.valueOf(paramFloat2)}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null) {
            this.renderView.QkmSetVolume(paramFloat1);
        }
    }

    /**
     * After the engine seek, the listener is told that buffering ended. With no view, neither step
     * happens.
     */
    @Override
    public void seekTo(long paramLong) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26352, this,
                    new Object[] {Long.valueOf(paramLong)}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null) {
            this.renderView.QkmSeekTo(paramLong);
            if (this.listener != null)
                this.listener.onBufferingEnd();
        }
    }

    /**
     * Builds a new QkRenderView and applies the PlayerConfig2 fields before QkmInitPlayer; the
     * listeners are attached only after it. Each call replaces renderView with a new view. The
     * scene string is saved for reportTimedEvent.
     */
    @Override
    public void openVideo(Context paramContext, PlayerConfig2 paramPlayerConfig, String paramString, HashMap<IQkmPlayer.QkmExtendInfoType, Object> paramHashMap) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26331, this,
                    new Object[] {paramContext, paramPlayerConfig, paramString,
                            paramHashMap}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        int i;
        this.renderView = new QkRenderView(paramContext);
        this.renderView.QkmSetExtraInfo(paramString, paramHashMap);
        this.renderView.QkmSetForceUsingAndroidMediaPlayer(paramPlayerConfig.keepScreenOn);
        this.renderView.QkmSetVerion(paramPlayerConfig.retryCount);
        QkRenderView qkRenderView = this.renderView;
        // soundEnabled true gives log level 3; false gives 88.
        if (paramPlayerConfig.soundEnabled) {
            i = 3;
        } else {
            i = 88;
        }
        qkRenderView.QkmSetLogLevel(i);
        // A nonzero bufferSize sets the video tab type and bypasses setupP2P; zero runs P2P setup
        // with useTextureView as the request flag. For example, bufferSize 2 calls
        // QkmSetVideoTabType(2), and P2P is not initialised here.
        if (paramPlayerConfig.bufferSize != 0) {
            this.renderView.QkmSetVideoTabType(paramPlayerConfig.bufferSize);
        } else {
            setupP2P(paramPlayerConfig.useTextureView, paramPlayerConfig.debugEnabled);
        }
        if (paramPlayerConfig.mediaCodecEnabled)
            this.renderView.QkmEnableGLRenderView();
        this.renderView.QkmSetLoop(paramPlayerConfig.looping);
        this.renderView.QkmSetMaxBufferDuration(paramPlayerConfig.timeoutMs);
        this.renderView.QkmInitPlayer();
        // This object registers as the view's info and error listener, which is how the engine
        // callbacks further down receive events.
        this.renderView.setOnInfoListener(this);
        this.renderView.setOnErrorListener(this);
        this.sceneTag = paramString;
    }

    /**
     * There is no local body, so apart from the hook nothing happens and the view gets no surface
     * from here.
     */
    @Override
    public void setSurface(Surface paramSurface) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26357, this,
                    new Object[] {paramSurface}, void.class);
            if (trampolineResult.intercepted & (trampolineResult.consumed ? true : false))
                return;
        }
    }

    /**
     * Repeats only the bufferSize-or-P2P choice from openVideo on an existing view. The other
     * config fields are left alone, and with no view nothing happens.
     */
    public void applyPlayConfig(PlayerConfig2 paramPlayerConfig) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26332, this,
                    new Object[] {paramPlayerConfig}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null) {
            if (paramPlayerConfig.bufferSize != 0) {
                this.renderView.QkmSetVideoTabType(paramPlayerConfig.bufferSize);

            } else {
                setupP2P(paramPlayerConfig.useTextureView, paramPlayerConfig.debugEnabled);
            }
        }
    }

    /**
     * Ignored until openVideo has created the view.
     */
    public void setPosterPath(String paramString) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26346, this,
                    new Object[] {paramString}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null) {
            this.renderView.QkmSetPosterPath(paramString);
        }
    }

    /**
     * Records the source, loads the JSON through applyExtraConfig, then preloads with 0 and the
     * given long as extra arguments. With h265Enabled, the JSON is offered first and the plain
     * string is retried on a -1 result; otherwise only the string is used. With no view, not even
     * the source is recorded.
     */
    @Override
    public void reportTiming(String paramString, long paramLong, JSONObject paramJSONObject) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26342, this,
                    new Object[] {paramString, Long.valueOf(paramLong),
                            paramJSONObject}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null) {
            this.sourceUrl = paramString;
            // Has to run before the h265Enabled check, because this call is what refreshes the
            // flag from the new JSON.
            applyExtraConfig(paramJSONObject);
            if (this.h265Enabled) {
                int i = this.renderView.QkmPreload(paramJSONObject, 0L, paramLong);
                if (i == -1)
                    this.renderView.QkmPreload(paramString, 0L, paramLong);
            } else {
                this.renderView.QkmPreload(paramString, 0L, paramLong);
            }
        }
    }

    /**
     * Same sequence as reportTiming, but uses the two-argument QkmPreload without the long.
     */
    @Override
    public void reportEvent(String paramString, Map<String, String> paramMap, JSONObject paramJSONObject) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26336, this,
                    new Object[] {paramString, paramMap,
                            paramJSONObject}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null) {
            this.sourceUrl = paramString;
            applyExtraConfig(paramJSONObject);
            if (this.h265Enabled) {
                int i = this.renderView.QkmPreload(paramJSONObject, 0L);
                if (i == -1)
                    this.renderView.QkmPreload(paramString, 0L);
            } else {
                this.renderView.QkmPreload(paramString, 0L);
            }
        }
    }
    /**
     * Stores the config and refreshes h265Enabled from it. For example, {"h265_switch":true} sets
     * the flag and {} leaves it as it was. {"h265_switch":1} makes getBoolean throw; the exception
     * is printed and the flag stays unchanged.
     */
    public void applyExtraConfig(JSONObject paramJSONObject) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26376, this,
                    new Object[] {paramJSONObject}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (paramJSONObject == null) {
            this.extraConfig = new JSONObject();
        } else {
            this.extraConfig = paramJSONObject;
        }
        try {
            if (this.extraConfig.has("h265_switch")) {
                this.h265Enabled = this.extraConfig.getBoolean("h265_switch");
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * There is no local body, so an IMediaDataSource never reaches the view; sources arrive only
     * through the preload methods.
     */
    @Override
    public void setDataSource(IMediaDataSource paramIMediaDataSource) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26339, this,
                    new Object[] {paramIMediaDataSource}, void.class);
            if (trampolineResult.intercepted & (trampolineResult.consumed ? true : false))
                return;
        }
    }

    /**
     * Returns the field as it is, null before openVideo; no view is created here.
     */
    public QkRenderView getRenderView(Context paramContext) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26334, this,
                    new Object[] {paramContext}, QkRenderView.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return (QkRenderView)trampolineResult.value;
        }
        return this.renderView;
    }

    /**
     * Like start, this is ignored while no view exists.
     */
    @Override
    public void pause() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26341, this,
                    new Object[0], void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null)
            this.renderView.QkmPause();
    }

    /**
     * Preloads as reportTiming does and then starts playback at once. First it builds new extra
     * info from three JSON keys. For example, {"laxin":true,"tuid":"u1"} gives wailaxin=1 and
     * tuid=u1. A missing or empty tuid or tk is left out because optString returns an empty string
     * for it.
     */
    @Override
    public void reportTimedEvent(String paramString, long paramLong, JSONObject paramJSONObject) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26338, this,
                    new Object[] {paramString, Long.valueOf(paramLong),
                            paramJSONObject}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null)
        {    this.sourceUrl = paramString;
            applyExtraConfig(paramJSONObject);
            if (paramJSONObject != null) {
                boolean bool = paramJSONObject.optBoolean("laxin");
                HashMap<Object, Object> additionalInfo = new HashMap<>(1);
                if (bool)
                    additionalInfo.put("wailaxin", Integer.valueOf(1));
                if (!TextUtils.isEmpty(paramJSONObject.optString("tuid")))
                    additionalInfo.put("tuid", paramJSONObject.optString("tuid"));
                if (!TextUtils.isEmpty(paramJSONObject.optString("tk")))
                    additionalInfo.put("tk", paramJSONObject.optString("tk"));
                // The raw cast fits the map to the view's parameter type. The map is sent even
                // when none of the three keys added an entry, but not when the JSON is null.
                this.renderView.QkmSetExtraInfo(this.sceneTag, (HashMap)additionalInfo);
            }
            // Falls back to the plain source when the H.265 preload is rejected
            if (this.h265Enabled) {
                int i = this.renderView.QkmPreload(paramJSONObject, 0L, paramLong);
                if (i == -1)
                    this.renderView.QkmPreload(paramString, 0L, paramLong);
            } else {
                this.renderView.QkmPreload(paramString, 0L, paramLong);
            }
            // Runs after the preload, whichever of the preload branches ran.
            this.renderView.QkmStart();
        }
    }

    /**
     * Pauses the view instead of releasing it; release is the call that tears the engine down.
     */
    @Override
    public void stop() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26348, this,
                    new Object[0], void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null)
            this.renderView.QkmPause();
    }

    /**
     * The renderView reference is kept after QkmRelease, so later calls still reach the released
     * view instead of stopping at the null checks.
     */
    @Override
    public void release() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26349, this,
                    new Object[0], void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null)
            this.renderView.QkmRelease();
    }

    /**
     * Zeroing the cached size makes the next onVideoSizeChanged count as a change. For example,
     * after a 1280x720 clip, a new 1280x720 report would otherwise be skipped.
     */
    @Override
    public void reset() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26350, this,
                    new Object[0], void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null)
            this.renderView.QkmReset();
        this.videoWidth = 0;
        this.videoHeight = 0;
    }

    @Override
    public boolean isPlaying() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26351, this,
                    new Object[0], boolean.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return ((Boolean)trampolineResult.value).booleanValue();
        }
        if (this.renderView != null)
            return this.renderView.QkmIsPlaying();
        return false;
    }

    @Override
    public void prepareAsync() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26353, this,
                    new Object[0], void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.renderView != null)
            this.renderView.QkmStart();
        this.videoWidth = 0;
        this.videoHeight = 0;
    }

    /**
     * Returns 0 when no view exists; getDuration follows the same rule.
     */
    @Override
    public long getCurrentPosition() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26354, this,
                    new Object[0], long.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return ((Long)trampolineResult.value).longValue();
        }
        if (this.renderView != null)
            return this.renderView.QkmGetCurrentPos();
        return 0L;
    }

    @Override
    public long getDuration() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26355, this,
                    new Object[0], long.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return ((Long)trampolineResult.value).longValue();
        }
        if (this.renderView != null)
            return this.renderView.QkmGetDuration();
        return 0L;
    }

    /**
     * Returns the value cached by onBufferingUpdate rather than asking the engine. The result is 0
     * whenever the view is null, even if a percentage was cached.
     */
    @Override
    public int getBufferedPercent() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26356, this,
                    new Object[0], int.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return ((Integer)trampolineResult.value).intValue();
        }
        if (this.renderView != null)
            return this.bufferPercent;
        return 0;
    }

    /**
     * The last string given to a preload method, or null if none has run.
     */
    @Override
    public String getDataSourceUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26344, this,
                    new Object[0], String.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return (String)trampolineResult.value;
        }
        return this.sourceUrl;
    }

    /**
     * Delegates to buildSdkReport with the current view, so the result is null before openVideo.
     */
    @Override
    public JSONObject getPlaybackInfo() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26345, this,
                    new Object[0], JSONObject.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return (JSONObject)trampolineResult.value;
        }
        return buildSdkReport(this.renderView);
    }

    /**
     * Passes the engine's int to the listener's onSeekComplete; without a listener the event is
     * dropped.
     */
    @Override
    public void onBufferingEnd(int paramInt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26367, this,
                    new Object[] {Integer.valueOf(paramInt)}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.listener != null) {
            this.listener.onSeekComplete(paramInt);
        }
    }

    /**
     * Passes the engine's int to the listener's onBufferingUpdate.
     */
    @Override
    public void onBufferingStart(int paramInt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26366, this,
                    new Object[] {Integer.valueOf(paramInt)}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.listener != null) {
            this.listener.onBufferingUpdate(paramInt);
        }
    }

    /**
     * Only caches the value; nothing goes to the listener here, and getBufferedPercent reads the
     * cache later.
     */
    @Override
    public void onBufferingUpdate(int paramInt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26370, this,
                    new Object[] {Integer.valueOf(paramInt)}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        this.bufferPercent = paramInt;
    }

    /**
     * Both engine arguments are dropped; the listener only hears that playback completed.
     */
    @Override
    public void onCompletion(boolean paramBoolean, int paramInt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26371, this,
                    new Object[] {
                            Boolean.valueOf(paramBoolean),
                            Integer.valueOf(paramInt)
                    }, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.listener != null) {
            this.listener.onCompletion();
        }
    }

    /**
     * The listener receives the engine code with an empty message string, because this callback
     * carries no text.
     */
    @Override
    public void onError(int paramInt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26375, this,
                    new Object[] {Integer.valueOf(paramInt)}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.listener != null) {
            this.listener.onError(paramInt, "");
        }
    }

    /**
     * Forwards the info code with a fixed second argument of 1.
     */
    @Override
    public void onInfo(int paramInt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26363, this,
                    new Object[] {Integer.valueOf(paramInt)}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.listener != null) {
            this.listener.onInfo(paramInt, 1);
        }
    }

    @Override
    public void onPrepared() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26364, this,
                    new Object[0], void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.listener != null) {
            this.listener.onPrepared();
        }
    }

    /**
     * Asks the view for player info with first argument 1, passing the current elapsedRealtime
     * along. The returned value goes to the listener's onProgressChanged, or the elapsedRealtime
     * itself when no view exists.
     */
    @Override
    public void onRenderStart() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26365, this,
                    new Object[0], void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        long l = SystemClock.elapsedRealtime();
        if (this.renderView != null)
            l = this.renderView.QkmGetPlayerInfo(1, l);
        if (this.listener != null)
            this.listener.onProgressChanged(l);
    }

    /**
     * Forwards the engine's flag to the listener's onPlayingChanged.
     */
    @Override
    public void onReplay(boolean paramBoolean) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26374, this,
                    new Object[] {
                            Boolean.valueOf(paramBoolean)
                    }, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.listener != null) {
            this.listener.onPlayingChanged(paramBoolean);
        }
    }

    /**
     * There is no local body; play data from the engine goes only to the hook.
     */
    @Override
    public void onReportPlayData(QkmPlayData paramQkmPlayData) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26373, this, new Object[] {paramQkmPlayData}, void.class);
            if (trampolineResult.intercepted & (trampolineResult.consumed ? true : false))
                return;
        }
    }

    /**
     * There is no local body; only the hook sees this event.
     */
    @Override
    public void onSeekLoadComplete(int paramInt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26369, this,
                    new Object[] {Integer.valueOf(paramInt)}, void.class);
            if (trampolineResult.intercepted & (trampolineResult.consumed ? true : false))
                return;
        }
    }

    /**
     * Sends the listener the same buffering-ended signal that seekTo sends.
     */
    @Override
    public void onSeekStart(int paramInt) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26368, this,
                    new Object[] {Integer.valueOf(paramInt)}, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.listener != null) {
            this.listener.onBufferingEnd();
        }
    }

    /**
     * Only the first two ints are compared and cached. For example, with 1920x1080 cached, a
     * report of 1920x1080 is ignored, while 1280x720 updates the cache and notifies the listener.
     * With no listener, the cache is not updated either.
     */
    @Override
    public void onVideoSizeChanged(int paramInt1, int paramInt2, int width, int height) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 26372, this,
                    new Object[] {
                            Integer.valueOf(paramInt1),
                            Integer.valueOf(paramInt2), Integer.valueOf(width),
                            Integer.valueOf(height)
                    }, void.class);
            if (trampolineResult.intercepted & !(trampolineResult.consumed ? true : false))
                return;
        }
        if (this.listener != null && (
                this.videoWidth != paramInt1 || this.videoHeight != paramInt2)) {
            this.videoWidth = paramInt1;
            this.videoHeight = paramInt2;
            this.listener.onVideoSizeChanged(paramInt1, paramInt2);
        }
    }
}

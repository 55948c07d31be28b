/*
 * Measures how long a video has actually played by adding up time only between start and pause.
 * Player callbacks drive it: first frame, resume and end of loading call start, while load start,
 * pause, error, completion and destroy call pause, so buffering spans are left out. getPlayedTime
 * asks the MediaControl whether it is playing and uses that to choose between the live total and
 * the stored one. Each method first offers the call to the static sMethodTrampoline, and returns
 * that result instead when it is handled and not pass-through.
 */
package com.norvarel.qukan.videoplayer.playback;

import android.os.SystemClock;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.videoplayer.core.CorePlayerListener;
import com.norvarel.qukan.videoplayer.core.MediaControl;

/**
 * 视频播放计时器
 *
 */
public class PlaybackTimer extends CorePlayerListener {

    /**
     * Static hook shared by all instances; when it is null, every method runs its own body.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * Clock reading from SystemClock.elapsedRealtime at the last start. A value above zero marks
     * an open span, and pause resets it to zero.
     */
    private long startTime;
    /**
     * Milliseconds of play from spans already closed by pause.
     */
    public long accumulatedTime;
    private MediaControl player;


    public PlaybackTimer(MediaControl player) {
        this.player = player;
    }

    private long getAccumulatedTime() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 26386, this, new Object[0] ,Long.TYPE);
            if(result.handled&&!result.passThrough){
                return (long) result.value;
            }
        }
        return accumulatedTime;
    }

    private long getRunningTime() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(2, 26396, this, new Object[0] ,Long.TYPE);
            if(result.handled&&!result.passThrough){
                return (long) result.value;
            }
        }
        // An open span is added on top of the closed total without closing it. For example,
        // accumulatedTime 3000 with startTime 20000, read at 21500, gives 4500.
        if (startTime > 0) {
            return accumulatedTime + (SystemClock.elapsedRealtime() - startTime);
        }

        return accumulatedTime;
    }

    public void start() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26384, this, new Object[0] ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        // elapsedRealtime is monotonic and counts from boot, so differences between readings are
        // not affected by wall-clock changes.
        startTime = SystemClock.elapsedRealtime();
    }

    public void pause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26385, this, new Object[0] ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        // The check makes a second pause with no start in between do nothing. For example, a start
        // at 10000 and a pause at 13000 add 3000 and clear startTime.
        if (startTime > 0) {
            accumulatedTime += SystemClock.elapsedRealtime() - startTime;
            startTime = 0;
        }
    }

    /**
     * 获取播放器的播放时长
     */
    public long getPlayedTime() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26387, this, new Object[0] ,Long.TYPE);
            if(result.handled&&!result.passThrough){
                return (long) result.value;
            }
        }
        // With no player the result is 0. When the player reports it is not playing, only closed
        // spans count, so a span still open before its pause callback arrives is left out.
        if (player != null) {
            if (player.isPlaying()) return getRunningTime();

            return getAccumulatedTime();
        }
        return 0;
    }


    /**************************************      Player Listener          **********************************************/


    @Override
    public void onFirstFrameStart(long forwardStartTime) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26388, this, new Object[]{forwardStartTime} ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        start();
    }

    /**
     * Loading stops the clock until onLoadEnd starts it again.
     */
    @Override
    public void onLoadStart(int type) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26389, this, new Object[]{type} ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        pause();
    }

    @Override
    public void onMediaPause() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26392, this, new Object[0] ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        pause();
    }

    @Override
    public void onResumeStart() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26393, this, new Object[0] ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        start();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26395, this, new Object[]{errorCode,errorMessage} ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        pause();
    }

    @Override
    public void onCompletion() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26394, this, new Object[0] ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        pause();
    }

    /**
     * Restarts the clock once loading ends, pairing with onLoadStart.
     */
    @Override
    public void onLoadEnd(int type) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26390, this, new Object[]{type} ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        start();
    }

    /**
     * Closes any open span on destroy, so a later getPlayedTime still includes it.
     */
    @Override
    public void onPerformDestroy(boolean isFinishing) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26391, this, new Object[]{isFinishing} ,Void.TYPE);
            if(result.handled&&!result.passThrough){
                return;
            }
        }
        pause();
    }

}

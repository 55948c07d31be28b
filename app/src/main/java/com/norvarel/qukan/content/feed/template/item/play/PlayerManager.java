/*
 * Keeps one process-wide reference to the current feed video player and forwards play, pause,
 * resume, stop and state queries to it, doing nothing or returning false while none is attached.
 * attach() closes share panels, stops and drops the previous player, then stores and seeks the new
 * one. release() clears the reference, after which every call is a no-op until the next attach().
 * Each public method first lets an installed trampoline handle the call.
 */
package com.norvarel.qukan.content.feed.template.item.play;

import com.norvarel.qukan.content.feed.template.item.SharePanelHelper;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class PlayerManager {
    public static MethodTrampoline sMethodTrampoline;

    public static PlayerManager getInstance() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 18386, null, new Object[0], PlayerManager.class);
            if (result.handled && !result.proceed) {
                return (PlayerManager) result.value;
            }
        }
        // The holder class is initialised on first access, so the single instance is created
        // lazily by the class loader without explicit locking.
        return SingletonHolder.INSTANCE;
    }

    private VideoPlayControl player;

    private PlayerManager() {
    }

    public void attach(VideoPlayControl player, long pos) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18387, this, new Object[] { player, new Long(pos) }, void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // 释放所有分享面板
        SharePanelHelper.detachAll();
        // 释放上次的播放器
        release();
        // Release happens before assignment, so passing the same player again stops it and then
        // stores it again; passing null leaves no player attached and skips the seek.
        this.player = player;

        if (this.player != null) {
            this.player.seekTo(pos);
        }
    }

    public void play() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18388, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // 释放所有分享面板
        SharePanelHelper.detachAll();

        if (player != null) {
            player.play();
        }
    }

    public void release() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18389, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // Stop precedes clearing the field, so the old player is halted before the manager forgets
        // it; a second release() finds null and does nothing.
        if (player != null) {
            player.stop();
            player = null;
        }
    }

    public boolean isPlaying() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18391, this, new Object[0], boolean.class);
            if (result.handled && !result.proceed) {
                return (Boolean) result.value;
            }
        }
        return player != null && player.isPlaying();
    }

    public void pause() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18392, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18393, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        if (player != null) {
            // Resuming goes through replay() rather than play(), and unlike play() it leaves share
            // panels open.
            player.replay();
        }
    }

    public boolean isPrepared() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18394, this, new Object[0], boolean.class);
            if (result.handled && !result.proceed) {
                return (Boolean) result.value;
            }
        }
        return player != null && player.isInPlayback();
    }

    public void stop() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 18395, this, new Object[0], void.class);
            if (result.handled && !result.proceed) {
                return;
            }
        }
        // Stopping only pauses the player and keeps the reference, so play(), resume() and
        // isPlaying() still reach it afterwards; only release() drops it.
        if (player != null) {
            player.pause();
        }
    }

    private static class SingletonHolder {
        public static MethodTrampoline sMethodTrampoline;

        private static final PlayerManager INSTANCE = new PlayerManager();
    }
}

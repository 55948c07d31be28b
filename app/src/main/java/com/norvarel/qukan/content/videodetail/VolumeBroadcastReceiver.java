/*
 * Turns system volume-change broadcasts into an EventBus event and a stored preference, but only
 * when the music stream level actually changes. Each receiver instance remembers the last level it
 * saw and caches the AudioManager on first use. The static trampoline can replace onReceive.
 */
package com.norvarel.qukan.content.videodetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import org.greenrobot.eventbus.EventBus;

/**
 * Volume change broadcast receiver.
 */
public class VolumeBroadcastReceiver extends BroadcastReceiver {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Starts at -1, which no stream volume equals, so the first volume broadcast is always
     * published.
     */
    int lastVolume = -1;
    AudioManager audioManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 21235, this, new Object[]{context, intent},
                    void.class);
            if (result.intercepted && !result.passThrough) {
                return;
            }
        }
        if (intent == null) return;
        try {
            String action = intent.getAction();
            if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
                if (audioManager == null) {
                    // Fetched from the application context on the first volume broadcast and
                    // reused after that.
                    audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                }
                // Reads the music stream whatever stream the broadcast concerned; broadcasts that
                // leave it unchanged are filtered out by the comparison.
                int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (lastVolume != volume) {
                    lastVolume = volume;
                    EventBus.getDefault().post(new VolumeChangedEvent(lastVolume));
                    // The event is posted first and the value is then persisted under
                    // key_system_volume.
                    PreferenceUtil.putInt(context, "key_system_volume", lastVolume);
                }
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }
}

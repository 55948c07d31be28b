package com.norvarel.open.common.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Map;

/**
 * Short sound effects on a SoundPool: load a raw resource under a key, play it by key.
 */
public class RingPlayer {
    private final int maxStreams;
    private final int streamType;
    private int contentType = AudioAttributes.CONTENT_TYPE_SONIFICATION;
    private SoundPool soundPool;
    private final Map<String, Integer> sounds = new HashMap<>();

    /**
     * @param maxStreams how many sounds may play at once
     * @param streamType the AudioManager stream (3: music)
     */
    public RingPlayer(int maxStreams, int streamType) {
        this.maxStreams = maxStreams;
        this.streamType = streamType;
    }

    /** The AudioAttributes content type (4: sonification). */
    public RingPlayer configure(int contentType) {
        this.contentType = contentType;
        return this;
    }

    private synchronized SoundPool pool() {
        if (soundPool == null) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setLegacyStreamType(streamType)
                    .setContentType(contentType)
                    .build();
            soundPool = new SoundPool.Builder().setMaxStreams(maxStreams).setAudioAttributes(attributes).build();
        }
        return soundPool;
    }

    public synchronized void load(Context context, String key, int resId) {
        if (context == null || sounds.containsKey(key)) {
            return;
        }
        sounds.put(key, pool().load(context, resId, 1));
    }

    /** Plays a loaded sound once, or looping when repeat; nothing when the key isn't loaded. */
    public synchronized void play(String key, boolean repeat) {
        Integer soundId = sounds.get(key);
        if (soundId != null) {
            pool().play(soundId, 1f, 1f, 1, repeat ? -1 : 0, 1f);
        }
    }

    public synchronized void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        sounds.clear();
    }
}

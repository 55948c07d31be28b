package com.norvarel.open.qbase.videoplayer.player;

import org.json.JSONObject;

/**
 * Settings of a VideoPlayer, made with a Builder. videoData (the stream description of the
 * current video, when there is one) may be set on the built config before each video.
 */
public class PlayerConfig {
    public boolean preload;
    public int preloadCount;
    public int playerType;
    public boolean mediaCodec;
    public boolean cache;
    public boolean looping;
    public String sourceTag;
    public boolean debug;
    public JSONObject videoData;

    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder enablePreload() {
            config.preload = true;
            return this;
        }

        /** How many videos of the list may be kept preloaded. */
        public Builder setPreloadCount(int count) {
            config.preloadCount = count;
            return this;
        }

        public Builder setPlayerType(int type) {
            config.playerType = type;
            return this;
        }

        public Builder enableMediaCodec() {
            config.mediaCodec = true;
            return this;
        }

        public Builder enableCache() {
            config.cache = true;
            return this;
        }

        public Builder setLooping(boolean looping) {
            config.looping = looping;
            return this;
        }

        /** Names the screen that plays, for the player's reports. */
        public Builder setSourceTag(String tag) {
            config.sourceTag = tag;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}

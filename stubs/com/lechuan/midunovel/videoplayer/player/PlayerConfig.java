// Stand-in for the Midu novel video player SDK (com.lechuan.midunovel), which is not on the class path.
package com.lechuan.midunovel.videoplayer.player;

/** Playback settings of a PlayerAttachListManager. */
public class PlayerConfig {
    public boolean looping;
    public int version;
    public int aspectRatio;
    public boolean audioFocus = true;
    public boolean watchTime;
    public boolean recordPlayingState = true;
    public boolean debug;
    /** Whether the position of a video is kept to resume it later. */
    public boolean savingProgress = true;

    public static class Builder {
        private final PlayerConfig config = new PlayerConfig();

        public Builder setLooping() {
            config.looping = true;
            return this;
        }

        public Builder setVersion(int version) {
            config.version = version;
            return this;
        }

        public Builder setAspectRatio(int aspectRatio) {
            config.aspectRatio = aspectRatio;
            return this;
        }

        public Builder disableAudioFocus() {
            config.audioFocus = false;
            return this;
        }

        public Builder enableWatchTime() {
            config.watchTime = true;
            return this;
        }

        public Builder setRecordPlayingStateEnable(boolean enable) {
            config.recordPlayingState = enable;
            return this;
        }

        public Builder isDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public PlayerConfig build() {
            return config;
        }
    }
}

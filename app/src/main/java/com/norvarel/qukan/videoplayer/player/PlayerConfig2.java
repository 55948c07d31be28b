/*
 * Holds the options a video player is opened with; its constructors are private, so instances come
 * from the nested Builder. The builder writes into one private working config through chained
 * setters, and build returns a field-by-field copy, so later setter calls on the same builder do
 * not reach configs already built. Some setters first offer the call to the builder's static
 * trampoline, which may return a different builder to continue the chain; the rest always run
 * their own body. The built object's fields stay public and writable, and fields with no builder
 * setter keep their declared defaults unless written directly.
 */
package com.norvarel.qukan.videoplayer.player;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * 播放器配置类
 */
public class PlayerConfig2 {
    
    public boolean useHardwareDecoder;  // 启用硬件解码
    public boolean muted;               // 静音
    public boolean looping;             // 循环播放
    
    /**
     * Copied by reference in build, as are cacheConfig and playerOption, so every config built
     * from one builder shares these objects.
     */
    public BaseVideoPlayer player;      // 播放器实例
    public boolean fullscreen;          // 全屏模式
    public boolean showControls;        // 显示控制栏
    public boolean useTextureView;      // 使用TextureView
    /**
     * Fields given an initializer here keep these values in every build unless changed; the others
     * start as false, 0 or null.
     */
    public Boolean startOnPrepare = false;       // 准备完成后自动开始
    public int decodeType = 0;         // 解码类型
    public boolean cacheEnabled;        // 是否启用缓存
    public int retryCount;              // 重试次数
    public boolean soundEnabled;        // 是否启用声音
    public boolean enableSeek = true;          // 是否启用进度条拖动
    public boolean enableDanmaku;       // 是否启用弹幕
    public boolean keepScreenOn = false;       // 保持屏幕常亮
    public int timeoutMs = 5000;             // 超时时间（毫秒）
    public boolean repeatEnabled;       // 是否启用重复播放
    public int bufferSize;              // 缓冲区大小
    public boolean mediaCodecEnabled;   // 是否启用MediaCodec
    public boolean debugEnabled;        // 是否启用调试模式
    public boolean p2pEnabled;          // 是否启用P2P
    public int p2pMode;                 // P2P模式（0为关闭）
    public boolean abExperiment;        // 是否在播放AB实验中
    public boolean enableP2pReviseDetail; // 详情页P2P修正实验
    public int preloadMode;             // 预加载模式
    public int scaleType;               // 画面缩放方式
    public Object cacheConfig;          // 播放缓存配置
    public Object playerOption;         // 播放器选项

    /**
     * Used by the builder to create its working instance.
     */
    private PlayerConfig2() {
    }

    /**
     * Copies every field one by one; a field added to the class but not listed here comes out at
     * its default in each built config.
     */
    private PlayerConfig2(PlayerConfig2 config) {
        this.useHardwareDecoder = config.useHardwareDecoder;
        this.muted = config.muted;
        this.looping = config.looping;
        this.player = config.player;
        this.fullscreen = config.fullscreen;
        this.showControls = config.showControls;
        this.useTextureView = config.useTextureView;
        this.startOnPrepare = config.startOnPrepare;
        this.decodeType = config.decodeType;
        this.cacheEnabled = config.cacheEnabled;
        this.retryCount = config.retryCount;
        this.soundEnabled = config.soundEnabled;
        this.enableSeek = config.enableSeek;
        this.enableDanmaku = config.enableDanmaku;
        this.keepScreenOn = config.keepScreenOn;
        this.timeoutMs = config.timeoutMs;
        this.repeatEnabled = config.repeatEnabled;
        this.bufferSize = config.bufferSize;
        this.mediaCodecEnabled = config.mediaCodecEnabled;
        this.debugEnabled = config.debugEnabled;
        this.p2pEnabled = config.p2pEnabled;
        this.p2pMode = config.p2pMode;
        this.abExperiment = config.abExperiment;
        this.enableP2pReviseDetail = config.enableP2pReviseDetail;
        this.preloadMode = config.preloadMode;
        this.scaleType = config.scaleType;
        this.cacheConfig = config.cacheConfig;
        this.playerOption = config.playerOption;
    }

    /**
     * 配置构建器
     */
    public static class Builder {
        /**
         * The setters that consult it pass their own id and arguments; when the result is
         * supported and does not ask for the original, the returned Builder replaces this one for
         * the rest of the chain.
         */
        public static MethodTrampoline sMethodTrampoline;
        /**
         * The working instance every setter writes into; build copies it instead of returning it.
         */
        private PlayerConfig2 config = new PlayerConfig2();

        /**
         * Like enableMuted, enableFullscreen and enableShowControls, this only turns its flag on;
         * the builder has no call to turn it off again.
         */
        public Builder enableCache() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26313, this, new Object[0], Builder.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (Builder) invoke.result;
                }
            }
            config.cacheEnabled = true;
            return this;
        }

        /**
         * Stored as given with no range check; the default is 0.
         */
        public Builder setDecodeType(int decodeType) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26317, this, new Object[]{new Integer(decodeType)}, Builder.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (Builder) invoke.result;
                }
            }
            config.decodeType = decodeType;
            return this;
        }

        public Builder setUseTextureView(boolean useTextureView) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26312, this, new Object[]{new Boolean(useTextureView)}, Builder.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (Builder) invoke.result;
                }
            }
            config.useTextureView = useTextureView;
            return this;
        }

        public Builder enableMuted() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26315, this, new Object[0], Builder.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (Builder) invoke.result;
                }
            }
            config.muted = true;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26318, this, new Object[]{new Integer(retryCount)}, Builder.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (Builder) invoke.result;
                }
            }
            config.retryCount = retryCount;
            return this;
        }

        public Builder setSoundEnabled(boolean soundEnabled) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26319, this, new Object[]{new Boolean(soundEnabled)}, Builder.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (Builder) invoke.result;
                }
            }
            config.soundEnabled = soundEnabled;
            return this;
        }

        public Builder enableFullscreen() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26323, this, new Object[0], Builder.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (Builder) invoke.result;
                }
            }
            config.fullscreen = true;
            return this;
        }

        /**
         * Overrides the 5000 default; zero or negative values are not rejected here.
         */
        public Builder setTimeoutMs(int timeoutMs) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26321, this, new Object[]{new Integer(timeoutMs)}, Builder.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (Builder) invoke.result;
                }
            }
            config.timeoutMs = timeoutMs;
            return this;
        }

        public Builder enableShowControls() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26324, this, new Object[0], Builder.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (Builder) invoke.result;
                }
            }
            config.showControls = true;
            return this;
        }

        public Builder setBufferSize(int bufferSize) {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26328, this, new Object[]{new Integer(bufferSize)}, Builder.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (Builder) invoke.result;
                }
            }
            config.bufferSize = bufferSize;
            return this;
        }

        /** Texture view, sound and controls on. */
        public Builder enableDefaultOptions() {
            // This setter and those after it have no trampoline check, so they always run their
            // bodies; this one turns on three flags at once, overriding any earlier
            // setUseTextureView(false) or setSoundEnabled(false).
            config.useTextureView = true;
            config.soundEnabled = true;
            config.showControls = true;
            return this;
        }

        /** Decodes in hardware (MediaCodec). */
        public Builder enableHardwareDecode() {
            // Sets both hardware flags together but leaves decodeType unchanged, since
            // setDecodeType is separate.
            config.useHardwareDecoder = true;
            config.mediaCodecEnabled = true;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debugEnabled = debug;
            return this;
        }

        public Builder setScaleType(int scaleType) {
            config.scaleType = scaleType;
            return this;
        }

        public Builder setCacheConfig(Object cacheConfig) {
            config.cacheConfig = cacheConfig;
            return this;
        }

        /**
         * Both this and setCacheConfig accept any object, stored by reference without a type
         * check.
         */
        public Builder setPlayerOption(Object playerOption) {
            config.playerOption = playerOption;
            return this;
        }

        public Builder setP2pEnabled(boolean enabled) {
            config.p2pEnabled = enabled;
            return this;
        }

        /** A P2P mode other than 0 turns P2P on. */
        public Builder setP2pMode(int mode) {
            config.p2pMode = mode;
            // Setter order matters: setP2pMode(2) turns the flag on, and a later
            // setP2pEnabled(false) turns it off again while p2pMode stays 2.
            config.p2pEnabled = mode != 0;
            return this;
        }

        /**
         * May be called more than once; each call returns a new copy of the current settings, so
         * builds before and after further setter calls differ only by those calls.
         */
        public PlayerConfig2 build() {
            MethodTrampoline trampoline = sMethodTrampoline;
            if (trampoline != null) {
                TrampolineResult invoke = trampoline.invoke(1, 26329, this, new Object[0], PlayerConfig2.class);
                if (invoke.isSupported && !invoke.callOriginal) {
                    return (PlayerConfig2) invoke.result;
                }
            }
            return new PlayerConfig2(config);
        }
    }
}

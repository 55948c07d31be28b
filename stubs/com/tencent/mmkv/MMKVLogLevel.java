// Stand-in for com.tencent.mmkv.MMKVLogLevel (Tencent MMKV), whose AAR is not on the class path.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}

package com.norvarel.qukan.bizswitch;

/**
 * desc   : 项目相关的开关，默认 false
 */
public class SwitchFlags {

    /**
     * use mmkv as storage
     */
    public static boolean useMmkvStorage = false;
    /**
     * mmkv storage shard count
     */
    public static int mmkvShardCount = 1;
}

/*
 * Holds one process-wide flag; volatile makes a write from one thread visible to reads on others.
 */
package com.norvarel.framework.web.support;

public class CacheSwitch {
    //用于控制是否可以缓存
    public static volatile boolean enabled;
}

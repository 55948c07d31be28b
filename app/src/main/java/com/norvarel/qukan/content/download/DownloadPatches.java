/*
 * Abstract class holding only one public static MethodTrampoline field.
 */
package com.norvarel.qukan.content.download;

import com.norvarel.qukan.patch.MethodTrampoline;

public abstract class DownloadPatches {
    public static MethodTrampoline sMethodTrampoline;
}

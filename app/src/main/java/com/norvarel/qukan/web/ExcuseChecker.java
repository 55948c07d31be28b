/*
 * Declares a single yes-or-no check that implementations apply to a URL string.
 */
package com.norvarel.qukan.web;

/**
 * url豁免检测器
 */
public interface ExcuseChecker {
    boolean excuseUrl(String url);
}

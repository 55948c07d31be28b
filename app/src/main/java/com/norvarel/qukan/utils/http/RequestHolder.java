package com.norvarel.qukan.utils.http;

/**
 * 请求 holder
 */
public interface RequestHolder {
}

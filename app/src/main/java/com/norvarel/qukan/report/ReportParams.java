/*
 * Contract for supplying name-value pairs for a log message and saying whether reporting is on.
 */
package com.norvarel.qukan.report;

import com.norvarel.framework.core.utils.NameValueUtils;

import java.util.List;

/**
 * 上报参数获取接口
 */
public interface ReportParams {

    List<NameValueUtils.NameValuePair> getNameValuePairs(String logMsg);

    boolean isEnabled();

}

/*
 * Sends image-load statistics under event id 10005 and image-url statistics under event id
 * 16681055, both through StatisticReporter. Each report method first passes its config to
 * sMethodTrampoline when that hook is set, and returns early if the result is intercepted and not
 * proceeding. reportImageLoad builds either a flat map or a JSON "extra" payload, chosen by
 * useJsonReport. The static flags jsonReportEnabled and urlReportEnabled are shared state that
 * gate the JSON load report and the url report; both start false.
 */
package com.norvarel.qukan.ui.imageloader.loader.report;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.log.AppLog;
import com.norvarel.framework.core.utils.NetworkUtil;
import com.norvarel.qukan.lib.statistic.StatisticReporter;
import com.norvarel.qukan.lib.statistic.StatisticTopic;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.config.QKImageStatisticConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class ImageReport {
  /**
   * When non-null, both report methods hand their argument to this hook first, and a result that
   * is intercepted without proceed ends the method before anything is reported.
   */
  public static MethodTrampoline sMethodTrampoline;
  /**
   * When true, reportImageLoad never takes the map path and goes on to the JSON path.
   */
  public static boolean useJsonReport = true;

  /**
   * Both flags default to false, so the JSON load report and the url report send nothing until
   * something sets them.
   */
  public static boolean jsonReportEnabled;
  public static boolean urlReportEnabled;

  public static void reportImageLoad(QKImageStatisticConfig config) {

    // 方法注入
    if (sMethodTrampoline != null) {
      TrampolineResult result =  sMethodTrampoline.invoke(9, 24617, null, new Object[]{config}, void.class);
      if (result.intercepted && !result.proceed) {
        return;
      }
    }

    // The map path reports every config field as its own entry and checks no enabled flag.
    if (!useJsonReport) {
      Map<String, Object> data = new HashMap<>();
      data.put("cmd", 10005);
      data.put("unique", config.getUnique());
      data.put("duration", config.getDuration());
      data.put("durationV2", config.getDurationV2());
      data.put("status", config.getStatus());
      data.put("statusV2", config.getStatusV2());
      data.put("errorMsg", config.getErrorMsg());
      data.put("memorySize", config.getMemorySize());
      data.put("width", config.getWidth());
      data.put("height", config.getHeight());
      data.put("topic", StatisticTopic.TOPIC_IMAGE_LOAD);
      data.put("loadType", config.getLoadType());
      AppLog.debug("imageRecord", "record: 上报参数 = " + data.toString());
      StatisticReporter.INSTANCE.report(10005, data);
      return;
    }

    // The JSON path stops here when it is disabled or config is null.
    if (!jsonReportEnabled || config == null) {
      return;
    }

    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("durationV2", config.getDurationV2());
      jsonObject.put("statusV2", config.getStatusV2());
      jsonObject.put("loadType", config.getLoadType());
      jsonObject.put("fromPage", config.getFromPage());
      // "1" marks a successful load; only failures carry the url and error details
      if (!"1".equals(config.getStatusV2())) {
        jsonObject.put("unique", config.getUnique());
        jsonObject.put("errorMsg", config.getErrorMsg());
        try {
          // The network lookup may throw, and -1 is then recorded so the rest of the report still
          // goes out.
          jsonObject.put("network", NetworkUtil.getNetworkType(App.get()));
        } catch (Throwable e) {
          jsonObject.put("network", -1);
        }
      } else {
        // Successful loads send empty strings rather than dropping these keys, so the JSON keeps
        // the same keys for success and failure.
        jsonObject.put("unique", "");
        jsonObject.put("errorMsg", "");
      }
      // The JSON is sent as a string under "extra" with reportType 1, using the same event id
      // 10005 as the map path.
      Map<String, Object> loadSuccess = new HashMap<>();
      loadSuccess.put("extra", jsonObject.toString());
      loadSuccess.put("reportType", 1);

      StatisticReporter.INSTANCE.report(10005, loadSuccess);

      if (App.debug) {
        AppLog.debug("imageRecord", "record: 上报参数 = " + jsonObject.toString());
      }
    } catch (Throwable e) {
      if (App.debug) {
        AppLog.error("ImageReport", e);
      }
    }
  }

  public static void reportImageUrl(QKImageStatisticConfig config) {

    // 方法注入
    if (sMethodTrampoline != null) {
      TrampolineResult result =  sMethodTrampoline.invoke(9, 24618, null, new Object[]{config}, void.class);
      if (result.intercepted && !result.proceed) {
        return;
      }
    }

    if (!urlReportEnabled) {
      return;
    }
    Map<String, Object> data = new HashMap<>();
    data.put("cmd", 16681055);
    // The config's unique value is reported under the key "url", and the V2 duration and status
    // are used here.
    data.put("url", config.getUnique());
    data.put("duration", config.getDurationV2());
    data.put("status", config.getStatusV2());
    data.put("errorMsg", config.getErrorMsg());
    data.put("size", config.getMemorySize());
    data.put("topic", StatisticTopic.TOPIC_IMAGE_URL);
    StatisticReporter.INSTANCE.report(16681055, data);
  }

}

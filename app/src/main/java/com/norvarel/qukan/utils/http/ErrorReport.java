/*
 * Builds error reports for a failing URL, sends them through ReportService as Intent extras, and
 * later rebuilds them from such an Intent for upload as name-value pairs. reportError writes url,
 * code, description and count plus a fixed report type and cmd. fromIntent reads the same keys
 * back. getNameValuePairs adds the caller's user id to the stored fields, and isEnabled decides
 * whether the report is usable. When sMethodTrampoline is set, each of these methods offers the
 * call to it first.
 */
package com.norvarel.qukan.utils.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.content.report.service.ReportService;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.ReportParams;

import java.util.List;

/**
 * CDN 访问状态上报类
 */
public class ErrorReport implements ReportParams {

    /**
     * Static hook that each method checks first; while it is null, every body runs as written.
     * When its result is handled and callOriginal is false, that result replaces the body.
     */
    public static MethodTrampoline sMethodTrampoline;

    // 发生错误的 url
    private String url;
    // 错误累计次数
    private int errorCount;
    // 错误码
    private int code;
    // 详细错误信息
    private String description;
    // 上报的接口id,用来区分上报
    private int cmd;


    public static void reportError(Context context, String url, int code, String description, int errorCount) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 25780, null, new Object[]{context, url, new Integer(code), description, new Integer(errorCount)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // These extra keys must match the ones fromIntent reads; if a key is renamed on one side
        // only, the field is left null or 0.
        final Intent intent = new Intent();
        intent.putExtra("field_report_type", 19);
        // fromIntent reads this value into cmd, so reports sent through reportError pass the cmd >
        // 0 test in isEnabled.
        intent.putExtra("extra_cmd", 9089);
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_code", code);
        intent.putExtra("extra_desc", description);
        intent.putExtra("extra_error_count", errorCount);
        ReportService.getInstance().report(intent);
    }

    private ErrorReport() {
    }

    public static ErrorReport fromIntent(Intent intent) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 25783, null, new Object[]{intent}, ErrorReport.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (ErrorReport) trampolineResult.result;
            }
        }
        // A null Intent gives null rather than an empty report, so callers must check before use.
        if (intent == null) {
            return null;
        }
        ErrorReport errorReport = new ErrorReport();
        errorReport.url  = intent.getStringExtra("extra_url");
        // A missing int extra reads as 0; for example, an Intent without extra_error_count leaves
        // errorCount 0, so cdn_e_count is later left out.
        errorReport.errorCount = intent.getIntExtra("extra_error_count", 0);
        errorReport.code = intent.getIntExtra("extra_code", 0);
        errorReport.description = intent.getStringExtra("extra_desc");
        errorReport.cmd = intent.getIntExtra("extra_cmd", 0);
        return errorReport;
    }




    @Override
    public List<NameValueUtils.NameValuePair> getNameValuePairs(String userId) {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25784, this, new Object[]{userId}, List.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (List) trampolineResult.result;
            }
        }

        NameValueUtils nameValueUtils = NameValueUtils.getInstance()
                .addInt("cmd", cmd)
                .add("url", url)
                .addInt("error_code", code)
                .add("description", description)
                .add("user_id", userId);

        // Only a positive count is sent: errorCount 3 adds cdn_e_count=3, while 0 or a negative
        // value leaves the key out.
        if (errorCount > 0) {
            nameValueUtils.addInt("cdn_e_count", errorCount);
        }
        return nameValueUtils.getPairs();
    }

    @Override
    public boolean isEnabled() {
        if (null != sMethodTrampoline) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 25785, this, new Object[0], Boolean.TYPE);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return ((Boolean) trampolineResult.result).booleanValue();
            }
        }
        // Both conditions must hold: a null or empty url gives false, and so does a set url with
        // cmd 0, as when the Intent lacked extra_cmd.
        return !TextUtils.isEmpty(url) && cmd > 0;
    }

    /** Same as {@link #isEnabled()}. */
    public boolean isValid() {
        return isEnabled();
    }
}

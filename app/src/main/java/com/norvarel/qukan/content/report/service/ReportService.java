/*
 * Turns report Intents into asynchronous stats-log HTTP requests. Callers use the singleton's
 * report(), which hands work to ReportTask when called on the main thread and otherwise runs
 * dispatch() on the calling thread. dispatch() is synchronized on the instance. It refreshes the
 * shared userId, reads id and cid from an optional JSON news item, and switches on
 * field_report_type to pick one report method. Most report methods either build name/value pairs
 * and send a StatsLogResponse request whose callback calls onReportFinished, or skip the send and
 * call onReportFinished directly. Most methods first offer the call to sMethodTrampoline.
 */
package com.norvarel.qukan.content.report.service;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.thread.ThreadPool;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.core.utils.NameValueUtils.NameValuePair;
import com.norvarel.framework.router.support.RouteParams;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.content.feed.app.AppHelper;
import com.norvarel.qukan.content.response.StatsLogResponse;
import com.norvarel.qukan.http.HttpCallback;
import com.norvarel.qukan.http.HttpHelper;
import com.norvarel.qukan.http.HttpRequest2;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.objectreader.json.QkJsonObject;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.report.AdReportData;
import com.norvarel.qukan.report.ReportHelper;
import com.norvarel.qukan.report.ReportParams;
import com.norvarel.qukan.utils.http.ErrorReport;

import java.util.List;

public class ReportService {

    /**
     * Static hook checked at the top of most methods. When it is non-null it gets the call first,
     * and the method's own body runs only if the result is not handled or asks for callOriginal.
     */
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Monitor used only to guard taskCount increments and the send that follows each one. Because
     * dispatch already holds the instance monitor, both locks are held together on those paths.
     */
    private final byte[] lock = new byte[1];
    /**
     * Member id of the current account, or "0" when that id is empty. It is rewritten at the start
     * of every dispatch and read by the send methods while they build their pairs, so a request
     * carries the account as it was at dispatch time.
     */
    private String userId;
    /**
     * Incremented under lock each time a lock-guarded report path starts its report.
     */
    private int taskCount;

    /**
     * Holder idiom: INSTANCE is built during this class's initialization, which the JVM runs once,
     * on the first getInstance call that reaches it.
     */
    private static class SingletonHolder {

        public static MethodTrampoline sMethodTrampoline;

        private static final ReportService INSTANCE = new ReportService();
    }

    public static ReportService getInstance() {
        if (sMethodTrampoline != null) {
            // The receiver is null because this method is static. A handled result must hold a
            // ReportService, since it is cast directly.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(9, 20709, null, new Object[0], ReportService.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (ReportService) trampolineResult.result;
            }
        }

        return SingletonHolder.INSTANCE;
    }


    /**
     * Public entry point for all reports. A null intent is accepted and ends up ignored in
     * dispatch.
     */
    public void report(final Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1, 20710, this, new Object[]{intent}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Comparing loopers detects the main thread. There the work is queued on
        // ThreadPool.executor so that JSON parsing and request building stay off the UI thread.
        // Any other thread runs dispatch inline and may block on the instance monitor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ThreadPool.executor.execute(new ReportTask(this, intent));
        } else {
            dispatch(intent);
        }
    }

    /**
     * Package-level bridge so ReportTask can reach the private synchronized dispatch.
     */
    final void dispatchFromTask(Intent intent) {
        dispatch(intent);
    }

    private synchronized void dispatch(Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20711, this, new Object[]{intent}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The null check comes after the trampoline, so the hook also sees null intents.
        if (intent == null) return;
        RouteParams params = RouteParams.getInstance(intent);
        final QkJsonElement jsonElement = params.getObject("field_news_item_element", QkJsonElement.class);
        String accountServiceId = ServiceLocator.getAccountService().getUser(App.get()).getMemberId();
        // Empty or null member ids both become "0". For example, "" is sent as "0".
        userId = TextUtils.isEmpty(accountServiceId) ? "0" : accountServiceId;

        // A missing extra defaults to 0, which routes to reportDefault.
        int reportType = intent.getIntExtra("field_report_type", 0);
        String itemId = null, targetUrl = null;
        QkJsonObject jsonObject = null;

        try {
            // A missing element or a non-object element leaves jsonObject null, which in turn
            // makes both itemId and targetUrl null.
            jsonObject = (jsonElement == null || !jsonElement.isJsonObject()) ? null : jsonElement.getAsJsonObject();
            itemId = (jsonObject == null || !jsonObject.get("id").isJsonPrimitive()) ? null : jsonObject.get("id").getAsString();
            targetUrl = (jsonObject == null || !jsonObject.get("cid").isJsonPrimitive()) ? null : jsonObject.get("cid").getAsString();
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        }


        // Report types not listed here fall through with no request and no onReportFinished call.
        switch (reportType) {
            case 2:

                reportReadDuration(intent, itemId);

                break;

            case 1:

            // Types 1 and 16 share one path, and the type value itself is sent as the "type"
            // parameter.
            case 16:

                reportMemberType(reportType);

                break;

            case 3:

                reportBanner(intent, itemId, targetUrl);

                break;

            case 7:

                reportCard(intent);

                break;


            case 6:

                reportTextLink(intent, itemId, targetUrl);

                break;
            case 5:

                reportLoopPic(intent);

                break;
            case 0:
                reportDefault(intent);
                break;

            case 11:
                reportUrlSummary(intent);
                break;
            case 12:
                reportHtmlError(intent);
                break;
            case 14:
                reportHtmlCache(intent);
                break;

            case 18:
                reportDeviceInfo();
                break;
            case 20:
            case 21:
            // Types 19, 20 and 21 all take their parameters from an ErrorReport built from the
            // intent.
            case 19:
                reportWithParams(intent);
                break;

            case 22:
                //上报应用启动的进程
                reportProcessStart(intent);
                break;
        }
    }

    /**
     * 上报进程启动
     */
    private void reportProcessStart(Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20712, this, new Object[]{intent}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // A missing time is reported as 0, and a missing processName is passed as null.
        String processName = intent.getStringExtra("processName");
        long time = intent.getLongExtra("time", 0);
        // This path calls ReportHelper.reportPageUseTime instead of an HttpHelper request, so no
        // onReportFinished call follows.
        synchronized (lock) {
            taskCount++;
            Logger.d("进程上报", "进程名：" + processName + "开始时间：time：" + time);
            ReportHelper.reportPageUseTime(10102, 101, time, processName);
        }
    }

    private void reportWithParams(final Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20713, this, new Object[]{intent}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        ErrorReport report = ErrorReport.fromIntent(intent);
        // If the ErrorReport is null or invalid, the request still goes out with whatever
        // NameValueUtils.getInstance().getPairs() yields, since nothing is added here.
        List<NameValuePair> nameValues =
                (report == null || !report.isValid()) ? NameValueUtils.getInstance().getPairs() : report.getNameValuePairs(userId);
        HttpHelper.requestAsync(AppHelper.getAppContext(), HttpRequest2.Builder.fromResponse(new StatsLogResponse()).addParams(nameValues).setListener(new HttpCallback() {
            @Override
            public void onResponse(boolean success, int code, String msg, Object data) {
                onReportFinished();
            }

        }).build());
    }

    private void reportHtmlCache(Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20714, this, new Object[]{intent}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        String targetUrl = intent.getStringExtra("field_url");
        // A missing cache state is sent as 2, and a missing load time as 0.
        int cacheState = intent.getIntExtra("field_html_cache_state", 2);
        long loadTime = intent.getLongExtra("field_html_cache_load_time", 0);
        List<NameValuePair> cacheParams = NameValueUtils.getInstance()
                .addInt("cmd", 9037)
                .add("url", targetUrl)
                .add("os", "android")
                .addInt("cache", cacheState)
                .addLong("load_time", loadTime)
                .add("user_id", userId)
                .getPairs();
        HttpHelper.requestAsync(AppHelper.getAppContext(), HttpRequest2.Builder.fromResponse(new StatsLogResponse()).addParams(cacheParams).setListener(new HttpCallback() {
            @Override
            public void onResponse(boolean success, int code, String msg, Object data) {
                onReportFinished();
            }
        }).build());
    }

    private void reportHtmlError(Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20715, this, new Object[]{intent}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        String targetUrl = intent.getStringExtra("field_url");
        int errCode = intent.getIntExtra("field_html_code", 0);
        String errDesc = intent.getStringExtra("field_description");
        int cdnFailedCount = intent.getIntExtra("field_cdn_failed_count", 0);
        // -1 marks an absent https result. It is sent as an empty https_test value, while 0 would
        // be sent as "0".
        int httpsFailed = intent.getIntExtra("field_https_failed", -1);
        List<NameValuePair> params;
        if (TextUtils.isEmpty(targetUrl)) {
            NameValueUtils.getInstance().getPairs();
        }

        params = NameValueUtils.getInstance()
                .addInt("cmd", 9027)
                .add("url", targetUrl)
                .addInt("error_code", errCode)
                .add("description", errDesc)
                .addInt("cdn_e_count", cdnFailedCount)
                .add("https_test", (httpsFailed == -1 ? "" : String.valueOf(httpsFailed)))
                .add("user_id", userId)
                .getPairs();
        HttpHelper.requestAsync(AppHelper.getAppContext(), HttpRequest2.Builder.fromResponse(new StatsLogResponse()).addParams(params).setListener(new HttpCallback() {

            @Override
            public void onResponse(boolean success, int code, String msg, Object data) {
                onReportFinished();
            }
        }).build());
    }

    private void reportUrlSummary(Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20716, this, new Object[]{intent}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        int contentId = intent.getIntExtra("field_content_id", 0);
        String targetUrl = intent.getStringExtra("field_url");
        String summary = intent.getStringExtra("field_summary");
        // Without a URL nothing is sent, and the finish callback runs immediately.
        if (TextUtils.isEmpty(targetUrl)) {
            onReportFinished();
            return;
        }
        synchronized (lock) {
            taskCount++;
            sendAppDownload(contentId, targetUrl, summary);
        }
    }

    /**
     * Returns false when a request was started and true when the report was skipped. dispatch
     * ignores this value.
     */
    private boolean reportReadDuration(Intent intent, String contentId) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20717, this, new Object[]{intent, contentId}, boolean.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return (boolean) trampolineResult.result;
            }
        }
        long readDuration = intent.getLongExtra("field_read_duration", 0);
        // Both checks must pass. For example, a duration of 1500 with id "42" sends a request,
        // while a duration of 0 or a null id only calls onReportFinished.
        if (readDuration > 0 && !TextUtils.isEmpty(contentId)) {
            synchronized (lock) {
                taskCount++;
                sendReadDuration(contentId, readDuration);
            }
            return false;
        } else {
            onReportFinished();
            return true;
        }
    }

    private void reportLoopPic(Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20718, this, new Object[]{intent}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        int action = intent.getIntExtra("field_ad_action", 0);
        String targetUrl = intent.getStringExtra("field_url");
        // Loop pictures use the field_url extra as the ad key and send no cid.
        if (action > 0 && !TextUtils.isEmpty(targetUrl)) {
            synchronized (lock) {
                taskCount++;
                sendAdAction(targetUrl, 9003, null, "loop_pic", action);
            }
        } else {
            onReportFinished();
        }
    }

    private void reportTextLink(Intent intent, String itemId, String targetUrl) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20719, this, new Object[]{intent, itemId, targetUrl}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        int action = intent.getIntExtra("field_ad_action", 0);
        if (action > 0 && !TextUtils.isEmpty(itemId)) {
            synchronized (lock) {
                taskCount++;
                sendAdAction(itemId, 9003, targetUrl, "text_link", action);
            }
        } else {
            onReportFinished();
        }
    }

    private void reportCard(Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20720, this, new Object[]{intent}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        int action = intent.getIntExtra("field_ad_action", 0);
        // Cards take their key from the field_id extra, not from the JSON item, and send no cid.
        String targetUrl = intent.getStringExtra("field_id");
        if (action > 0 && !TextUtils.isEmpty(targetUrl)) {
            synchronized (lock) {
                taskCount++;
                sendAdAction(targetUrl, 9003, null, "card", action);
            }
        } else {
            onReportFinished();

        }
    }

    private void reportBanner(Intent intent, String itemId, String targetUrl) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20721, this, new Object[]{intent, itemId, targetUrl}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        int action = intent.getIntExtra("field_ad_action", 0);
        // Banners key on the JSON id and pass the JSON cid, which sendAdAction adds only when it
        // is non-empty.
        if (action > 0 && !TextUtils.isEmpty(itemId)) {
            synchronized (lock) {
                taskCount++;
                sendAdAction(itemId, 9003, targetUrl, "banner", action);
            }
        } else {
            onReportFinished();
        }
    }

    private void reportDeviceInfo() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20722, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        synchronized (lock) {
            taskCount++;
            sendDeviceInfo();
        }
    }

    private void sendDeviceInfo() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20723, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Device fields come from android.os.Build, so this request carries no userId.
        String brand = Build.BRAND;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        List<NameValuePair> pairs = NameValueUtils.getInstance()
                .addInt("cmd", 9051)
                .add("brand", brand)
                .add("manufacturer", manufacturer)
                .add("model", model)
                .getPairs();
        HttpHelper.requestAsync(AppHelper.getAppContext(), HttpRequest2.Builder.fromResponse(new StatsLogResponse()).addParams(pairs).setListener(new HttpCallback() {
            @Override
            public void onResponse(boolean success, int code, String msg, Object data) {
                onReportFinished();
            }
        }).build());

    }

    private void reportDefault(Intent intent) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20724, this, new Object[]{intent}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        ReportParams report = AdReportData.fromIntent(intent);
        // The fallback works the same way as in reportWithParams: a null or disabled ReportParams
        // still sends a request, just without any report fields.
        List<NameValuePair> nvPairs = (report == null || !report.isEnabled()) ? NameValueUtils.getInstance().getPairs() : report.getNameValuePairs(userId);
        HttpHelper.requestAsync(AppHelper.getAppContext(), HttpRequest2.Builder.fromResponse(new StatsLogResponse()).addParams(nvPairs).setListener(new HttpCallback() {
            @Override
            public void onResponse(boolean success, int code, String msg, Object data) {
                onReportFinished();
            }

        }).build());
    }

    /**
     * reportType here is either 1 or 16, per the dispatch switch.
     */
    private void reportMemberType(int reportType) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20725, this, new Object[]{reportType}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        synchronized (lock) {
            taskCount++;
            sendMemberType(reportType);
        }
    }

    private void sendReadDuration(String item_id, long read_duration) {
        if (sMethodTrampoline != null) {
            // The long is boxed explicitly because the trampoline takes an Object array.
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20726, this, new Object[]{item_id, new Long(read_duration)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The user id key here is "userid", unlike "member_id" and "uid" in the other sends.
        List<NameValuePair> params = NameValueUtils.getInstance()
                .addInt("cmd", 8001)
                .addLong("duration", read_duration)
                .add("userid", userId)
                .add("content_id", item_id)
                .getPairs();
        HttpHelper.requestAsync(AppHelper.getAppContext(), HttpRequest2.Builder.fromResponse(new StatsLogResponse()).addParams(params).setListener(new HttpCallback() {
            @Override
            public void onResponse(boolean success, int code, String msg, Object data) {
                onReportFinished();
            }

        }).build());
    }

    /**
     * Shared sender for the four ad paths. type is always 9003 from the shown callers, and name
     * labels the ad slot in the "item" parameter.
     */
    private void sendAdAction(String itemId, int type, String url, String name, int action) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20727, this, new Object[]{itemId, new Integer(type), url, name, new Integer(action)}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        NameValueUtils utils = NameValueUtils.getInstance()
                .addInt("cmd", type)
                .addInt("action", action)
                .add("key", itemId)
                .add("member_id", userId)
                .add("item", name);
        // cid is omitted for null or empty URLs, so loop-picture and card reports never carry it.
        if (!TextUtils.isEmpty(url)) utils.add("cid", url);
        List<NameValuePair> params = utils.getPairs();
        HttpHelper.requestAsync(AppHelper.getAppContext(), HttpRequest2.Builder.fromResponse(new StatsLogResponse()).addParams(params).setListener(new HttpCallback() {
            @Override
            public void onResponse(boolean success, int code, String msg, Object data) {
                onReportFinished();
            }

        }).build());

    }

    private void sendMemberType(int userType) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20728, this, new Object[]{userType}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        List<NameValuePair> cover = NameValueUtils.getInstance()
                .addInt("cmd", 9007)
                .add("member_id", userId)
                .addInt("type", userType)
                .getPairs();
        HttpHelper.requestAsync(AppHelper.getAppContext(), HttpRequest2.Builder.fromResponse(new StatsLogResponse()).addParams(cover).setListener(new HttpCallback() {
            @Override
            public void onResponse(boolean success, int code, String msg, Object data) {
                onReportFinished();
            }
        }).build());
    }

    private void sendAppDownload(int contentId, String url, String summary) {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20729, this, new Object[]{new Integer(contentId), url, summary}, void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
        // The summary extra is sent under the key "package". The content id defaults to 0 when the
        // extra is missing.
        List<NameValuePair> params = NameValueUtils.getInstance()
                .addInt("cmd", 9025)
                .addInt("content_id", contentId)
                .add("url", url)
                .add("package", summary)
                .add("uid", userId)
                .getPairs();
        HttpHelper.requestAsync(AppHelper.getAppContext(), HttpRequest2.Builder.fromResponse(new StatsLogResponse()).addParams(params).setListener(new HttpCallback() {
            @Override
            public void onResponse(boolean success, int code, String msg, Object data) {
                onReportFinished();
            }

        }).build());
    }


    /**
     * Called from every HTTP callback in this class and from each skip branch. Beyond the
     * trampoline check, the body has no statements of its own.
     */
    private void onReportFinished() {
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(2, 20732, this, new Object[0], void.class);
            if (trampolineResult.handled && !trampolineResult.callOriginal) {
                return;
            }
        }
    }
}

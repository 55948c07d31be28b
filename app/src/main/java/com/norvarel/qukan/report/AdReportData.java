/*
 * Ad report parameters read from an Intent and turned into name-value pairs for upload. fromIntent
 * copies the report model, the action and optional creative fields from extras. isEnabled decides
 * whether the data should be sent, and getNameValuePairs builds the pairs, fills a default source
 * and rewrites the action for one failure message. Each method first offers the call to
 * sMethodTrampoline, whose handled, non-passThrough result replaces the body.
 */
package com.norvarel.qukan.report;

import android.content.Intent;
import android.text.TextUtils;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.ad.report.AdReportModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public class AdReportData implements ReportParams {
    public static  MethodTrampoline sMethodTrampoline;
    private String picUrl;
    private String brand;
    private String title;
    private String desc;
    private AdReportModel reportModel;
    private int action;

    public static ReportParams fromIntent(Intent intent) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(9, 24029, null, new Object[] {intent}, ReportParams.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (ReportParams) patchResult.result;
            }
        }
        // A null intent yields null rather than an empty object, so callers must check the result.
        if (intent == null) {
            return null;
        }

        AdReportData adReportData = new AdReportData();
        adReportData.reportModel = intent.getParcelableExtra("extra_report_model");
        // A missing action extra defaults to 0, which isEnabled treats as disabled.
        adReportData.action = intent.getIntExtra("extra_action", 0);
        adReportData.picUrl = intent.getStringExtra("field_ad_pic");
        adReportData.brand = intent.getStringExtra("field_ad_brand");
        adReportData.title = intent.getStringExtra("field_ad_title");
        adReportData.desc = intent.getStringExtra("field_ad_desc");
        return adReportData;
    }

    @Override
    public List<NameValueUtils.NameValuePair> getNameValuePairs(String userId) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24030, this, new Object[] {userId}, List.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (List) patchResult.result;
            }
        }
        // This assumes reportModel is non-null, which isEnabled checks. An empty source is written
        // back to the model as "hz", so the default persists for later readers of the same model.
        if (TextUtils.isEmpty(reportModel.source)) {
            reportModel.source = "hz";
        }

        // cmd is fixed at 9003 for every ad report. The other values come straight from the model
        // and the given userId.
        NameValueUtils nameValues =  NameValueUtils.getInstance()
                .add("cid", reportModel.cid)
                .addInt("op", reportModel.op)
                .addInt("page", reportModel.page)
                .addInt("index", reportModel.index)
                .addInt("cmd", 9003)
                .add("slot_id", reportModel.slotId)
                .add("user_id", userId)
                .add("ad_type", reportModel.adType)
                .add("ad_source", reportModel.source);

        //非正常报错补充错误信息
        if (action == 2) {
            // Only action 2 adds failed_reason. When that reason is exactly "error content is
            // empty", the action field itself becomes 6, so a second call reports 6 and no longer
            // adds the reason.
            nameValues.add("failed_reason", reportModel.failedReason);
            if ("error content is empty".equals(reportModel.failedReason)) {
                action = 6;
            }
        }

        nameValues.addInt("action", action);

        // Creative fields go in as a group when either a picture URL or a title is present. brand
        // and desc are added alongside them.
        if (!TextUtils.isEmpty(picUrl) || !TextUtils.isEmpty(title)) {
            nameValues.add("pic", picUrl)
                    .add("brand", brand)
                    .add("title", title)
                    .add("desc", desc);
        }

        List<NameValueUtils.NameValuePair> pairs = nameValues.getPairs();
        // Only actions 3 and 5 log the built pairs at debug level.
        if (action == 3 || action == 5) {
            Logger.debug("ad report log:" + pairs.toString());
        }
        // Debug builds fail fast on a missing ad type, and other builds return the pairs anyway.
        if (TextUtils.isEmpty(reportModel.adType) && App.isDebug()) {
            throw new RuntimeException("ad type is null");
        }
        return pairs;
    }

    @Override
    public boolean isEnabled() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patchResult = trampoline.invoke(1, 24031, this, new Object[0], boolean.class);
            if (patchResult.handled && !patchResult.passThrough) {
                return (Boolean) patchResult.result;
            }
        }
        // Sending requires a positive action and a model whose position is zero or more. A null
        // model disables reporting.
        return action > 0 && reportModel != null && reportModel.position >= 0;
    }
}

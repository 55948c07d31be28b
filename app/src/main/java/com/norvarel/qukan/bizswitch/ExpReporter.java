/*
 * Reports, at most once per switch name, which experiment a switch model is using. reportExpUsage
 * first records the model's name in a shared synchronized list. When the model carries an
 * experiment id, it then builds a statistics event on a background executor and hands it to
 * StatisticReporter. Names are recorded before the experiment-id check, so any later call for a
 * name already seen returns at once.
 */
package com.norvarel.qukan.bizswitch;

import android.text.TextUtils;

import com.sylelix.innosdk.pb.InnoMain;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.DeviceUtils;
import com.norvarel.framework.core.utils.ThreadHelper;
import com.norvarel.qukan.bizswitch.model.FeaturesItemModel;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.lib.statistic.NewReportEvent;
import com.norvarel.qukan.lib.statistic.StatisticReporter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * desc   : 上报开关对应的实验命中，每个开关只上报一次
 */

public class ExpReporter {

    /**
     * Names already handled by this instance; nothing here removes entries, so deduplication lasts
     * as long as the reporter.
     */
    private final List<String> reportedNames = Collections.synchronizedList(new ArrayList<String>());


    public void reportExpUsage(final FeaturesItemModel model, final String hitExpIds) {


        // When a trampoline is installed and intercepts without pass-through, the call ends here
        // and nothing is recorded or reported.
        if (sMethodTrampoline != null) {
            TrampolineResult trampolineResult = sMethodTrampoline.invoke(1,
                    16223, this, new Object[]{model, hitExpIds}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                return;
            }
        }

        if (model == null) {
            return;
        }
        // The check and the add happen under one lock, so two threads holding the same name cannot
        // both go on to report it.
        synchronized (reportedNames) {
            if (reportedNames.contains(model.name)) {
                return;
            }
            reportedNames.add(model.name);
        }
        // An empty experiment id ends the call after the name is recorded, so a later model with
        // the same name and an id is not reported.
        if (TextUtils.isEmpty(model.useExpId)) {
            return;
        }
        // Gathering identifiers and sending the event happen off the calling thread, so getFeature
        // callers do not wait for them.
        ThreadHelper.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {

                if (sMethodTrampoline != null) {
                    TrampolineResult trampolineResult = sMethodTrampoline.invoke(1,
                            16225, this, new Object[0], void.class);
                    if (trampolineResult.intercepted && !trampolineResult.passThrough) {
                        return;
                    }
                }


                if (model == null) {
                    return;
                }
                UserModel user = ServiceLocator.getAccountService().getUser(App.get());
                String memberId = user == null ? "" : user.getMemberId();
                HashMap<String, Object> data = new HashMap<>(6);
                data.put("topic", "log_ab");
                data.put("tk_id", InnoMain.loadInfo(App.get()));
                data.put("member_id", memberId);
                data.put("device_code", DeviceUtils.getDeviceId(App.get()));
                // hit_exp_ids is added only when non-empty, while use_exp_ids is always sent.
                if (!TextUtils.isEmpty(hitExpIds)) {
                    data.put("hit_exp_ids", hitExpIds);
                }
                data.put("use_exp_ids", model.useExpId);
                data.put("timestamp", System.currentTimeMillis());
                NewReportEvent newReportEvent = NewReportEvent.make(17001, data);
                StatisticReporter.instance.report(newReportEvent);
            }
        });
    }


    public static MethodTrampoline sMethodTrampoline;
}

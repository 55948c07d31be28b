package com.talrafen.internal;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Set;

final class ReportTask implements Runnable {
    final String type;
    final HashMap params;

    ReportTask(String type, HashMap params) {
        this.type = type;
        this.params = params;
    }

    @Override
    public void run() {
        MethodBeat.i(15847);
        try {
            String addr = ReportHelper.decryptBase64Aes("");
            addr = FileUtils.ensureHttps(addr);
            addr = addr + "?type=" + this.type + "&";
            StringBuilder p = new StringBuilder(addr);
            StringBuilder v = new StringBuilder();
            // Append every non-null key/value pair as a URL-encoded query parameter
            for (String key : (Set<String>) this.params.keySet()) {
                String value = (String) this.params.get(key);
                if (key != null) {
                    if (value != null) {
                        key = ReportHelper.urlEncode(key);
                        value = ReportHelper.urlEncode(value);
                        p.append(key);
                        p.append("=");
                        p.append(value);
                        p.append("&");
                    }
                }
            }
            HttpURLConnection urlCon = (HttpURLConnection) new URL(p.toString()).openConnection();
            urlCon.setRequestMethod("GET");
            urlCon.setConnectTimeout(5000);
            urlCon.connect();
            urlCon.getResponseCode();
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        MethodBeat.o(15847);
    }
}

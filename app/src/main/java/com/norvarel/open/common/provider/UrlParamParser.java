/*
 * Splits the query of a URL string into name/value pairs collected by NameValueUtils. The static
 * sMethodTrampoline may supply the list instead; it is passed null as the instance because
 * parseQuery is static.
 */
package com.norvarel.open.common.provider;

import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

public class UrlParamParser {
	public static MethodTrampoline sMethodTrampoline;

	public static List<NameValueUtils.NameValuePair> parseQuery(String urlString) {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(9, 9023, null, new Object[]{urlString}, List.class);
			if (patchResult.handled && !patchResult.passThrough) {
				return (List)patchResult.value;
			}
		}
        NameValueUtils pairs = NameValueUtils.getInstance();
        int index = urlString.indexOf("?");
        // A URL with no ? or with nothing after it yields no pairs.
        if (index >= 0 && urlString.length() > index + 1) {
            String query = urlString.substring(index + 1);
            if (query.contains("&")) {
                String[] params = query.split("&");
                for (String param : params) {
                    if (param.contains("=")) {
                        // Java's split drops trailing empty strings, so a=b=c gives the value b,
                        // and a= gives length 1, which this branch skips.
                        String[] keyValue = param.split("=");
                        if (keyValue.length >= 2) {
                            pairs.add(keyValue[0], keyValue[1]);
                        }
                    }
                }
            } else {
                if (query.contains("=")) {
                    String[] keyValue = query.split("=");
                    // Unlike the multi-parameter branch, a lone a= is kept, with an empty value.
                    pairs.add(keyValue[0], keyValue.length < 2 ? "" : keyValue[1]);
                }
            }
        }
        return pairs.getPairs();
    }
}

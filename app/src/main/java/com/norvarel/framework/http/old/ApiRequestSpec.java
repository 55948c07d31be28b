/*
 * Contract for one API request, stored and looked up by HttpApiRegistry.
 */
package com.norvarel.framework.http.old;

public interface ApiRequestSpec {

    String getUrl();

    boolean isResponseNotApiFormat();

    Object getObj(String t);
}

/*
 * Serves image data to a WebView for GET requests whose URLs WebResManager marks as native-read,
 * returning null for everything else so the WebView loads them itself. shouldInterceptRequest
 * tries loadLocalResource first and, when that yields null, falls back to loadHttpResource. The
 * HTTP fallback uses the shared HttpConfig. Either path builds the response's mime type as an
 * image type. The interceptor is a stateless singleton reached through getInstance.
 */
package com.norvarel.qukan.content.article.template.manager;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.FileUtil;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpResponse;
import com.norvarel.qkbase.web.view.wrap.WebResourceInterceptor;
import com.norvarel.qukan.content.article.template.html.WebResManager;
import com.norvarel.qukan.utils.http.HttpGetHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public final class TemplateWebResourceInterceptor implements WebResourceInterceptor {

  private static final String TAG = "TplWebResourceIntercept";
  /**
   * Multiplier for the timeouts below: 30 * 1000 gives 30000, cast from float to int.
   */
  private static final float TIME = 1000;

  /**
   * Holder idiom: INSTANCE is created only when getInstance first touches this class.
   */
  private static class SingletonHolder {
    private static TemplateWebResourceInterceptor INSTANCE = new TemplateWebResourceInterceptor();
  }

  public static TemplateWebResourceInterceptor getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private TemplateWebResourceInterceptor() {

  }

  @Nullable
  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url, String method) {
    // Only GET is intercepted. Any other method, or a URL that is not native-read, returns null
    // and leaves loading to the WebView.
    if ("get".equalsIgnoreCase(method)) {
      if (WebResManager.isNativeRead(url)) {
        try {
          // Prefer the locally cached file, fall back to fetching over HTTP
          WebResourceResponse response = loadLocalResource(url);
          if (response == null) {
            response = loadHttpResource(url);
            if (response == null) {
              return null;
            }
          }
          return response;
        } catch (Throwable e) {
          if (App.isDebug()) {
            Log.e(TAG, "intercept: ", e);
          }
        }
      }
    }
    return null;
  }

  @Nullable
  private WebResourceResponse loadLocalResource(String url) throws Throwable {
    File file = WebResManager.getCachedFile(url);
    if (file == null) {
      return null;
    }
    // The cached file's name must have exactly one dot and a non-empty extension. For example,
    // "abc.png" is served as "image/png". "a.b.png" splits into three parts, so this returns null
    // and the caller tries HTTP instead.
    String[] ss = file.getName().split("\\.");
    if (ss.length == 2 && !TextUtils.isEmpty(ss[1])) {
      if (App.isDebug()) {
        Log.i(TAG, "fromLocalResResponse: " + file.getAbsolutePath());
      }
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(file);
        return new WebResourceResponse("image/" + ss[1], "UTF-8", fis);
      } catch (ThreadDeath t) {
        ThrowableExtension.printStackTrace(t);
        FileUtil.closeQuietly(fis);
        return null;
      }
    }
    return null;
  }

  @Nullable
  private WebResourceResponse loadHttpResource(String url) throws IOException {
    HttpResponse response = HttpGetHelper.fetch(
        url,
        HttpConfig.getInstance()
    );
    // Non-200 responses are closed before returning null, so the connection is not leaked.
    if (response.getStatusCode() != 200) {
      response.close();
      return null;
    }
    String type = null;
    List<NameValueUtils.NameValuePair> headers = response.getHeaders();
    if (headers != null) {
      // Only the first content-type header is inspected for an image mime type
      for (NameValueUtils.NameValuePair header : headers) {
        if ("content-type".equalsIgnoreCase(header.getName())) {
          String[] ss = header.getValue().split(";");
          if (ss.length != 0) {
            // Each semicolon-separated part is lowercased, and the first one starting with
            // "image/" wins. For example, "Image/PNG; charset=x" yields "image/png".
            for (String type0 : ss) {
              String type1 = type0.toLowerCase();
              if (type1.startsWith("image/")) {
                type = type1;
              }
              if (type != null) {
                break;
              }
            }
          }
          break;
        }
      }
    } else {
      if (App.isDebug()) {
        Log.i(TAG, "fromHttpResResponse: headers==null url=" + url);
      }
      response.close();
      return null;
    }
    // A content-type header that is missing or not an image makes this return null after closing
    // the response. The caller then returns null as well.
    if (type == null) {
      response.close();
      if (App.isDebug()) {
        Log.i(TAG, "fromHttpResResponse: type is null and url is " + url);
      }
      return null;
    } else if (App.isDebug()) {
      Log.i(TAG, "fromHttpResResponse: type=" + type);
    }
    // The body stream is handed to the WebResourceResponse unclosed, so the WebView reads the
    // bytes from it.
    return new WebResourceResponse(
        type,
        "UTF-8",
        response.getBody().getInputStream()
    );
  }

  /**
   * Fixed request settings: no basic params, no signing, and debug mocking switched off.
   */
  private static class HttpConfig implements Configure {

    private static class ConfigHolder {

      private static HttpConfig INSTANCE = new HttpConfig();
    }

    public static HttpConfig getInstance() {
      return ConfigHolder.INSTANCE;
    }

    @Override
    public int connectTimeout() {
      return (int) (30 * TIME);
    }

    @Override
    public int readTimeout() {
      return (int) (30 * TIME);
    }

    @Override
    public int writeTimeout() {
      return (int) (30 * TIME);
    }

    @Override
    public List<NameValueUtils.NameValuePair> basicParams() {
      return null;
    }

    @Override
    public int debugMockDelay() {
      return 0;
    }

    @Override
    public float debugMockFailed() {
      return 0;
    }

    @Override
    public boolean debugMode() {
      return false;
    }

    @Override
    public boolean needSign() {
      return false;
    }
  }
}

/*
 * Creates the OkHttp-backed HttpRequest objects behind the HttpRequestFactory interface: each
 * interface method forwards to one new...Request method, which returns an anonymous
 * BaseOkHttpRequest subclass for that kind of body. Each such request turns its stored URL,
 * headers, parameters or content into an OkHttpRequestBuilder only when requestBuilder() is
 * called, and log() gives a one-line text of the request. GET and form requests merge the
 * configuration's basic parameters and may add a signature; string, JSON, file and object requests
 * post a single body and take no configuration. Every method, including those of the anonymous
 * classes, first offers its call to a static trampoline hook that may supply the result instead.
 */
package com.norvarel.framework.http.napi.ok;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norvarel.framework.core.utils.NameValueUtils;
import com.norvarel.framework.http.napi.Configure;
import com.norvarel.framework.http.napi.HttpRequest;
import com.norvarel.framework.http.napi.HttpRequestFactory;
import com.norvarel.framework.http.napi.Method;
import com.norvarel.framework.http.napi.util.IoUtils2;
import com.norvarel.framework.http.okhttp.OkHttpUtils;
import com.norvarel.framework.http.okhttp.builder.OkHttpRequestBuilder;
import com.norvarel.framework.http.okhttp.builder.PostFormBuilder;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.utils.NativeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public class OkHttpRequestFactory implements HttpRequestFactory {
    // Hot-patch hook; when set, it may replace the method bodies below.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Package-private, so instances can be made only from inside this package.
     */
    OkHttpRequestFactory() {
    }

    /**
     * The interface methods forward unchanged; the typed new...Request methods below hold the
     * behaviour.
     */
    @Override
    public HttpRequest get(String url, Map headers, List params, Configure configure) {
        return newGetRequest(url, headers, params, configure);
    }

    @Override
    public HttpRequest postForm(String url, Map headers, List params, Configure configure) {
        return newPostFormRequest(url, headers, params, configure);
    }

    @Override
    public HttpRequest postString(String url, Map headers, String content) {
        return newRawBodyRequest(url, headers, content);
    }

    @Override
    public HttpRequest postJson(String url, Map headers, JsonObject jsonObject) {
        return newJsonRequest(url, headers, jsonObject);
    }

    @Override
    public HttpRequest postFile(String url, Map headers, File file) {
        return newFileRequest(url, headers, file);
    }

    @Override
    public HttpRequest postObject(String url, Map headers, Object bean) {
        return newGsonRequest(url, headers, bean);
    }

    public BaseOkHttpRequest newGetRequest(String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> params, Configure configure) {
        // When the hook intercepts without asking for the original, its object replaces the
        // request; otherwise a fresh anonymous request is built below.
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4701, this,
                    new Object[]{url, headers, params, configure}, BaseOkHttpRequest.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (BaseOkHttpRequest) patched.result;
            }
        }
        // Content is null because a GET carries its data only as parameters. Each anonymous
        // subclass declares its own static hook, which shadows the factory's, so setting one does
        // not affect the others.
        return new BaseOkHttpRequest(Method.Get, url, headers, configure, params, null) {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public OkHttpRequestBuilder requestBuilder() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4709, this, new Object[0],
                            OkHttpRequestBuilder.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (OkHttpRequestBuilder) patched.result;
                    }
                }
                // Same steps as OkGetRequest.requestBuilder, but reading the params field directly
                // and without logging.
                List<NameValueUtils.NameValuePair> outParams = this.params;

                if (configure != null) {
                    List list = configure.basicParams();
                    // With no configuration the original list is used as is; otherwise the merged
                    // list from IoUtils2.mergeParams is the one extended and sent.
                    outParams = IoUtils2.mergeParams(this.params, list);
                    if (configure.needSign()) {
                        // Signing happens after merging, so the basic parameters are covered; a
                        // null or empty sign adds no pair.
                        String sign = IoUtils2.sign(outParams);
                        if (!TextUtils.isEmpty(sign)) {
                            outParams.add(new NameValueUtils.NameValuePair("sign", sign));
                        }
                    }
                }

                return new OkGetBuilder().headers(headers()).params(IoUtils2.toMap(outParams)).url(url());
            }

            @Override
            public String log() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4710, this, new Object[0], String.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (String) patched.result;
                    }
                }
                // Only the URL is logged; parameters are left out.
                return url();
            }
        };
    }

    public BaseOkHttpRequest newPostFormRequest(String url, Map<String, String> headers, List<NameValueUtils.NameValuePair> params, Configure configure) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4703, this,
                    new Object[]{url, headers, params, configure}, BaseOkHttpRequest.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (BaseOkHttpRequest) patched.result;
            }
        }
        // A form POST whose parameters may include "files:<key>" entries, which become file parts
        // instead of fields.
        return new BaseOkHttpRequest(Method.Post, url, headers, configure, params, null) {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public OkHttpRequestBuilder requestBuilder() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4713, this, new Object[0],
                            OkHttpRequestBuilder.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (OkHttpRequestBuilder) patched.result;
                    }
                }
                List<NameValueUtils.NameValuePair> list = this.params;
                // A null list is replaced by an empty one so the sort and the loop below can run.
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (configure != null) {
                    List basic = configure.basicParams();
                    list = IoUtils2.mergeParams(list, basic);
                }

                // Sorting puts the fields, and so the signed string, in the order defined by
                // NameValuePair's comparison rather than the order the caller supplied.
                Collections.sort(list);
                PostFormBuilder builder = OkHttpUtils.post();
                StringBuilder appendParams = new StringBuilder();
                for (NameValueUtils.NameValuePair p : list) {
                    final String nm = p.getName();
                    // "files:<key>" entries upload the file at the given path and are not signed
                    if (nm.startsWith("files:")) {
                        // substring(6) drops the six-character "files:" prefix, so "files:avatar"
                        // with value "/sdcard/a.png" becomes a part named "avatar" with file name
                        // "a.png"; a path that does not exist is skipped with no error.
                        final String key = nm.substring(6);
                        File file = new File(p.getValue());
                        if (file.exists()) {
                            builder.addFile(key, file.getName(), file);
                        }
                    } else {
                        builder.addParams(p.getName(), p.getValue());
                        // Each plain pair is also appended as name=value& for signing, with the
                        // value as given and no encoding; pairs a=1 and b=2 give "a=1&b=2&".
                        appendParams.append(p.getName()).append("=").append(p.getValue()).append("&");
                    }
                }


                if (configure != null && configure.needSign()) {
                    // The trailing '&' is cut before signing, so "a=1&b=2&" is signed as
                    // "a=1&b=2"; Math.max keeps the end index at zero when no plain pair was
                    // appended, where length()-1 would be -1 and substring would throw. The sign
                    // is added after the loop, so it is not part of its own input, and file parts
                    // never enter the signed text.
                    builder.addParams("sign", NativeUtils.getInnoSoInfo(appendParams.substring(0, Math.max(0, appendParams.length() - 1))));
                }
                return builder.headers(headers()).url(url());
            }

            @Override
            public String log() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4714, this, new Object[0], String.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (String) patched.result;
                    }
                }
                // Logs the url field only, without parameters.
                return url;
            }
        };
    }


    public BaseOkHttpRequest newRawBodyRequest(String url, Map<String, String> headers, String content) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4705, this, new Object[]{url, headers, content},
                    BaseOkHttpRequest.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (BaseOkHttpRequest) patched.result;
            }
        }
        // The configuration is null here, so raw-body requests are never merged with basic
        // parameters or signed.
        return new BaseOkHttpRequest(Method.Post, url, headers, null, content) {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public OkHttpRequestBuilder requestBuilder() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4717, this, new Object[0],
                            OkHttpRequestBuilder.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (OkHttpRequestBuilder) patched.result;
                    }
                }
                // The media type comes from the caller's "Content-Type" header: when it is missing
                // or empty the postString builder keeps its own default, otherwise the header
                // value is parsed with MediaType.parse.
                String type = header.get("Content-Type");
                if (type == null || TextUtils.isEmpty(type)) {
                    return OkHttpUtils.postString()
                            .url(url())
                            .headers(headers())
                            .content(content);
                } else {
                    return OkHttpUtils.postString().url(url())
                            .mediaType(MediaType.parse(type))
                            .headers(headers()).content(content);
                }
            }

            @Override
            public String log() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4718, this, new Object[0], String.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (String) patched.result;
                    }
                }
                // The whole content is logged between brackets, so URL u with content abc gives
                // "u->content:[abc]".
                return url + "->content:[" + content + "]";
            }
        };
    }

    public BaseOkHttpRequest newJsonRequest(String url, Map<String, String> headers, JsonObject jsobj) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4706, this, new Object[]{url, headers, jsobj},
                    BaseOkHttpRequest.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (BaseOkHttpRequest) patched.result;
            }
        }
        // The JSON text stored here is not what gets sent: requestBuilder calls jsobj.toString()
        // again when it runs, so changes made to the object after this call reach the body.
        return new BaseOkHttpRequest(Method.Post, url, headers, null, jsobj.toString()) {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public OkHttpRequestBuilder requestBuilder() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4719, this, new Object[0],
                            OkHttpRequestBuilder.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (OkHttpRequestBuilder) patched.result;
                    }
                }
                String json = "";
                if (jsobj != null) {
                    json = jsobj.toString();
                }
                // No media type is set, so the postString builder's default applies, unlike the
                // raw-body request, which reads a Content-Type header.
                return OkHttpUtils.postString()
                        .url(url())
                        .headers(headers())
                        .content(json);
            }

            @Override
            public String log() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4720, this, new Object[0], String.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (String) patched.result;
                    }
                }
                String json = "";
                if (jsobj != null) {
                    json = jsobj.toString();
                }
                return url + "->Json:[" + json + "]";
            }
        };
    }

    public BaseOkHttpRequest newFileRequest(String url, Map<String, String> headers, File file) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4707, this, new Object[]{url, headers, file},
                    BaseOkHttpRequest.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (BaseOkHttpRequest) patched.result;
            }
        }
        // No parameters or content are stored; the file is captured from the enclosing method and
        // used only when the builder is created.
        return new BaseOkHttpRequest(Method.Post, url, headers, null, null) {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public OkHttpRequestBuilder requestBuilder() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4721, this, new Object[0],
                            OkHttpRequestBuilder.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (OkHttpRequestBuilder) patched.result;
                    }
                }
                // The file is given to the postFile builder as the whole body; unlike file parts
                // in the form request, its existence is not checked here.
                return OkHttpUtils.postFile()
                        .url(this.url())
                        .headers(headers())
                        .file(file);
            }

            @Override
            public String log() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4722, this, new Object[0], String.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (String) patched.result;
                    }
                }
                // The absolute path is logged, so a relative File still shows where it resolves.
                return url + "->file:[" + file.getAbsolutePath() + "]";

            }
        };
    }

    public BaseOkHttpRequest newGsonRequest(String url, Map<String, String> headers, Object bean) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult patched = trampoline.invoke(1, 4708, this, new Object[]{url, headers, bean},
                    BaseOkHttpRequest.class);
            if (patched.intercepted && !patched.callOriginal) {
                return (BaseOkHttpRequest) patched.result;
            }
        }
        // The stored content is bean.toString(), while the body sent is Gson's JSON form of the
        // bean, produced anew in requestBuilder; the two texts differ unless the bean's toString
        // returns its JSON.
        return new BaseOkHttpRequest(Method.Post, url, headers, null, bean.toString()) {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public OkHttpRequestBuilder requestBuilder() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4723, this, new Object[0],
                            OkHttpRequestBuilder.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (OkHttpRequestBuilder) patched.result;
                    }
                }
                String json = "";
                if (bean != null) {
                    // A new Gson with default settings is used on each call, so the bean is
                    // serialized by Gson's defaults, which leave out null fields.
                    json = new Gson().toJson(bean);
                }
                return OkHttpUtils.postString()
                        .url(url())
                        .headers(headers())
                        .content(json);
            }

            @Override
            public String log() {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult patched = trampoline.invoke(1, 4724, this, new Object[0], String.class);
                    if (patched.intercepted && !patched.callOriginal) {
                        return (String) patched.result;
                    }
                }
                String json = "";
                if (bean != null) {
                    // Logging serializes the bean a second time rather than reusing the body built
                    // by requestBuilder.
                    json = new Gson().toJson(bean);
                }
                return url + "->Gson:[" + json + "]";
            }
        };
    }
}

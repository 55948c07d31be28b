/*
 * Builds the RequestTarget for a template load from a base URI and a data URI, given either as
 * strings or copied from an existing request. build snapshots both values into a private read-only
 * RequestTarget, so later setter calls do not change requests already built. Each public method
 * first offers the call to the static hook, which may supply the return value instead.
 */
package com.norvarel.qukan.content.article.template.manager;

import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.qukan.content.article.template.RequestTarget;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class TemplateRequestBuilder {
    public static MethodTrampoline sMethodTrampoline;

    private Uri baseUri;
    private Uri dataUri;

    public TemplateRequestBuilder() {
        this(null);
    }

    public TemplateRequestBuilder(RequestTarget requestTarget) {
        // Copying from an existing request makes its getUrl the base and its getOriginalUrl the
        // data URI; a null request leaves both null.
        baseUri = requestTarget == null ? null : requestTarget.getUrl();
        dataUri = requestTarget == null ? null : requestTarget.getOriginalUrl();
    }

    public TemplateRequestBuilder setDataUri(String uri) {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16861, this, new Object[]{uri}, TemplateRequestBuilder.class);
            if (args.isSupported && !args.isPassThrough) {
                return (TemplateRequestBuilder) args.result;
            }
        }
        // Null or empty strings are stored as null instead of being parsed, so setDataUri("")
        // leaves no data URI.
        dataUri = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        return this;
    }

    public TemplateRequestBuilder setBaseUri(String uri) {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16864, this, new Object[]{uri}, TemplateRequestBuilder.class);
            if (args.isSupported && !args.isPassThrough) {
                return (TemplateRequestBuilder) args.result;
            }
        }
        baseUri = TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
        return this;
    }

    public RequestTarget build() {
        if (sMethodTrampoline != null) {
            TrampolineResult args = sMethodTrampoline.invoke(1, 16865, this, new Object[0], RequestTarget.class);
            if (args.isSupported && !args.isPassThrough) {
                return (RequestTarget) args.result;
            }
        }
        // The new request reads both fields once, in its constructor.
        return new ImmutableTemplateRequest(this);
    }

    /**
     * Holds the URIs with no setters; getUrl returns the base URI and getOriginalUrl the data URI.
     */
    private static class ImmutableTemplateRequest implements RequestTarget {
        public static MethodTrampoline sMethodTrampoline;
        private Uri baseUri;
        private Uri dataUri;

        public ImmutableTemplateRequest(TemplateRequestBuilder builder) {
            dataUri = builder.dataUri;
            baseUri = builder.baseUri;
        }

        @Override
        public Uri getUrl() {
            if (sMethodTrampoline != null) {
                TrampolineResult args = sMethodTrampoline.invoke(1, 16866, this, new Object[0], Uri.class);
                if (args.isSupported && !args.isPassThrough) {
                    return (Uri) args.result;
                }
            }
            return baseUri;
        }

        @Override
        public Uri getOriginalUrl() {
            if (sMethodTrampoline != null) {
                TrampolineResult args = sMethodTrampoline.invoke(1, 16867, this, new Object[0], Uri.class);
                if (args.isSupported && !args.isPassThrough) {
                    return (Uri) args.result;
                }
            }
            return dataUri;
        }
    }
}

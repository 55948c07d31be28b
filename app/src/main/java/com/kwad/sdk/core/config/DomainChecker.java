/*
 * Decides whether a URL points at an allowed host by checking its host against a fixed domain list
 * and then against hosts supplied by HostConfig. Matching ignores case and accepts the domain
 * itself or any subdomain of it. Empty input, unparseable URLs and URLs without a host all give
 * false.
 */
package com.kwad.sdk.core.config;

import android.text.TextUtils;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.net.URI;
import java.util.Locale;

public class DomainChecker {
    private static final String[] BUILTIN_DOMAINS = {
            "alpha-video.example", "beta-video.example", "assets.media-cdn.example"
    };

    public static boolean isTrustedUrl(String url) {
        MethodBeat.i(10907);
        if (TextUtils.isEmpty(url)) {
            MethodBeat.o(10907);
            return false;
        }

        try {
            // A malformed string makes the URI constructor throw, and the catch below turns that
            // into false; a relative URL parses but has a null host, which both checks reject.
            final URI uri = new URI(url);
            final String host = uri.getHost();
            boolean result = isBuiltinHost(host) || isConfiguredHost(host);
            MethodBeat.o(10907);
            return result;
        } catch (Exception e) {
        }
        MethodBeat.o(10907);
        return false;
    }

    private static boolean isBuiltinHost(String host) {
        MethodBeat.i(10908);
        if (TextUtils.isEmpty(host)) {
            MethodBeat.o(10908);
            return false;
        }

        for (final String builtinDomain : BUILTIN_DOMAINS) {
            if (matchesDomain(host, builtinDomain)) {
                MethodBeat.o(10908);
                return true;
            }
        }
        MethodBeat.o(10908);
        return false;
    }

    private static boolean isConfiguredHost(String host) {
        MethodBeat.i(10909);
        if (TextUtils.isEmpty(host)) {
            MethodBeat.o(10909);
            return false;
        }

        for (final String configured : HostConfig.getConfiguredHosts()) {
            if (matchesDomain(host, configured)) {
                MethodBeat.o(10909);
                return true;
            }
        }
        MethodBeat.o(10909);
        return false;
    }

    /**
     * With domain "media.example", host "cdn.media.example" matches through the ".media.example"
     * suffix but "badmedia.example" does not; a leading dot, as in ".media.example", matches
     * subdomains and also the bare "media.example". Empty domain entries never match, and
     * Locale.US keeps lowercasing free of locale-specific rules.
     */
    private static boolean matchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        final String h = host.toLowerCase(Locale.US);
        final String d = domain.toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            return h.endsWith(d) || h.equals(d.substring(1));
        }
        return h.equals(d) || h.endsWith("." + d);
    }
}

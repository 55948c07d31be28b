/*
 * Maps a news item's video source to a numeric type and builds a signed video request URL. Both
 * hosts and endpoint URLs are read once from AppConfig2 in the static initializer. buildVideoUrl
 * picks an endpoint by type and creates a random nonce and a random shift. It signs a
 * host/vid/nonce string with a shifted CRC32 and puts nonce, shift and checksum into the query.
 * Each static method first offers the call to sMethodTrampoline and uses its result when the hook
 * intercepts without asking for the original body.
 */
package com.norvarel.qukan.content.feed.videos;

import android.text.TextUtils;

import com.norvarel.qukan.basic.AppConfig2;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.zip.CRC32;

public class VideoUrlUtil {
    public static MethodTrampoline sMethodTrampoline;
    private static final String fileHost;
    private static final String addressUrl;
    private static final String detailHost;
    private static final String detailUrl;
    /**
     * One shared generator supplies both the nonce digits and the shift for every URL built.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public VideoUrlUtil() {
    }

    public static int getVideoType(NewsItemModel model) {
        TrampolineResult t = null;
        if (sMethodTrampoline != null)
            t = sMethodTrampoline.invoke(9, 18732, null, new Object[]{model}, Integer.TYPE);
        if (t == null || !t.intercepted || t.callOriginal) {
            // model must be non-null, since it is dereferenced here.
            String source = model.getVideoSourceType();
            String vid = model.getVideoVid();
            // An empty or null source or vid yields -1 without looking at the source name.
            if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(vid)) {
                byte sourceIndex = -1;
                // The hash code only selects a candidate; equals confirms it, so a different
                // string with the same hash stays at -1.
                switch (source.hashCode()) {
                    case -1192794882:
                        if (source.equals("quduopai")) {
                            sourceIndex = 0;
                        }
                        break;
                    case 108273:
                        if (source.equals("mp4")) {
                            sourceIndex = 2;
                        }
                        break;
                    case 112292:
                        if (source.equals("qtg")) {
                            sourceIndex = 1;
                        }
                }

                // "quduopai" maps to 2, "qtg" to 1 and "mp4" to 3; any other source gives -1.
                switch (sourceIndex) {
                    case 0:
                        return 2;
                    case 1:
                        return 1;
                    case 2:
                        return 3;
                    default:
                        return -1;
                }
            } else {
                return -1;
            }
        }
        // When intercepted, the hook's result must be an Integer or this cast fails.
        return ((Integer) t.result).intValue();
    }

    public static String buildVideoUrl(int type, String vid, String token) {
        TrampolineResult t = null;
        if (sMethodTrampoline != null)
            t = sMethodTrampoline.invoke(9, 18733, null, new Object[]{new Integer(type), vid, token}, String.class);
        if (t == null || !t.intercepted || t.callOriginal) {
            // Type 1 keeps dtu 200 and the file-address endpoint; any other type switches to 201
            // and the detail endpoint.
            int dtu = 200;
            String url = null;

            // take the fraction digits of a random number as the request nonce
            String[] parts = new String[1];
            // Starting with a one-element array forces at least one draw, and up to 10 draws are
            // tried until the text splits around a dot.
            for (int attempt = 0; parts.length < 2 && attempt < 10; attempt++) {
                // For example 0.734 becomes "0.734", split into "0" and "734", so r is "734".
                parts = String.valueOf(RANDOM.nextDouble()).split("\\.");
            }
            String r = parts[1];

            // Rounds a value in [0, 5) to a shift from 0 to 5; for example 0.62 * 5 = 3.1 rounds
            // to 3.
            long shift = Math.round(RANDOM.nextDouble() * 5.0D);
            String signSource;
            if (type == 1) {
                url = addressUrl;
                // The signed text covers host, vid and r but not the token.
                signSource = String.format("http:%s/?file_id=%s&r=%s", fileHost, vid, r);
            } else {
                dtu = 201;
                url = detailUrl;
                // This variant adds a fixed key parameter to the signed text that does not appear
                // in the returned URL.
                signSource = String.format(Locale.getDefault(), "http:%s/?file_id=%s&r=%s&key=YOUR_SIGN_KEY", detailHost, vid, r);
            }

            CRC32 crc = new CRC32();
            // getBytes uses the platform default charset to encode the signed text.
            crc.update(signSource.getBytes());
            // Unsigned right shift of the 32-bit CRC: a CRC of 1000 with shift 3 gives 125.
            long checksum = crc.getValue() >>> (int) shift;
            // The query carries the shift as o and the shifted checksum as s alongside vid, token,
            // dtu and r.
            return String.format(Locale.getDefault(), "%s?file_id=%s&token=%s&dtu=%s&r=%s&o=%d&s=%d", url, vid, token, dtu, r, shift, checksum);
        }
        return (String) t.result;
    }

    static {
        // Runs once when the class loads, so the host values are fixed for the life of the
        // process.
        fileHost = AppConfig2.getQtgDomain();
        addressUrl = "http:" + fileHost + "/video/getAddressByFileId";
        detailHost = AppConfig2.getQdpDomain();
        detailUrl = "http:" + detailHost + "/video/detail";
    }
}

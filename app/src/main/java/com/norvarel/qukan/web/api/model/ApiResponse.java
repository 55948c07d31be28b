/*
 * Defines the holders that bridge handlers pass to getResp, so a result goes out as a named field
 * rather than a bare value; TrackerApi, for example, wraps its trace id in StringResult and its
 * flag in BooleanResult. Most classes set their one or two fields in a constructor.
 * LocalContactModel, LocalContacts and AuthTypesResult have only public array or string fields and
 * the default constructor.
 */
package com.norvarel.qukan.web.api.model;

import com.norvarel.qukan.web.model.CallbackResult;
import com.norvarel.qukan.web.model.DownLoadResponseItem;

public class ApiResponse {

    /**
     * Each of the next four wrappers stores its argument in a public field named value, while the
     * later ones use names such as displayLike, tk or status.
     */
    public static class IntegerResult {
        public int value;
        public IntegerResult(int value) {
            this.value = value;
        }
    }
    public static class StringResult {
        public String value;
        public StringResult(String value) {
            this.value = value;
        }
    }
    public static class BooleanResult {
        public boolean value;
        public BooleanResult(boolean value) {
            this.value = value;
        }
    }
    public static class LocalResult {
        public Object value;
        public LocalResult(Object value) {
            this.value = value;
        }
    }

    public static class LikeResult {
        public boolean displayLike;
        public LikeResult(boolean displayLike) {
            this.displayLike = displayLike;
        }
    }
    public static class TKResult {
        public String tk;
        public TKResult(String tk) {
            this.tk = tk;
        }
    }
    public static class DistinctIdResult {
        public String distinctId;
        public DistinctIdResult(String distinctId) {
            this.distinctId = distinctId;
        }
    }

    public static class DangerResult {
        public boolean dangerAndroid;
        public DangerResult(boolean dangerAndroid) {
            this.dangerAndroid = dangerAndroid;
        }
    }

    public static class StatusResult {
        public int status;
        public StatusResult(int status) {
            this.status = status;
        }
    }

    /**
     * The only holder with two fields; the constructor sets both status and msg.
     */
    public static class ShareResult {
        public int status;
        public String msg;
        public ShareResult(int status, String msg) {
            this.status = status;
            this.msg = msg;
        }
    }

    public static class LocalContactModel {
        public String[] telephones;
        public String name;
    }

    /**
     * contacts is an array of LocalContactModel, each holding a name and an array of telephone
     * numbers.
     */
    public static class LocalContacts {
        public LocalContactModel[] contacts;
    }

    public static class AuthTypesResult {
        public String[] authTypes;
    }

    public static class downLoadResponseItemResult {
        public DownLoadResponseItem result;

        public downLoadResponseItemResult(DownLoadResponseItem result) {
            this.result = result;
        }
    }

    public static class CallbackModelResult {
        public CallbackResult result;

        public CallbackModelResult(CallbackResult result) {
            this.result = result;
        }
    }
}

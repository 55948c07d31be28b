/*
 * Holds local template settings parsed from JSON by Gson: template and zip locations with their
 * checksums, a file type, a URL rule, search texts, a collect rate and the matching video entries.
 * Every accessor first consults the shared static sMethodTrampoline. When that handler is set and
 * returns a result that is handled without asking for the original path, its result replaces the
 * normal field read or write. Otherwise each getter returns its field and each setter stores its
 * argument. The class is also Serializable, so instances can be written with Java serialization as
 * well as read from JSON.
 */
package com.norvarel.qukan.content.base.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

/**
 * 本地模板配置信息
 */
public class LocaleTempModel implements Serializable {

    /**
     * Fixed so that objects serialized earlier can still be read after fields change, as long as
     * this value stays the same; changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -5035650108097899790L;

    /**
     * Gson matches the key in each SerializedName rather than the Java field name, so fields may
     * be renamed freely but keys must match the payload. This field and templateMD5 have no
     * setter, so only Gson, Java deserialization or reflection fills them.
     */
    @SerializedName("templateUrl")
    private String templateUrl;

    @SerializedName("templateMD5")
    private String templateMD5;

    /**
     * Unlike its neighbours, this key is snake case; when it is absent from the JSON, Gson leaves
     * the int at 0.
     */
    @SerializedName("file_type")
    private int fileType;

    @SerializedName("templateZipUrl")
    private String templateZipUrl;

    @SerializedName("templateZipMD5")
    private String templateZipMD5;

    /**
     * urlRule, findText and collectRate also have getters only; a string key missing from the JSON
     * leaves its field null, and the getter returns that null.
     */
    @SerializedName("urlRule")
    private String urlRule;

    @SerializedName("findText")
    private String findText;

    /**
     * Another snake-case key; if it is missing, the rate stays 0 and getCollectRate returns 0.
     */
    @SerializedName("collect_rate")
    private int collectRate;

    /**
     * The zip fields and the three video fields have setters, so code can change them after
     * parsing.
     */
    @SerializedName("videoTplZipUrl")
    private String videoTplZipUrl;

    /**
     * Gson key matching is case-sensitive, so this key must arrive spelled Md5, unlike
     * templateZipMD5 above.
     */
    @SerializedName("videoTplZipMd5")
    private String videoTplZipMd5;

    @SerializedName("videoFindText")
    private String videoFindText;

    /**
     * Pattern shared by every accessor: read the static handler once into a local, so the null
     * check and the call use the same reference; invoke it with this instance, the arguments and
     * the expected return type; return its value only when handled is true and callOriginal is
     * false. A null handler, handled false, or handled and callOriginal both true all fall through
     * to the field.
     */
    public String getTemplateUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        // Because && short-circuits, the assignment and invoke run only after the null check
        // passes.
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17030, this, new Object[0], String.class)).handled && !result.callOriginal)) {
            // The cast assumes the handler supplied a String or null; any other type throws
            // ClassCastException here.
            return (String) result.value;
        }

        return templateUrl;
    }

    public String getTemplateMD5() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17031, this, new Object[0], String.class)).handled && !result.callOriginal)) {
            return (String) result.value;
        }

        return templateMD5;
    }

    public String getUrlRule() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17032, this, new Object[0], String.class)).handled && !result.callOriginal)) {
            return (String) result.value;
        }

        return urlRule;
    }

    public String getFindText() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17033, this, new Object[0], String.class)).handled && !result.callOriginal)) {
            return (String) result.value;
        }

        return findText;
    }

    public int getCollectRate() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17034, this, new Object[0], Integer.TYPE)).handled && !result.callOriginal)) {
            // The handled value is unboxed to int, so it must be a non-null Integer; a null value
            // throws NullPointerException.
            return (Integer) result.value;
        }

        return collectRate;
    }

    /**
     * fileType is the only int field with a setter, so code can override the parsed value.
     */
    public int getFileType() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17035, this, new Object[0], Integer.TYPE)).handled && !result.callOriginal)) {
            return (Integer) result.value;
        }

        return fileType;
    }

    public void setFileType(int fileType) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        // When the handler takes over, the assignment below is skipped and the stored file type
        // keeps its previous value.
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17036, this, new Object[]{fileType}, Void.TYPE)).handled && !result.callOriginal)) {
            return;
        }

        this.fileType = fileType;
    }

    public String getTemplateZipUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17037, this, new Object[0], String.class)).handled && !result.callOriginal)) {
            return (String) result.value;
        }

        return templateZipUrl;
    }

    /**
     * The new value reaches the handler in a one-element argument array; a null argument is passed
     * on and stored as given.
     */
    public void setTemplateZipUrl(String templateZipUrl) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17038, this, new Object[]{templateZipUrl}, Void.TYPE)).handled && !result.callOriginal)) {
            return;
        }

        this.templateZipUrl = templateZipUrl;
    }

    /**
     * Returns the stored checksum string unchanged, with no trimming or case normalization.
     */
    public String getTemplateZipMD5() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17039, this, new Object[0], String.class)).handled && !result.callOriginal)) {
            return (String) result.value;
        }

        return templateZipMD5;
    }

    public void setTemplateZipMD5(String templateZipMD5) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17040, this, new Object[]{templateZipMD5}, Void.TYPE)).handled && !result.callOriginal)) {
            return;
        }

        this.templateZipMD5 = templateZipMD5;
    }

    /**
     * Each accessor passes a different fixed number as the second argument, which lets a handler
     * tell the calls apart.
     */
    public String getVideoTplZipUrl() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17041, this, new Object[0], String.class)).handled && !result.callOriginal)) {
            return (String) result.value;
        }

        return videoTplZipUrl;
    }

    public void setVideoTplZipUrl(String videoTplZipUrl) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17042, this, new Object[]{videoTplZipUrl}, Void.TYPE)).handled && !result.callOriginal)) {
            return;
        }

        this.videoTplZipUrl = videoTplZipUrl;
    }

    public String getVideoTplZipMd5() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17043, this, new Object[0], String.class)).handled && !result.callOriginal)) {
            return (String) result.value;
        }

        return videoTplZipMd5;
    }

    public void setVideoTplZipMd5(String videoTplZipMd5) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17044, this, new Object[]{videoTplZipMd5}, Void.TYPE)).handled && !result.callOriginal)) {
            return;
        }

        this.videoTplZipMd5 = videoTplZipMd5;
    }

    public String getVideoFindText() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17045, this, new Object[0], String.class)).handled && !result.callOriginal)) {
            return (String) result.value;
        }

        return videoFindText;
    }

    /**
     * Setters pass Void.TYPE as the expected type, and a handled result's value is ignored.
     */
    public void setVideoFindText(String videoFindText) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        final TrampolineResult result;
        if (methodTrampoline != null && ((result = methodTrampoline.invoke(1, 17046, this, new Object[]{videoFindText}, Void.TYPE)).handled && !result.callOriginal)) {
            return;
        }

        this.videoFindText = videoFindText;
    }

    /**
     * Shared by all instances and null unless assigned elsewhere. Because it is static, both Java
     * serialization and Gson's default field handling skip it, so it never travels with a model.
     */
    public static MethodTrampoline sMethodTrampoline;
}

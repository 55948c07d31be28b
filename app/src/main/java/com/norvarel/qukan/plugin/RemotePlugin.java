/*
 * Describes one downloadable plugin: its download location, checksums, optional patch package,
 * loading options, and the host app and SDK versions it applies to. fromJson and toJson convert it
 * to and from a JSONObject, using lower-case keys plus the camelCase keys applyAppVersions and
 * applySdkVersions, while the SerializedName annotations apply to Gson. The version checks join
 * the two version arrays into cached comma-terminated strings and match whole entries, and group
 * collects plugins by name and sorts each group with VersionComparator. Every method first lets
 * the static hook sMethodTrampoline supply the result, running its own body only when the hook is
 * absent, unhandled or passed through.
 */
package com.norvarel.qukan.plugin;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.strategy.VersionComparator;
import com.norvarel.qukan.plugin.utils.Logger;
import com.norvarel.qukan.plugin.utils.VersionLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc 插件实体
 */

public class RemotePlugin implements Serializable {
    public static MethodTrampoline sMethodTrampoline;

    public String url;
    public String name;
    public String version;
    /**
     * fromJson stores "" rather than null for a missing md5, because optString defaults to an
     * empty string.
     */
    public String md5;
    /**
     * A null or empty array makes both isApplyToCurrentApp and checkVersions reject every app
     * version.
     */
    @SerializedName(value = "apply_app_version")
    public String[] applyAppVersions;
    @SerializedName(value = "load_type")
    public int loadType;

    /**
     * Defaults to 0 both here and in fromJson when the key is missing.
     */
    @SerializedName(value = "p2p_type")
    public int p2pType = 0;

    @SerializedName(value = "base_patch")
    public String basePatch;

    @SerializedName(value = "is_delay_download")
    public boolean delayDownload;

    /**
     * checkVersions requires sdkVer to equal one of these entries.
     */
    @SerializedName(value = "apply_sdk_version")
    public String[] applySdkVersions;

    //支持发布热修插件
    @SerializedName(value = "has_patch_pkg")
    public boolean hasPatchPkg;
    //热修插件地址
    @SerializedName(value = "patch_pkg_url")
    public String patchPkgUrl;

    @SerializedName(value = "patch_md5")
    public String patchMd5;

    /**
     * Neither set by fromJson nor written by toJson.
     */
    public int length;

    /**
     * Returns null on malformed JSON, a missing or empty "name" or "version", or a non-string
     * array entry. length is not read here, so it stays at its default.
     */
    public static RemotePlugin fromJson(String jsonString) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 23194, null, new Object[]{jsonString},
                RemotePlugin.class);
            if (result.handled && !result.passThrough) {
                return (RemotePlugin) result.value;
            }
        }
        try {
            // Malformed input throws JSONException here, and the catch below turns it into a null
            // result.
            JSONObject jsonObject = new JSONObject(jsonString);
            String name = jsonObject.getString("name");
            String version = jsonObject.getString("version");
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(version)) {
                RemotePlugin plugin = new RemotePlugin();
                plugin.name = name;
                plugin.version = version;
                // Missing md5, url, patch_md5 or patch_pkg_url keys become empty strings, not
                // null.
                plugin.md5 = jsonObject.optString("md5");
                plugin.url = jsonObject.optString("url");
                plugin.hasPatchPkg = jsonObject.optBoolean("has_patch_pkg",false);
                plugin.patchMd5 = jsonObject.optString("patch_md5");
                plugin.patchPkgUrl = jsonObject.optString("patch_pkg_url");

                // The key is camelCase, matching what toJson writes, so a toJson string parses
                // back with its app versions.
                JSONArray array = jsonObject.optJSONArray("applyAppVersions");
                plugin.p2pType = jsonObject.optInt("p2p_type", 0);
                plugin.basePatch = jsonObject.optString("base_patch", "");
                plugin.delayDownload = jsonObject.optBoolean("is_delay_download", false);
                plugin.loadType = jsonObject.optInt("load_type", 0);
                // An absent or empty array leaves applyAppVersions null rather than zero-length.
                if (array != null && array.length() > 0) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    plugin.applyAppVersions = list.toArray(new String[0]);
                }
                JSONArray sdkArray = jsonObject.optJSONArray("applySdkVersions");
                if (sdkArray != null && sdkArray.length() > 0) {
                    List<String> sdkList = new ArrayList<>();
                    for (int i = 0; i < sdkArray.length(); i++) {
                        sdkList.add(sdkArray.getString(i));
                    }
                    plugin.applySdkVersions = sdkList.toArray(new String[0]);
                }
                return plugin;
            }
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Requires an exact match with one entry, so entries {"5.1","5.2"} accept "5.2" but not
     * "5.2.0"; a null appVersion matches only a null entry.
     */
    public boolean isApplyToCurrentApp(String appVersion) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23195, this, new Object[]{appVersion},
                boolean.class);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        if (applyAppVersions == null || applyAppVersions.length <= 0) {
            return false;
        }
        for (String supportApp : applyAppVersions) {
            if (TextUtils.equals(supportApp, appVersion)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes every field except length and the two cached version strings. JSONObject.put drops
     * null values such as a null md5, and empty version arrays are left out, which fromJson reads
     * back as null.
     */
    public String toJson() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23196, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("version", version);
            jsonObject.put("md5", md5);
            jsonObject.put("url", url);

            jsonObject.put("has_patch_pkg", hasPatchPkg);
            jsonObject.put("patch_pkg_url", patchPkgUrl);
            jsonObject.put("patch_md5", patchMd5);

            jsonObject.put("p2p_type", p2pType);
            jsonObject.put("base_patch", basePatch);
            jsonObject.put("is_delay_download", delayDownload);
            jsonObject.put("load_type", loadType);
            if (applyAppVersions != null && applyAppVersions.length > 0) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < applyAppVersions.length; i++) {
                    array.put(i, applyAppVersions[i]);
                }
                jsonObject.put("applyAppVersions", array);
            }
            if (applySdkVersions != null && applySdkVersions.length > 0) {
                JSONArray sdkArray = new JSONArray();
                for (int i = 0; i < applySdkVersions.length; i++) {
                    sdkArray.put(i, applySdkVersions[i]);
                }
                jsonObject.put("applySdkVersions", sdkArray);
            }
        } catch (JSONException e) {
            // On a JSONException the keys already added are still returned, not null.
            ThrowableExtension.printStackTrace(e);
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23197, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        // For example "feed-3.2"; a null field prints as "null".
        return name + "-" + version;
    }

    /**
     * 是否允许热加载
     */
    public boolean isHotLoad() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23198, this, new Object[0], boolean.class);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        // Only 1 means hot load.
        return loadType == 1;
    }

    //插件匹配app版本验证字段
    private String hostVersion;

    /**
     * Joins applyAppVersions with a comma after each entry, so {"5.1","5.2"} gives "5.1,5.2,"; the
     * trailing comma is what lets checkVersions match whole entries.
     */
    public String hostVersion() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23199, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        // Only a non-empty result is cached, so an empty one is rebuilt on every call, and a
        // cached string is not refreshed if applyAppVersions changes later.
        if (!TextUtils.isEmpty(hostVersion)) {
            return hostVersion;
        }
        if (applyAppVersions == null || applyAppVersions.length == 0) {
            hostVersion = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (String os : applyAppVersions) {
                builder.append(os).append(",");
            }
            hostVersion = builder.toString();
        }
        return hostVersion;
    }

    private String hostSdkVersion;

    /**
     * Builds and caches its string in the same way as hostVersion, but from applySdkVersions into
     * hostSdkVersion.
     */
    public String sdkVersion() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23200, this, new Object[0], String.class);
            if (result.handled && !result.passThrough) {
                return (String) result.value;
            }
        }
        if (!TextUtils.isEmpty(hostSdkVersion)) {
            return hostSdkVersion;
        }
        if (applySdkVersions == null || applySdkVersions.length == 0) {
            hostSdkVersion = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (String os : applySdkVersions) {
                builder.append(os).append(",");
            }
            hostSdkVersion = builder.toString();
        }
        return hostSdkVersion;
    }

    /**
     * app版本验证
     *
     * @param pluginId 插件id
     * @param version  插件版本
     * @param appVer   app版本
     * @param sdkVer   app sdk版本
     */
    public boolean extraVersion(String pluginId, String version, String appVer, String sdkVer) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23201, this, new Object[]{pluginId, version, appVer,
                    sdkVer}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        try {
            // Logging happens before any comparison, so every call that reaches this point is
            // logged, whatever the outcome.
            VersionLogger.log(pluginId, version, appVer, this.name, this.version, hostVersion());
            // The id and version must equal this plugin's name and version before host versions
            // are checked; a null pluginId just fails, while a null name or version here throws
            // NullPointerException, which the catch turns into false.
            if (this.name.equals(pluginId) && this.version.equals(version) && checkVersions(appVer, sdkVer)) {
                return true;
            }
        } catch (RuntimeException ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        return false;
    }


    /**
     * 检查appVer和sdkVer是否都包含在插件适用的版本列表中
     */
    private boolean checkVersions(String appVer, String sdkVer) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(2, 23202, this, new Object[]{appVer,
                    sdkVer}, boolean.class);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        // Both lists must contain the value. Matching is by whole comma-separated entry, so
        // appVer "1.1" is not found in "2.1.1,".
        String currentAppVersion = hostVersion();
        String currentSdkVersion = sdkVersion();
        // Only two empty strings stop here. If just one is empty it becomes "," below, which
        // cannot contain ",x,", so the result is still false.
        if (TextUtils.isEmpty(currentAppVersion) && TextUtils.isEmpty(currentSdkVersion)) {
            Logger.log("QkAndPlugin", "params[currentAppVersion,currentSdkVersion] is illegal");
            return false;
        }
        // Example: "5.1,5.2," and "3," with appVer "5.2" and sdkVer "3" give ",5.1,5.2,"
        // containing ",5.2," and ",3," containing ",3,", so the result is true.
        return ("," + currentAppVersion).contains("," + appVer + ",")
                && ("," + currentSdkVersion).contains("," + sdkVer + ",");
    }

    /**
     * Buckets plugins by name in order of first appearance, so [a-1, b-1, a-2] becomes [[a-1,
     * a-2], [b-1]] before sorting; a null or empty input gives an empty outer list.
     */
    public static List<List<RemotePlugin>> group(List<RemotePlugin> list) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(9, 23203, null, new Object[]{list},
                List.class);
            if (result.handled && !result.passThrough) {
                return (List<List<RemotePlugin>>) result.value;
            }
        }
        List<List<RemotePlugin>> groupByValue = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (RemotePlugin plugin : list) {
                // Scans all existing groups for each plugin, so the cost grows with the number of
                // plugins times the number of distinct names.
                List<RemotePlugin> value = getRemoteList(groupByValue, plugin);
                if (value == null) {
                    List<RemotePlugin> items = new ArrayList<>();
                    items.add(plugin);
                    groupByValue.add(items);
                } else {
                    value.add(plugin);
                }
            }
            VersionComparator comparator = new VersionComparator();
            for (List<RemotePlugin> list1 : groupByValue) {
                // Groups with one entry are left alone; larger ones are reordered in place by
                // VersionComparator.
                if (list1 != null && list1.size() > 1) {
                    Collections.sort(list1, comparator);
                }
            }
        }
        return groupByValue;
    }

    /**
     * Compares only against each group's first member, since every member of a group shares that
     * name; a null item name throws NullPointerException.
     */
    private static List<RemotePlugin> getRemoteList(List<List<RemotePlugin>> groups, RemotePlugin item) {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(10, 23204, null, new Object[]{groups,
                    item}, List.class);
            if (result.handled && !result.passThrough) {
                return (List<RemotePlugin>) result.value;
            }
        }
        if (groups == null || groups.size() == 0) {
            return null;
        }
        for (List<RemotePlugin> list : groups) {
            if (list != null && list.size() > 0 && item.name.equals(list.get(0).name)) {
                return list;
            }
        }
        return null;
    }

    /**
     * Unless the hook supplies a result, every plugin reports false.
     */
    public boolean isLocal() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 23205, this, new Object[0], boolean.class);
            if (result.handled && !result.passThrough) {
                return (boolean) result.value;
            }
        }
        return false;
    }
}

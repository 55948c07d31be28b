package com.norvarel.open.common.upgrade;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an upgrade check.
 */
public class UpgradeModel {
    @SerializedName("has_upgrade")
    public int hasUpgrade;
    @SerializedName("version_name")
    public String versionName;
    @SerializedName("content")
    public String content;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("force")
    public int force;
}

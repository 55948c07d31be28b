package com.norvarel.open.common.upgrade;

/**
 * Where upgrades and hot fixes are asked for: the app's API host.
 */
public class UpgradeConstants {
    public static final String BASE_URL = "https://browser-api.example";
}

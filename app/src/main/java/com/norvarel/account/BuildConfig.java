package com.norvarel.account;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.norvarel.account";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "pureOnline";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR_default = "online";
  public static final String FLAVOR_ispure = "pure";
}

package com.tortavo.owner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.tortavo.owner";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String API_BASE_URL = "https://owner-api.example/";
  public static final String WEB_DASHBOARD_URL = "https://owner-api.example/user/dashboard";
}

package com.lornenex.viewbug;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.lornenex.viewbug";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 337;
  public static final String VERSION_NAME = "3.3.1";
}

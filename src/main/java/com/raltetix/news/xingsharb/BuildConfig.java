package com.raltetix.news.xingsharb;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.raltetix.news.xingsharb";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5015;
  public static final String VERSION_NAME = "5.0.1.5";
}

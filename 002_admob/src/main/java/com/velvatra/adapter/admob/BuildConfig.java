package com.velvatra.adapter.admob;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velvatra.adapter.admob";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oversea";
  public static final String ADAPTER_VERSION_NAME = "24.4.0.2";
  public static final String BASE_SDK_VERSION_NAME = "3.5.10";
}

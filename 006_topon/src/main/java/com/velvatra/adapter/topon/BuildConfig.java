package com.velvatra.adapter.topon;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velvatra.adapter.topon";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oversea";
  public static final String ADAPTER_VERSION_NAME = "6.4.39.3";
  public static final String BASE_SDK_VERSION_NAME = "3.2.11";
}

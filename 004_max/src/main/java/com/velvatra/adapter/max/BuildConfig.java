package com.velvatra.adapter.max;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.velvatra.adapter.max";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "oversea";
  public static final String ADAPTER_VERSION_NAME = "13.0.1.3";
  public static final String BASE_SDK_VERSION_NAME = "3.2.11";
}

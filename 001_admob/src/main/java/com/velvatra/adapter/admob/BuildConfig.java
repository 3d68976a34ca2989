package com.velvatra.adapter.admob;

/**
 * Automatic generated.
 * Do not modify!
 */
public final class BuildConfig {
  // Field from default config.
  public static final boolean DEBUG = false;
  // Field from default config.
  public static final String LIBRARY_PACKAGE_NAME = "com.velvatra.adapter.admob";
  // Field from build type: release
  public static final String BUILD_TYPE = "release";
  // Field from product flavor: oversea
  public static final String FLAVOR = "oversea";
  // Field from default config.
  public static final String ADAPTER_VERSION_NAME = "25.4.0.0";
  public static final String BASE_SDK_VERSION_NAME = "4.2.10";
}

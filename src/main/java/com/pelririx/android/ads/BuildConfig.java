package com.pelririx.android.ads;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.pelririx.android.ads";
  public static final String ADS_SDK_VERSION = "1.0.7.96-SNAPSHOT";
  /** Build type: "debug" or "release". */
  public static final String BUILD_TYPE = "release";
  /** Whether this is a debug build. */
  public static final boolean DEBUG = false;

}

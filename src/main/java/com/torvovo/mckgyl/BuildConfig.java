package com.torvovo.mckgyl;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torvovo.mckgyl";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "normal";
  public static final int VERSION_CODE = 10014;
  public static final String VERSION_NAME = "100.22.2";
    public static final String QK_PROKEY = "YOUR_QK_PRODUCT_KEY";
    public static final String QK_PROCODE = "YOUR_QK_PRODUCT_CODE";
}

package com.gallania.vision;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gallania.vision";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2000230386;
  public static final String VERSION_NAME = "2.0.23";
  public static final boolean isVisionBeta = false;
}

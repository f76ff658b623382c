package com.zenlevo.untung;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.kredit.eksklusif";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final int VERSION_CODE = 124;
  public static final String VERSION_NAME = "1.2.4";
  public static final String CHANNEL = "app";
}

package com.itunestoppodcastplayer.app;

/**
 * Build constants that Gradle would generate. This build is the Google Play flavour, not the
 * Amazon Appstore one.
 */
public final class BuildConfig {
  public static final boolean AMAZON_BUILD = false;
}

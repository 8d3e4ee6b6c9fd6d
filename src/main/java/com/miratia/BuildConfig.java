package com.miratia;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}

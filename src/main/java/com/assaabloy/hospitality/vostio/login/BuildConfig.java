/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.assaabloy.hospitality.vostio.login;

public final class BuildConfig {
  // Field from product flavor: prod
  public static final String FLAVOR = "prod";
}

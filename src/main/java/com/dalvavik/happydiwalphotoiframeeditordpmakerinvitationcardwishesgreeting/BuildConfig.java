package com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalvavik.happydiwalphotoiframeeditordpmakerinvitationcardwishesgreeting";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "51";
  public static final int VERSION_CODE = 51;
}

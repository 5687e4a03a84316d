package com.evvalor.educomp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvalor.educomp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 1612286072;
  public static final String VERSION_NAME = "6.0.8";
  public static final String BASE_URL_API = "https://bl.edu.example/";
  public static final String BASE_UI_URL = "https://app.edu.example/";
  public static final String BASE_URL_SMARTCLASS = "https://content.edu.example/index.php/";
  public static final String BASE_URL_SMARTCLASS_PRO = "http://www.edu.example/index.php/";
  public static final String BASE_URL_LOGGING = "https://logs.edu.example/";
  public static final String BASE_URL_ASSETS = "https://asset.edu.example/";
  public static final String BASE_QUIZ = "https://pquiz.edu.example/";
  public static final String BASE_CONTENT_URL_API = "https://ptoc.edu.example";
  public static final String BASE_PRIME_SEARCH = "https://ptoc.edu.example";
  public static final String BASE_URL_IMAGES = "https://images.edu.example/";
  public static final String BASE_URL_MARKETPLACE = "https://marketplace.edu.example/";
  public static final String MARKETPLACE_AUTH = "Bearer YOUR_MARKETPLACE_TOKEN";
}

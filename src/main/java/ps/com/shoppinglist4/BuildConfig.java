package ps.com.shoppinglist4;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ps.com.shoppinglist4";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "7.7";
  public static final int VERSION_CODE = 14;
}

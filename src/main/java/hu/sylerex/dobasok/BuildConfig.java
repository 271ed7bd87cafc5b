package hu.sylerex.dobasok;

/**
 * Automatikusan generált konfigurációs osztály.
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "hu.sylerex.dobasok";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.2";
}

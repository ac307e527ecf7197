package in.milezo.zalithvoxy.androidcompat;

import java.io.File;

/**
 * Platform probe shared by the mixins. Android is detected by "os.version"
 * containing "android", or by the presence of /system/build.prop.
 */
public final class Platform {
    private Platform() {}

    /**
     * This is probed once at class initialization, so later changes to the property or the
     * filesystem are not seen.
     */
    private static final boolean ANDROID = detect();

    private static boolean detect() {
        String os = System.getProperty("os.version", "");
        if (os.toLowerCase().contains("android")) return true;
        return new File("/system/build.prop").exists();
    }

    public static boolean isAndroid() {
        return ANDROID;
    }
}

/*
 * Android SDK version checks. Loading the class queries SDK extension versions through
 * SdkExtensionHelper for several arguments when running on SDK 30 or later.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class SdkVersions {

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            SdkExtensionHelper.getExtensionVersion(30);
        }
        if (sdkInt >= 30) {
            SdkExtensionHelper.getExtensionVersion(31);
        }
        if (sdkInt >= 30) {
            SdkExtensionHelper.getExtensionVersion(33);
        }
        if (sdkInt >= 30) {
            SdkExtensionHelper.getExtensionVersion(1000000);
        }
    }

    public static final boolean isAtLeastVanillaIceCream() {
        int sdkInt = Build.VERSION.SDK_INT;
        // SDK 35 and above return true. On SDK 34, a pre-release codename that sorts at or after
        // "VANILLAICECREAM" in upper case returns true. SDK 34 with codename "REL" or a lower
        // codename, and anything below 34, return false. The getClass() calls throw on null.
        if (sdkInt < 35) {
            if (sdkInt >= 34) {
                String codename = Build.VERSION.CODENAME;
                codename.getClass();
                if (!"REL".equals(codename)) {
                    Locale locale = Locale.ROOT;
                    String s1 = codename.toUpperCase(locale);
                    s1.getClass();
                    String s2 = "VanillaIceCream".toUpperCase(locale);
                    s2.getClass();
                    if (s1.compareTo(s2) >= 0) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }
}

// Stand-in for androidx.core's SdkCheck extension lookup: the version of an SDK extension
// (30, 31, 33, 1000000 for AdServices) on this device, from API 30.
package unnamed;

import android.os.ext.SdkExtensions;

public final class SdkExtensionHelper {

    public static int getExtensionVersion(int extension) {
        return SdkExtensions.getExtensionVersion(extension);
    }
}

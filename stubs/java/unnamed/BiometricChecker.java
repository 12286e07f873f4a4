// Stand-in for androidx.biometric's BiometricManager: whether the device can authenticate with the
// given authenticators (15 = strong biometrics). 0 yes, 1 sensor unavailable, 11 nothing enrolled,
// 12 no hardware.
package unnamed;

import android.hardware.biometrics.BiometricManager;

public final class BiometricChecker {
    public final BackgroundInitializer injector;

    public BiometricChecker(BackgroundInitializer injector) {
        this.injector = injector;
    }

    public int canAuthenticate(int authenticators) {
        BiometricManager manager = injector.appContext.getSystemService(BiometricManager.class);
        if (manager == null) return BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
        return manager.canAuthenticate(authenticators);
    }

    /** The same check as canAuthenticate, under the name the profile screen uses. */
    public int checkStatus(int authenticators) {
        return canAuthenticate(authenticators);
    }
}

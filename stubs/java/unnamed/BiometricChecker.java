// Stand-in for androidx.biometric's BiometricManager: whether the device can authenticate with the
// given authenticators, as the platform BiometricManager answers.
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
}

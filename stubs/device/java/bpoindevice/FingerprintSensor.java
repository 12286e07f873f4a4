// Stand-in for the device's fingerprint sensor and its system prompt (a Robolectric shadow of BiometricPrompt).
package bpoindevice;

import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Keeps the prompt an app opens with BiometricPrompt.authenticate; a touch answers it as the
 * device does: the enrolled finger unlocks the CryptoObject the app passed and closes the prompt,
 * another finger is refused and the prompt stays. Hosts add it with @Config(shadows = ...).
 */
@Implements(BiometricPrompt.class)
public class FingerprintSensor {
    private static BiometricPrompt prompt;
    private static BiometricPrompt.CryptoObject crypto;
    private static Executor executor;
    private static BiometricPrompt.AuthenticationCallback callback;

    @RealObject
    private BiometricPrompt real;

    @Implementation
    protected void authenticate(BiometricPrompt.CryptoObject crypto, CancellationSignal cancel, Executor executor,
                                BiometricPrompt.AuthenticationCallback callback) {
        prompt = real;
        FingerprintSensor.crypto = crypto;
        FingerprintSensor.executor = executor;
        FingerprintSensor.callback = callback;
        cancel.setOnCancelListener(() -> prompt = null);
    }

    /** The prompt on screen, or null. */
    public static BiometricPrompt prompt() {
        return prompt;
    }

    /** The enrolled finger on the sensor: the prompt closes and the app's key is unlocked. */
    public static void touch() {
        BiometricPrompt.AuthenticationCallback to = open();
        prompt = null;
        // The app's CryptoObject is passed back unchanged; the JDK cipher inside was never locked,
        // so nothing is unlocked here.
        BiometricPrompt.AuthenticationResult result = new BiometricPrompt.AuthenticationResult(crypto,
                BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC);
        executor.execute(() -> to.onAuthenticationSucceeded(result));
    }

    /** A finger the device does not know: refused, the prompt stays. */
    public static void unknownFinger() {
        executor.execute(open()::onAuthenticationFailed);
    }

    private static BiometricPrompt.AuthenticationCallback open() {
        if (prompt == null) throw new IllegalStateException("no fingerprint prompt");
        return callback;
    }
}

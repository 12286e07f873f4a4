package unnamed;

import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricPrompt;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * Fingerprint prompt result. The prompt unlocks the keystore cipher: to log in (encrypt false) it
 * decrypts the PIN stored in "bpoin_biometric", to turn fingerprint log-in on (encrypt true) it
 * encrypts the PIN just checked by the server and stores it with its IV and phone.
 */
public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final SharedPreferences prefs;
    public final BiometricCallback callback;
    public final boolean encrypt;

    public BiometricAuthCallback(SharedPreferences prefs, BiometricCallback callback, int kind, boolean encrypt) {
        this.prefs = prefs;
        this.callback = callback;
        this.encrypt = encrypt;
    }

    /**
     * Any failure here, including a missing crypto object or a failed doFinal, ends in the catch
     * and shows a message.
     */
    @Override
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        try {
            Cipher cipher = result.getCryptoObject().getCipher();
            if (encrypt) {
                // The PIN is sealed as UTF-8 bytes by the cipher the prompt unlocked.
                byte[] sealed = cipher.doFinal(callback.pin.getBytes(StandardCharsets.UTF_8));
                // The IV is stored beside the ciphertext because decrypting needs the same IV.
                // apply writes in the background.
                prefs.edit()
                        .putString("iv", Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP))
                        .putString("pin", Base64.encodeToString(sealed, Base64.NO_WRAP))
                        .putString("phone", callback.phone)
                        .apply();
                callback.onAuthenticated(null);
            } else {
                // Reads back the Base64 ciphertext that the encrypt branch wrote with the same
                // NO_WRAP flag.
                byte[] sealed = Base64.decode(prefs.getString("pin", ""), Base64.NO_WRAP);
                callback.onAuthenticated(new String(cipher.doFinal(sealed), StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            callback.showMessage(encrypt ? "Sidik jari belum dapat diaktifkan, coba lagi"
                    : "Sidik jari tidak dapat digunakan, masukkan PIN");
        }
    }

    /**
     * Lockout messages send the user to the PIN. Any other error shows the system text, or a
     * fallback when there is none.
     */
    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        switch (errorCode) {
            // Closed by the user or by the "use PIN" button: the PIN pad stays as it is.
            case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
            case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
            case BiometricPrompt.BIOMETRIC_ERROR_NEGATIVE_BUTTON:
                callback.showMessage(null);
                return;
            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
            case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                callback.showMessage("Terlalu banyak percobaan sidik jari, masukkan PIN");
                return;
            default:
                callback.showMessage(errString == null ? "Sidik jari tidak dapat digunakan" : errString.toString());
        }
    }
}

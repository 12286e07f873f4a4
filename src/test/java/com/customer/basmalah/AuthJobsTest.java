/*
 * Drives the sign-in screens end to end through the Screens helpers. Each test builds a screen
 * with Robolectric, types or taps into it and enters digits on the pad. It then waits with settle
 * and checks the shown texts, the bpoin_session preferences and the intent the screen started.
 * Where it matters, it also uses post to check what the server now accepts. setUp calls fresh
 * before every test, so each test begins from the state fresh sets up. The fingerprint test
 * installs the FingerprintSensor shadow, which lets it read the prompt and feed in a touch or an
 * unknown finger.
 */
package com.customer.basmalah;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bpoindevice.FingerprintSensor;
import bpoinserver.BpoinServer;

import static com.customer.basmalah.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The sign-in jobs as a user does them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    /**
     * Each test relies on this reset, for example on token() being null before it logs in.
     */
    @Before
    public void setUp() throws Exception {
        fresh();
    }

    @Test
    public void logInWithPhoneAndPinOpensHomeWithSession() {
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be typed into.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The phone is typed with dashes. The session later holds 081234567890, so the separators
        // are stripped before the number is stored.
        type(login, R.id.edtPhone, "0812-3456-7890");
        tap(login, R.id.btnNext);
        LoginPinActivity screen = next(LoginPinActivity.class);
        pin(screen, "123456");
        // The session is read only after this wait. Checking sooner may find the success text or
        // the preferences not yet written.
        settle(2500);
        assertTrue(texts(screen).contains("PIN benar"));
        SharedPreferences session = screen.getSharedPreferences("bpoin_session", 0);
        // Only emptiness is checked, because the token's value comes from the server.
        assertFalse(session.getString("token", "").isEmpty());
        assertEquals("081234567890", session.getString("phone", ""));
        assertEquals("081234567890", session.getString("login_phone", ""));
        assertEquals("Siti Aminah", session.getString("fullname", ""));
        // started() is the last intent the PIN screen launched, and it must name MainActivity.
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    /**
     * On a device with a keystore and a fingerprint: turned on in the profile (PIN sheet, then a
     * touch), it offers itself on the PIN screen, refuses an unknown finger and logs in with a
     * touch, with the new PIN after a PIN change.
     */
    @Test
    @Config(shadows = FingerprintSensor.class)
    public void fingerprintLogInTurnedOnInProfileLogsIn() throws Exception {
        // member returns the phone it set up, so the same number is reused for the log-in, the
        // stored biometric phone and the PIN screen.
        String phone = member("081200011001", "Rina Wati");
        MainActivity main = home(phone, "112233");
        // Item container 4 of the bottom bar is the tab with the fingerprint row and the logout
        // button.
        tap(main.bottomNav.itemContainers[4]);
        settle(1200);
        tap(main, R.id.rowFingerprint);
        // The row first asks for the current PIN in a dialog, and only then does the sensor prompt
        // appear.
        pin(ShadowDialog.getLatestDialog(), "112233");
        settle(2500);
        // The enabling prompt has its own title, distinct from the log-in prompt checked later.
        assertEquals("Aktifkan Sidik Jari", FingerprintSensor.prompt().getTitle());
        FingerprintSensor.touch();
        settle(300);
        assertEquals("Masuk dengan sidik jari aktif", ShadowToast.getTextOfLatestToast());
        assertTrue(((CompoundButton) main.findViewById(R.id.switchFingerprint)).isChecked());
        SharedPreferences stored = main.getSharedPreferences("bpoin_biometric", 0);
        assertEquals(phone, stored.getString("phone", ""));
        // The default 112233 makes a missing pin key fail this check as well, so the key must
        // exist and its value must not contain the PIN.
        assertFalse(stored.getString("pin", "112233").contains("112233"));
        // Logout asks for confirmation. Its positive button is pressed on the latest dialog, and
        // token() must then be null.
        tap(main, R.id.btnLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(500);
        assertNull(token());

        LoginPinActivity screen = pinScreen(phone);
        settle(600);
        // With fingerprint on, the PIN screen shows its fingerprint button and has already raised
        // the log-in prompt.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnFingerprint).getVisibility());
        assertEquals("Masuk ke Bpoin", FingerprintSensor.prompt().getTitle());
        // A refused finger must create no session and must leave the screen open so the PIN can
        // still be used.
        FingerprintSensor.unknownFinger();
        settle(1500);
        assertNull(token());
        assertFalse(screen.isFinishing());
        FingerprintSensor.touch();
        settle(2500);
        assertNotNull(token());
        assertNotNull(started(MainActivity.class));

        // Change PIN takes the old PIN, then the new one twice, with a wait after each so the
        // screen can move to its next step.
        ChangePinActivity change = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        pin(change, "112233");
        settle(1500);
        pin(change, "445566");
        settle(1000);
        pin(change, "445566");
        settle(3500);
        // After the change to 445566, the toast says fingerprint log-in stays on, and the touch
        // below must still open home.
        assertEquals("Masuk dengan sidik jari tetap aktif", ShadowToast.getTextOfLatestToast());
        pinScreen(phone);
        settle(600);
        FingerprintSensor.touch();
        settle(2500);
        assertNotNull(started(MainActivity.class));
    }

    @Test
    public void registerWithOtpAndNewPinSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Register is reached from the log-in screen, and each following screen is taken from next
        // as it opens.
        tap(login, R.id.btnRegister);
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.edtFullName, "Budi Santoso");
        type(register, R.id.edtPhone, "081200011002");
        // The NIK has the 16 digits that the registration check in AuthRulesTest demands.
        type(register, R.id.edtNik, "3201010101900099");
        tap(register, R.id.btnRegister);
        // BpoinServer.otpFor returns the code issued for this phone, so the right code can be
        // entered without reading any message.
        pin(next(OtpActivity.class), BpoinServer.otpFor("081200011002"));
        PinSetupActivity setup = next(PinSetupActivity.class);
        assertTrue(texts(setup).contains("Buat PIN"));
        newPin(setup, "246810");
        assertTrue(texts(setup).contains("Akun berhasil dibuat \uD83C\uDF89"));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        SharedPreferences session = setup.getSharedPreferences("bpoin_session", 0);
        assertFalse(session.getString("token", "").isEmpty());
        assertEquals("Budi Santoso", session.getString("fullname", ""));
        // Logging in by post with 246810 proves the server stored the new PIN, not only the
        // device.
        assertTrue(post("login", "nohp=081200011002&pin=246810").getBoolean("status"));
    }

    @Test
    public void forgotPinGivesTemporaryPinThenNewPin() throws Exception {
        // The new member's PIN screen leads through Forgot to the reset screen and its OTP button.
        tap(pinScreen(member("081200011003", "Rina Wati")), R.id.btnForgot);
        tap(next(ForgotPinActivity.class), R.id.btnOtp);
        OtpActivity otp = next(OtpActivity.class);
        pin(otp, BpoinServer.otpFor("081200011003"));
        settle(1500);
        assertTrue(texts(otp).contains("Kode benar, PIN sementara dikirim ke WhatsApp"));
        PinSetupActivity setup = next(PinSetupActivity.class);
        assertTrue(texts(setup).contains("PIN Sementara"));
        // The temporary PIN from the server must be entered before the screen lets a new PIN be
        // set.
        pin(setup, BpoinServer.tempPinFor("081200011003"));
        settle(2000);
        newPin(setup, "135790");
        assertTrue(texts(setup).contains("PIN berhasil diubah \uD83C\uDF89"));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        // The server now accepts 135790, so the reset reached it.
        assertTrue(post("login", "nohp=081200011003&pin=135790").getBoolean("status"));
    }

    @Test
    public void changePinFromProfile() throws Exception {
        MainActivity main = home(member("081200011004", "Rina Wati"), "112233");
        tap(main.bottomNav.itemContainers[4]);
        settle(1200);
        // The change-PIN button sits on the same profile tab, index 4.
        tap(main, R.id.btnChangePin);
        ChangePinActivity change = next(ChangePinActivity.class);
        pin(change, "112233");
        settle(1500);
        // The header switches only once the old PIN 112233 is accepted.
        assertTrue(texts(change).contains("Buat PIN Baru"));
        pin(change, "445566");
        settle(1000);
        pin(change, "445566");
        settle(1500);
        assertTrue(texts(change).contains("PIN berhasil diubah \uD83C\uDF89"));
        // The screen finishes itself some time after the success text, so it is checked only after
        // this further wait.
        settle(2000);
        assertTrue(change.isFinishing());
        assertTrue(post("login", "nohp=081200011004&pin=445566").getBoolean("status"));
    }

    /** The new PIN, validated, then again to confirm. */
    private static void newPin(PinSetupActivity setup, String digits) {
        pin(setup, digits);
        // The validate tap switches the pad from entry to confirmation. The 700 wait lets that
        // switch land before the second entry, and the 3000 wait covers the save and the message.
        tap(setup, R.id.btnValidate);
        settle(700);
        pin(setup, digits);
        settle(3000);
    }
}

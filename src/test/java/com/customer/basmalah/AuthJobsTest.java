package com.customer.basmalah;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import bpoinserver.BpoinServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in jobs as a user does them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @Test
    public void logInWithPhoneAndPinOpensHomeWithSession() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtPhone, "0812-3456-7890");
        login.findViewById(R.id.btnNext).performClick();
        LoginPinActivity pin = next(LoginPinActivity.class);
        keys(pin.getWindow().getDecorView(), "123456");
        pass(2500);
        assertTrue(Screens.texts(pin).contains("PIN benar"));
        SharedPreferences session = pin.getSharedPreferences("bpoin_session", 0);
        assertFalse(session.getString("token", "").isEmpty());
        assertEquals("081234567890", session.getString("phone", ""));
        assertEquals("081234567890", session.getString("login_phone", ""));
        assertEquals("Siti Aminah", session.getString("fullname", ""));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    /** This host has no AndroidKeyStore: turning fingerprint log-in on stops at the key. */
    @Test
    public void fingerprintLogInCannotBeTurnedOnWithoutKeystore() throws Exception {
        member("081200011001", "112233");
        MainActivity main = logIn("081200011001", "112233");
        main.bottomNav.itemContainers[4].performClick();
        pass(1500);
        main.findViewById(R.id.rowFingerprint).performClick();
        keys(ShadowDialog.getLatestDialog().findViewById(R.id.pinKeypad), "112233");
        pass(2500);
        assertEquals("Sidik jari tidak dapat diaktifkan di perangkat ini", ShadowToast.getTextOfLatestToast());
        assertFalse(((CompoundButton) main.findViewById(R.id.switchFingerprint)).isChecked());
        assertTrue(main.getSharedPreferences("bpoin_biometric", 0).getAll().isEmpty());
        Intent again = new Intent(main, LoginPinActivity.class).putExtra("extra_phone", "081200011001");
        LoginPinActivity pin = Robolectric.buildActivity(LoginPinActivity.class, again).setup().get();
        assertNotEquals(View.VISIBLE, pin.findViewById(R.id.btnFingerprint).getVisibility());
    }

    @Test
    public void registerWithOtpAndNewPinSignsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnRegister).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.edtFullName, "Budi Santoso");
        type(register, R.id.edtPhone, "081200011002");
        type(register, R.id.edtNik, "3201010101900099");
        register.findViewById(R.id.btnRegister).performClick();
        pass(1500);
        OtpActivity otp = next(OtpActivity.class);
        keys(otp.getWindow().getDecorView(), BpoinServer.otpFor("081200011002"));
        pass(500);
        PinSetupActivity setup = next(PinSetupActivity.class);
        assertTrue(Screens.texts(setup).contains("Buat PIN"));
        keys(setup.getWindow().getDecorView(), "246810");
        setup.findViewById(R.id.btnValidate).performClick();
        pass(1000);
        keys(setup.getWindow().getDecorView(), "246810");
        pass(3000);
        assertTrue(Screens.texts(setup).contains("Akun berhasil dibuat \uD83C\uDF89"));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        SharedPreferences session = setup.getSharedPreferences("bpoin_session", 0);
        assertFalse(session.getString("token", "").isEmpty());
        assertEquals("Budi Santoso", session.getString("fullname", ""));
        assertTrue(post("login", "nohp=081200011002&pin=246810").contains("\"status\":true"));
    }

    @Test
    public void forgotPinGivesTemporaryPinThenNewPin() throws Exception {
        member("081200011003", "112233");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPinActivity.class)
                .putExtra("extra_phone", "081200011003");
        LoginPinActivity pin = Robolectric.buildActivity(LoginPinActivity.class, intent).setup().get();
        pin.findViewById(R.id.btnForgot).performClick();
        ForgotPinActivity forgot = next(ForgotPinActivity.class);
        forgot.findViewById(R.id.btnOtp).performClick();
        pass(1500);
        OtpActivity otp = next(OtpActivity.class);
        keys(otp.getWindow().getDecorView(), BpoinServer.otpFor("081200011003"));
        pass(1500);
        assertTrue(Screens.texts(otp).contains("Kode benar, PIN sementara dikirim ke WhatsApp"));
        PinSetupActivity setup = next(PinSetupActivity.class);
        assertTrue(Screens.texts(setup).contains("PIN Sementara"));
        keys(setup.getWindow().getDecorView(), BpoinServer.tempPinFor("081200011003"));
        pass(2000);
        keys(setup.getWindow().getDecorView(), "135790");
        setup.findViewById(R.id.btnValidate).performClick();
        pass(1000);
        keys(setup.getWindow().getDecorView(), "135790");
        pass(3000);
        assertTrue(Screens.texts(setup).contains("PIN berhasil diubah \uD83C\uDF89"));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(post("login", "nohp=081200011003&pin=135790").contains("\"status\":true"));
    }

    @Test
    public void changePinFromProfile() throws Exception {
        member("081200011004", "112233");
        MainActivity main = logIn("081200011004", "112233");
        main.bottomNav.itemContainers[4].performClick();
        pass(1500);
        main.findViewById(R.id.btnChangePin).performClick();
        ChangePinActivity change = next(ChangePinActivity.class);
        keys(change.getWindow().getDecorView(), "112233");
        pass(1500);
        assertTrue(Screens.texts(change).contains("Buat PIN Baru"));
        keys(change.getWindow().getDecorView(), "445566");
        pass(1000);
        keys(change.getWindow().getDecorView(), "445566");
        pass(1500);
        assertTrue(Screens.texts(change).contains("PIN berhasil diubah \uD83C\uDF89"));
        pass(2000);
        assertTrue(change.isFinishing());
        assertTrue(post("login", "nohp=081200011004&pin=445566").contains("\"status\":true"));
    }

    // ---------------------------------------------------------------- support

    /** Lets app time pass (the pads' timers and animations) while the replies arrive. */
    static void pass(long millis) {
        for (long t = 0; t < millis; t += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Taps the digits on the PIN keypad under root (its keys carry their digit as tag). */
    static void keys(View root, String digits) {
        ViewGroup pad = root.findViewById(R.id.pinKeypad);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < pad.getChildCount(); i++) {
                if (String.valueOf(digit).equals(pad.getChildAt(i).getTag())) pad.getChildAt(i).performClick();
            }
            pass(100);
        }
        pass(400);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static Intent started() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T next(Class<T> type) {
        Intent intent = started();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        pass(800);
        return activity;
    }

    /** Logs in on the PIN screen and opens the home screen it starts. */
    static MainActivity logIn(String phone, String pin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPinActivity.class).putExtra("extra_phone", phone);
        LoginPinActivity screen = Robolectric.buildActivity(LoginPinActivity.class, intent).setup().get();
        keys(screen.getWindow().getDecorView(), pin);
        pass(2500);
        return next(MainActivity.class);
    }

    /** A member of the test's own, registered on the server as the app's register calls do. */
    static void member(String phone, String pin) throws Exception {
        String uuid = new JSONObject(post("register", "fullname=Rina+Wati&nik=3201010101900777&nohp=" + phone)).getString("uuid");
        post("register/final", "uuid=" + uuid + "&otp=" + BpoinServer.otpFor(phone) + "&pin=" + pin);
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("bpoin.baseUrl") + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}

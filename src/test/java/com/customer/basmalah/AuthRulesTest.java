package com.customer.basmalah;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import bpoinserver.BpoinServer;

import static com.customer.basmalah.AuthJobsTest.keys;
import static com.customer.basmalah.AuthJobsTest.member;
import static com.customer.basmalah.AuthJobsTest.next;
import static com.customer.basmalah.AuthJobsTest.pass;
import static com.customer.basmalah.AuthJobsTest.started;
import static com.customer.basmalah.AuthJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The checks the sign-in screens make and the errors they show. */
@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @Test
    public void phoneNameAndNikAreCheckedBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edtPhone, "0812");
        login.findViewById(R.id.btnNext).performClick();
        assertTrue(Screens.texts(login).contains("Nomor HP belum lengkap"));
        assertNull(started());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edtFullName, "Budi 2");
        type(register, R.id.edtPhone, "0812345");
        type(register, R.id.edtNik, "320101");
        register.findViewById(R.id.btnRegister).performClick();
        pass(1000);
        List<String> texts = Screens.texts(register);
        assertTrue(texts.contains("Nama minimal 3 huruf, hanya huruf dan spasi"));
        assertTrue(texts.contains("Nomor HP belum lengkap"));
        assertTrue(texts.contains("NIK harus 16 digit"));
        assertTrue(texts.contains("0/3"));
        assertNull(started());
    }

    /** A refused log-in shows the server's message and leaves no session. */
    @Test
    public void refusedLogInShowsServerMessage() {
        LoginPinActivity pin = pinScreen("081234567890");
        keys(pin.getWindow().getDecorView(), "111111");
        pass(1500);
        assertTrue(Screens.texts(pin).contains("PIN salah, coba lagi"));
        assertFalse(pin.pinPad.busy);
        assertEquals(0, pin.pinPad.entered.length());

        LoginPinActivity unknown = pinScreen("081200019999");
        keys(unknown.getWindow().getDecorView(), "123456");
        pass(1500);
        assertTrue(Screens.texts(unknown).contains("Nomor HP belum terdaftar"));
        assertFalse(unknown.getSharedPreferences("bpoin_session", 0).contains("token"));
        assertNull(started());
    }

    @Test
    public void wrongResetCodeStaysOnOtpScreen() throws Exception {
        member("081200011005", "112233");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgotPinActivity.class)
                .putExtra("extra_phone", "081200011005");
        ForgotPinActivity forgot = Robolectric.buildActivity(ForgotPinActivity.class, intent).setup().get();
        forgot.findViewById(R.id.btnOtp).performClick();
        pass(1500);
        OtpActivity otp = next(OtpActivity.class);
        keys(otp.getWindow().getDecorView(), "000000".equals(BpoinServer.otpFor("081200011005")) ? "999999" : "000000");
        pass(1500);
        assertTrue(Screens.texts(otp).contains("Kode OTP salah"));
        assertNull(started());
    }

    /**
     * Registration passes the code on unchecked; a confirmation that differs is refused on the
     * device, and the wrong code is refused by the final registration.
     */
    @Test
    public void pinMismatchAndWrongRegistrationCode() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.edtFullName, "Dewi Lestari");
        type(register, R.id.edtPhone, "081200011006");
        type(register, R.id.edtNik, "3201010101900088");
        register.findViewById(R.id.btnRegister).performClick();
        pass(1500);
        OtpActivity otp = next(OtpActivity.class);
        keys(otp.getWindow().getDecorView(), "000000".equals(BpoinServer.otpFor("081200011006")) ? "999999" : "000000");
        pass(500);
        PinSetupActivity setup = next(PinSetupActivity.class);
        keys(setup.getWindow().getDecorView(), "246810");
        setup.findViewById(R.id.btnValidate).performClick();
        pass(1000);
        keys(setup.getWindow().getDecorView(), "246811");
        assertTrue(Screens.texts(setup).contains("PIN tidak sama, coba lagi"));
        pass(1500);
        keys(setup.getWindow().getDecorView(), "246810");
        pass(1500);
        assertTrue(Screens.texts(setup).contains("Kode OTP salah"));
        assertNull(started());
    }

    @Test
    public void changePinRefusesWrongOldSameAndMismatch() {
        RuntimeEnvironment.getApplication().getSharedPreferences("bpoin_session", 0).edit()
                .putString("login_phone", "081298765432").commit();
        ChangePinActivity change = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        pass(800);
        keys(change.getWindow().getDecorView(), "111111");
        pass(300);
        assertTrue(Screens.texts(change).contains("PIN salah, coba lagi"));
        pass(1200);
        keys(change.getWindow().getDecorView(), "654321");
        pass(1200);
        keys(change.getWindow().getDecorView(), "654321");
        assertTrue(Screens.texts(change).contains("PIN baru tidak boleh sama dengan PIN lama"));
        pass(1200);
        keys(change.getWindow().getDecorView(), "777888");
        pass(1000);
        keys(change.getWindow().getDecorView(), "777889");
        assertTrue(Screens.texts(change).contains("PIN tidak sama, coba lagi"));
        assertFalse(change.isFinishing());
    }

    static LoginPinActivity pinScreen(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginPinActivity.class).putExtra("extra_phone", phone);
        return Robolectric.buildActivity(LoginPinActivity.class, intent).setup().get();
    }
}

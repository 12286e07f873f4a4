/*
 * Checks the refusals of the sign-in screens: field checks on log-in and registration, a refused
 * PIN, a wrong reset code, a differing confirmation and the change-PIN rules. Each test asserts
 * the exact error text shown. It then checks that nothing was started, through started() being
 * null, or that the screen is still open. wrongCode yields a code that differs from the one
 * BpoinServer issued for the phone, whatever that code is.
 */
package com.customer.basmalah;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import bpoinserver.BpoinServer;

import static com.customer.basmalah.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The checks the sign-in screens make and the errors they show. */
@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest {

    @Before
    public void setUp() throws Exception {
        fresh();
    }

    @Test
    public void phoneNameAndNikAreCheckedBeforeSending() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // 0812 has only four digits, so the check refuses it before any request, and started()
        // stays null.
        type(login, R.id.edtPhone, "0812");
        tap(login, R.id.btnNext);
        assertTrue(texts(login).contains("Nomor HP belum lengkap"));
        assertNull(started());

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The name holds a digit, the phone has 7 digits and the NIK 6 of 16, so all three fields
        // show their errors in one pass.
        type(register, R.id.edtFullName, "Budi 2");
        type(register, R.id.edtPhone, "0812345");
        type(register, R.id.edtNik, "320101");
        tap(register, R.id.btnRegister);
        settle(700);
        List<String> texts = texts(register);
        assertTrue(texts.contains("Nama minimal 3 huruf, hanya huruf dan spasi"));
        assertTrue(texts.contains("Nomor HP belum lengkap"));
        assertTrue(texts.contains("NIK harus 16 digit"));
        // The 0/3 text is expected while every field is failing.
        assertTrue(texts.contains("0/3"));
        assertNull(started());
    }

    /** A refused log-in shows the server's message, clears the pad and leaves no session. */
    @Test
    public void refusedLogInShowsServerMessage() {
        // This phone logs in with 123456 in AuthJobsTest, so 111111 is a wrong PIN.
        LoginPinActivity screen = pinScreen("081234567890");
        pin(screen, "111111");
        settle(1500);
        assertTrue(texts(screen).contains("PIN salah, coba lagi"));
        // busy being false and an empty entered buffer show that the pad was reset and takes a new
        // attempt.
        assertFalse(screen.pinPad.busy);
        assertEquals(0, screen.pinPad.entered.length());
        assertNull(token());
        assertNull(started());
    }

    @Test
    public void wrongResetCodeStaysOnOtpScreen() throws Exception {
        // The phone goes in through the extra_phone extra, so the reset screen is started directly
        // rather than through the PIN screen.
        Intent intent = new Intent(app(), ForgotPinActivity.class).putExtra("extra_phone", member("081200011005", "Rina Wati"));
        tap(Robolectric.buildActivity(ForgotPinActivity.class, intent).setup().get(), R.id.btnOtp);
        OtpActivity otp = next(OtpActivity.class);
        pin(otp, wrongCode("081200011005"));
        settle(1500);
        assertTrue(texts(otp).contains("Kode OTP salah"));
        // Once the shake is over the pad is reset: the code boxes are empty again.
        settle(1500);
        // Each of pinInput's dot views is a TextView, and every one must read empty.
        for (View box : otp.pinInput.dotViews) assertEquals("", ((TextView) box).getText().toString());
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
        tap(register, R.id.btnRegister);
        pin(next(OtpActivity.class), wrongCode("081200011006"));
        PinSetupActivity setup = next(PinSetupActivity.class);
        // 246810 and 246811 differ only in the last digit, so the confirmation is refused on the
        // device.
        pin(setup, "246810");
        tap(setup, R.id.btnValidate);
        settle(700);
        pin(setup, "246811");
        assertTrue(texts(setup).contains("PIN tidak sama, coba lagi"));
        settle(1500);
        // The matching confirmation finally sends the registration, which the server refuses for
        // the wrong code.
        pin(setup, "246810");
        settle(1500);
        assertTrue(texts(setup).contains("Kode OTP salah"));
        // The pad is unlocked again, so the PIN can be entered once more.
        assertFalse(setup.pinPad.busy);
        assertNull(started());
    }

    @Test
    public void changePinRefusesWrongOldSameAndMismatch() {
        // Only login_phone is set, so the old PIN is checked against this phone without a token in
        // the session.
        app().getSharedPreferences("bpoin_session", 0).edit().putString("login_phone", "081298765432").commit();
        ChangePinActivity change = Robolectric.buildActivity(ChangePinActivity.class).setup().get();
        settle(800);
        // 111111 is refused as the old PIN.
        pin(change, "111111");
        settle(300);
        assertTrue(texts(change).contains("PIN salah, coba lagi"));
        settle(1200);
        // 654321 is accepted as the old PIN, then typed again as the new PIN, which is refused for
        // being the same.
        pin(change, "654321");
        settle(1200);
        pin(change, "654321");
        assertTrue(texts(change).contains("PIN baru tidak boleh sama dengan PIN lama"));
        settle(1200);
        // 777888 and 777889 differ in the last digit, so the confirmation is refused and the
        // screen stays open.
        pin(change, "777888");
        settle(1000);
        pin(change, "777889");
        assertTrue(texts(change).contains("PIN tidak sama, coba lagi"));
        assertFalse(change.isFinishing());
    }

    /** A code the server did not send to the phone. */
    private static String wrongCode(String phone) {
        // The result never matches the issued code: if it is 000000 the result is 999999, and any
        // other code gives 000000.
        return "000000".equals(BpoinServer.otpFor(phone)) ? "999999" : "000000";
    }
}

package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.customer.basmalah.LoginPinActivity;
import com.customer.basmalah.MainActivity;
import com.customer.basmalah.OtpActivity;
import com.customer.basmalah.PinSetupActivity;
import com.customer.basmalah.R;
import com.customer.basmalah.RegisterActivity;

/**
 * Registration replies. Kind 0: RegisterActivity's register call, whose uuid opens OtpActivity
 * with the data sent. Kind 4: PinSetupActivity's register call, reported to the PinViewModel as
 * success (4), rejection (5) or a failure that may be retried (3). Kind 1: the log-in that follows
 * a registration; it saves the session and opens MainActivity.
 */
public final class ActionCallback implements Callback {
    public final int kind;
    public final Object target;
    /** Kind 0: the screen and the data the register call sent. */
    public Object host, api;
    public String fullName, phone, nik;

    public ActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResponse(PendingRequest call, Response response) {
        JsonObjectWrapper body = ToastUtils.readBody(response);
        if (kind == 0) {
            registered(body, null);
            return;
        }
        if (kind == 4) {
            PinViewModel viewModel = (PinViewModel) target;
            // Cleared on every outcome, success or failure.
            viewModel.pendingCall = null;
            if (ToastUtils.isSuccess(body)) {
                String token = tokenOf(body);
                // A success without a token still counts as created, with an empty token.
                viewModel.setToken(token == null ? "" : token);
                viewModel.state.set(new PinResult("Akun berhasil dibuat", 4));
            } else {
                viewModel.state.set(new PinResult(ToastUtils.errorMessage(body), 5));
            }
            return;
        }
        // Any other kind is the log-in after a registration.
        PinSetupActivity activity = (PinSetupActivity) target;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        String token = ToastUtils.isSuccess(body) ? tokenOf(body) : null;
        // A failed log-in, or one without a token, still means the account exists, so the PIN
        // log-in screen takes over.
        if (token == null) {
            loginLater(activity);
            return;
        }
        activity.getApplicationContext();
        // The session is saved before MainActivity opens.
        SharedPreferences prefs = activity.getSharedPreferences("bpoin_session", Context.MODE_PRIVATE);
        prefs.edit()
                .putString("token", token)
                .putString("phone", activity.phone)
                .putString("login_phone", activity.phone)
                .putString("fullname", activity.fullName)
                .apply();
        activity.showSuccess("Akun berhasil dibuat 🎉", MainActivity.class);
    }

    @Override
    public final void onFailure(PendingRequest call, Throwable error) {
        if (kind == 0) {
            registered(null, error);
            return;
        }
        if (kind == 4) {
            PinViewModel viewModel = (PinViewModel) target;
            viewModel.pendingCall = null;
            viewModel.state.set(new PinResult(ToastUtils.describeError(error), 3));
            return;
        }
        PinSetupActivity activity = (PinSetupActivity) target;
        // A network failure also goes to the PIN log-in screen.
        if (!activity.isFinishing() && !activity.isDestroyed()) loginLater(activity);
    }

    /** The OTP is on its way: OtpActivity takes it, with the uuid of this send. */
    public final void registered(JsonObjectWrapper body, Throwable error) {
        RegisterActivity activity = (RegisterActivity) target;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        // Loading ends on every path, including errors.
        activity.setLoading(false);
        JsonElement data = body == null ? null : ToastUtils.extractData(body);
        // The uuid is read from the data object first, then from the top level of the reply.
        String uuid = data instanceof JsonObjectWrapper ? CacheUtils.getString(data.getAsJsonObject(), "uuid") : "";
        if (uuid.isEmpty()) uuid = CacheUtils.getString(body, "uuid");
        // An error, a rejection or a missing uuid keeps the member on the form with a toast.
        if (error != null || !ToastUtils.isSuccess(body) || uuid.isEmpty()) {
            ToastUtils.showToast(activity, error != null ? ToastUtils.describeError(error) : ToastUtils.errorMessage(body));
            return;
        }
        // OtpActivity reads extra_mode, extra_phone and extra_uuid. The other extras ride along
        // with them.
        activity.startActivity(new Intent(activity, OtpActivity.class)
                .putExtra("extra_mode", "register")
                .putExtra("extra_full_name", fullName)
                .putExtra("extra_phone", phone)
                .putExtra("extra_nik", nik)
                .putExtra("extra_uuid", uuid));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /** The account exists but the log-in did not go through: the PIN screen takes over. */
    public static void loginLater(PinSetupActivity activity) {
        activity.getSharedPreferences("bpoin_session", Context.MODE_PRIVATE).edit()
                .putString("login_phone", activity.phone).apply();
        activity.showSuccess("Akun berhasil dibuat, silakan masuk", LoginPinActivity.class);
    }

    /** The reply's token, or null when it is missing, JSON null or blank. */
    public static String tokenOf(JsonObjectWrapper body) {
        // A missing key or JSON null is checked before getAsString is called.
        if (body == null || !body.members.containsKey("token") || body.get("token") instanceof JsonNull) return null;
        String token = body.get("token").getAsString();
        return token == null || token.trim().isEmpty() ? null : token;
    }
}

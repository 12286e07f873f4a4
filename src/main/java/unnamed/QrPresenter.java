package unnamed;

import android.view.View;
import android.widget.TextView;

import com.customer.basmalah.R;

/**
 * Kind 9: reply to the QR tab's PIN check (view is the QrFragment, then the pad, the status
 * label and the sheet form); a right PIN plays the pad's success and DispatchRunnable 21 shows
 * the QR in the reply. Kind 17: a datatransport graph factory over its four providers.
 */
public final class QrPresenter implements Callback, Provider {
    public final Object view;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * kind and flag are not stored. What an instance does depends only on which interface method
     * is called.
     */
    public QrPresenter(Object view, Object second, Object third, Object fourth, int kind, boolean flag) {
        this.view = view;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public QrPresenter(Object view, Object second, Object third, Object fourth, int kind) {
        this(view, second, third, fourth, kind, false);
    }

    /** The graph's value: this factory, holding the providers it was built with. */
    @Override
    public final Object get() {
        return this;
    }

    @Override
    public final void onResponse(PendingRequest call, Response response) {
        QrFragment fragment = (QrFragment) view;
        PinPadView keypad = (PinPadView) second;
        // A reply arriving after detach is dropped. showError's requireContext would throw
        // otherwise.
        if (!fragment.isAdded()) return;
        JsonObjectWrapper body = ToastUtils.readBody(response);
        // An empty code covers both a refused reply and a success without a code. The message
        // below tells them apart.
        String code = ToastUtils.isSuccess(body) ? qrCodeOf(body) : "";
        if (code.isEmpty()) {
            showError(fragment, ToastUtils.isSuccess(body) ? "QR belum tersedia, coba lagi" : ToastUtils.errorMessage(body));
            return;
        }
        // The pad plays its success animation on the sheet form first, and DispatchRunnable 21
        // runs after it.
        keypad.animateSuccess((View) fourth, new DispatchRunnable(this, code, 21));
    }

    @Override
    public final void onFailure(PendingRequest call, Throwable error) {
        QrFragment fragment = (QrFragment) view;
        if (fragment.isAdded()) showError(fragment, ToastUtils.describeError(error));
    }

    public final void showError(QrFragment fragment, String message) {
        CacheUtils.showStatus((TextView) third, message, fragment.requireContext().getColor(R.color.danger));
        ((PinPadView) second).shakeError();
    }

    /** The payment code: data itself when it is a string, else its qr/code field. */
    public static String qrCodeOf(JsonObjectWrapper body) {
        JsonElement data = ToastUtils.extractData(body);
        // A primitive data value is trimmed, so " AB12 " becomes "AB12".
        if (data instanceof JsonPrimitive) return data.getAsString().trim();
        // When data is missing or not an object, the top-level body is searched instead.
        JsonObjectWrapper holder = data instanceof JsonObjectWrapper ? data.getAsJsonObject() : body;
        // The keys are tried in this order.
        return HistoryFragment.firstStringValue(holder, "qr", "qrcode", "qr_code", "code", "kode");
    }
}

/*
 * Runs the payment-QR tab: the view shows an intro, then at once posts openPinSheet, whose sheet
 * hands the entered PIN to PinSubmitListener; QrPresenter's reply path leads to the QR being
 * drawn. showQr stores qrValue and renders it, and tick counts down against expiresAt, reposting
 * itself each second until the deadline passes and the QR is faded. qrValue, expiresAt, handler
 * and refreshRunnable are state shared by showQr, tick and the lifecycle methods. setLoading
 * forces full brightness and keeps the screen on for a live QR, and is switched off on pause,
 * destroy and expiry.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.customer.basmalah.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/**
 * QR tab: the member's PIN, checked by the server, gives a payment QR valid for 5 minutes; after
 * that the QR greys out and a new one takes the PIN again.
 */
public class QrFragment extends BaseFragment {

    public TaskDispatcher sessionPrefs;
    /**
     * Bound to the main looper, so tick runs on the UI thread it needs for touching views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView titleText, descriptionText, noteText, errorView;
    public View loadingView, qrCard, qrContainer, retryButton;
    public ImageView qrImageView;
    public Dialog qrDialog;
    /** The pad of the open PIN sheet. */
    public PinPadView activePad;
    /**
     * One list kept for the fragment's lifetime and handed to the dismiss listener of every PIN
     * sheet opened.
     */
    public final ArrayList animators = new ArrayList<>();
    /**
     * A deadline on the SystemClock.elapsedRealtime clock in milliseconds, the clock tick
     * subtracts from, so wall-clock changes do not shorten or stretch a QR's life.
     */
    public long expiresAt;
    /**
     * Set by showQr; while it is null, onResume and tick do nothing.
     */
    public String qrValue;
    /**
     * A single fixed instance, so removeCallbacks can cancel the exact pending tick; a new lambda
     * each time would never match.
     */
    public final Runnable refreshRunnable = this::tick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_qr, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        sessionPrefs = new TaskDispatcher(requireContext(), 11);
        View header = view.findViewById(R.id.qrHeader);
        ViewCompatHelper.setOnApplyWindowInsetsListener(header, new HeroInsetsListener(header, header.getPaddingTop(), 2));
        titleText = view.findViewById(R.id.txtQrTitle);
        descriptionText = view.findViewById(R.id.txtQrDescription);
        noteText = view.findViewById(R.id.txtQrNote);
        errorView = view.findViewById(R.id.txtQrError);
        loadingView = view.findViewById(R.id.qrLoading);
        qrCard = view.findViewById(R.id.qrCard);
        qrContainer = view.findViewById(R.id.qrContainer);
        qrImageView = view.findViewById(R.id.imgQr);
        retryButton = view.findViewById(R.id.btnQrShow);
        // After expiry tick relabels this button, but it still just reopens the PIN sheet.
        retryButton.setOnClickListener(v -> openPinSheet());
        showIntro();
        // The tab opens straight onto the PIN sheet.
        view.post(this::openPinSheet);
    }

    /**
     * Puts the tab in its pre-QR state: QR, loading view and error hidden, the show button
     * visible.
     */
    public final void showIntro() {
        titleText.setText("QR Pembayaran");
        descriptionText.setText("Masukkan PIN untuk menampilkan QR pembayaran");
        setInfoVisible(true);
        noteText.setText("QR berlaku 5 menit setelah ditampilkan");
        qrContainer.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        retryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown on a paused screen and hands brightness and screen timeout back to
        // the system; onResume restarts both.
        handler.removeCallbacks(refreshRunnable);
        setLoading(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A QR still on screen goes on counting down, or expires.
        if (qrValue != null && mView != null) {
            // Brightness goes up first; if the QR has already expired, tick turns it off again
            // straight away, so it stays up only for a live QR.
            setLoading(true);
            tick();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(refreshRunnable);
        setLoading(false);
        // Dismissing here also runs the sheet's dismiss listener, so the sheet never outlives the
        // view.
        if (qrDialog != null) qrDialog.dismiss();
    }

    /** The PIN sheet; PinSubmitListener checks the PIN and QrPresenter shows the QR. */
    public final void openPinSheet() {
        // Refuses when detached or viewless, and while a sheet is showing, so repeated taps never
        // stack two sheets; a dismissed sheet can be replaced.
        if (!isAdded() || mView == null || (qrDialog != null && qrDialog.isShowing())) return;
        View form = LayoutInflater.from(requireContext()).inflate(R.layout.sheet_pin, null, false);
        ((TextView) form.findViewById(R.id.txtSheetTitle)).setText("PIN untuk QR Pembayaran");
        TextView status = form.findViewById(R.id.txtPinStatus);
        PinPadView pad = new PinPadView(requireContext(), (LinearLayout) form.findViewById(R.id.pinDots),
                (GridLayout) form.findViewById(R.id.pinKeypad), form.findViewById(R.id.btnPinDelete), PinPadView.DOT);
        pad.lengthListener = length -> {
            // Any typed digit hides the last error; deleting back to zero leaves it showing.
            if (length > 0) CacheUtils.hideStatus(status);
        };
        pad.listener = new PinSubmitListener(this, pad, form, status);
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        dialog.setContentView(form);
        dialog.setOnDismissListener(new QrDismissListener(this, animators, pad));
        activePad = pad;
        // qrDialog always points at the newest sheet, which the guard above and onDestroyView rely
        // on.
        qrDialog = dialog;
        dialog.show();
        pad.animateEntrance();
    }

    public final void setInfoVisible(boolean visible) {
        descriptionText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** True while a live QR is on screen: the screen stays on at full brightness for the scanner. */
    public final void setLoading(boolean active) {
        // requireActivity would throw once detached, so a late call does nothing.
        if (!isAdded()) return;
        android.view.Window window = requireActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 1f is maximum brightness; BRIGHTNESS_OVERRIDE_NONE returns control to the user's system
        // setting.
        params.screenBrightness = active ? 1f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        window.setAttributes(params);
        if (active) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Draws value as a QR code; an expired one is shown faded. */
    public final void showQr(String value, boolean expired) {
        qrValue = value;
        // 240 dp in pixels, e.g. density 3.0 gives a 720-pixel square.
        int size = Math.round(240 * getResources().getDisplayMetrics().density);
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            // A one-module quiet zone, narrower than zxing's default, so the code fills more of
            // the image.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(value, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth(), height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: with width 720, module (x 5, y 2) lands at index 2*720+5 =
                    // 1445.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            qrImageView.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        } catch (WriterException | IllegalArgumentException e) {
            // On either encoding failure the error line shows; the image keeps whatever it held
            // before.
            errorView.setText("QR tidak dapat dibuat");
            errorView.setVisibility(View.VISIBLE);
        }
        qrImageView.setAlpha(expired ? 0.2f : 1f);
    }

    /** Counts the QR's lifetime down once a second; at the end it expires. */
    public final void tick() {
        // Cancelling first means a call from onResume while a tick is pending does not start a
        // second loop.
        handler.removeCallbacks(refreshRunnable);
        if (mView == null || qrValue == null) return;
        long left = expiresAt - SystemClock.elapsedRealtime();
        // No repost on this path, so the countdown ends; the QR stays visible at 0.2 alpha.
        if (left <= 0) {
            setLoading(false);
            showQr(qrValue, true);
            noteText.setText("QR sudah tidak berlaku. Tampilkan QR baru dengan PIN.");
            ((TextView) retryButton).setText("Tampilkan QR Baru");
            retryButton.setVisibility(View.VISIBLE);
            return;
        }
        // Rounds up: 59,001 ms left gives 60 s, shown 01:00, and 1 ms gives 00:01, so a live QR
        // never reads 00:00.
        long seconds = (left + 999) / 1000;
        // Locale.US keeps ASCII digits whatever the device locale.
        noteText.setText(String.format(Locale.US, "Berlaku %02d:%02d · Jangan bagikan QR ini ke siapa pun",
                seconds / 60, seconds % 60));
        // Each tick recomputes from expiresAt, so a late post never makes the shown time drift.
        handler.postDelayed(refreshRunnable, 1000);
    }
}

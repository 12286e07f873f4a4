package com.customer.basmalah;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Frame kustom yang menyesuaikan konten layar secara otomatis agar muat satu layar penuh.
 */
public class FitScreenLayout extends ViewGroup {

    public float scale = 1.0f;

    public FitScreenLayout(Context context) {
        super(context);
    }

    public FitScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);

        if (getChildCount() == 0) {
            return;
        }

        View child = getChildAt(0);

        // Tentukan ukuran alami anak dengan mengukur pada batas lebar yang diberikan
        // namun tanpa dibatasi oleh batas tinggi (MeasureSpec.UNSPECIFIED)
        int unspecifiedSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), unspecifiedSpec);

        int childMeasuredHeight = child.getMeasuredHeight();

        // A height of 0 means the height is not known yet, so no scale is applied.
        if (childMeasuredHeight > height && height != 0) {
            // Jika tinggi melebihi layar, hitung skala yang diperlukan agar tingginya pas di layar
            float s = (float) height / childMeasuredHeight;
            final float minScale = 0.70f;
            s = Math.max(minScale, s);

            // Ukur ulang pada lebar yang diperbesar sesuai skala, paling banyak dua kali
            for (int attempt = 0; attempt < 2; attempt++) {
                // Widening the logical width by 1/s keeps the scaled width equal to the screen;
                // the wider layout may wrap less and become shorter or taller, so the height is
                // measured again.
                int logicalWidth = Math.round(width / s);
                child.measure(MeasureSpec.makeMeasureSpec(logicalWidth, MeasureSpec.EXACTLY), unspecifiedSpec);

                float safeScale = (float) height / child.getMeasuredHeight();
                if (safeScale >= s) {
                    break;
                }
                // Sesuaikan kembali skala apabila lebar baru membuat tinggi lebih panjang
                s = Math.max(minScale, safeScale);
            }

            scale = s;

            // Ukur secara final pada lebar logis agar lebar fisik setelah diskalakan tetap selebar layar
            int finalHeight = Math.max(child.getMeasuredHeight(), Math.round(height / scale));
            int targetLogicalWidth = Math.round(width / scale);

            child.measure(
                    MeasureSpec.makeMeasureSpec(targetLogicalWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
        } else {
            // Jika ukuran tinggi konten alami sudah muat atau tingginya belum ditentukan, render tanpa ada skala
            scale = 1.0f;
            child.measure(
                    MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);

        // Atur posisi fisik anak dari sudut kiri atas
        child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());

        // Terapkan skala dari sudut kiri atas anak
        child.setPivotX(0f);
        child.setPivotY(0f);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}

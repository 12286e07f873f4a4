/*
 * Draws a soft white band that sweeps horizontally across the view: onSizeChanged builds a
 * gradient sized to the width and works out where the sweep starts and how far it travels, and
 * updateShaderMatrix shifts the gradient by startOffset plus travelDistance times progress. onDraw
 * paints a rotated rectangle larger than the view with that shader. A task is posted startDelay
 * after attachment, and detachment cancels any animator held in the animator field.
 */
package com.customer.basmalah;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import unnamed.TaskRunnable;

public class ShineView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public final Matrix matrix = new Matrix();
    public long startDelay = 650L;
    public long duration = 2400L;
    public ValueAnimator animator;
    public LinearGradient gradient;
    public float startOffset;
    public float travelDistance;
    public float gradientHalfWidth;
    /**
     * Fraction of the sweep, from 0 (band fully left of the view) to 1 (fully right); read by
     * updateShaderMatrix.
     */
    public float progress = 0.0f;

    public ShineView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAlpha(0.86f);
    }

    public ShineView(Context context, AttributeSet attr) {
        super(context, attr);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAlpha(0.86f);
    }

    public ShineView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setAlpha(0.86f);
    }

    public final void updateShaderMatrix() {
        if (this.gradient == null)
            return;
        float translateX = this.startOffset + (this.travelDistance * this.progress);
        this.matrix.reset();
        this.matrix.setTranslate(translateX, 0.0f);
        this.gradient.setLocalMatrix(this.matrix);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(new TaskRunnable(27, this), startDelay);
    }

    @Override
    public final void onDetachedFromWindow() {
        removeCallbacks(null);
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until onSizeChanged has seen a positive width and height.
        if (this.gradient == null)
            return;
        int w = getWidth();
        int h = getHeight();
        canvas.save();
        canvas.rotate(-12.0f, w / 2.0f, h / 2.0f);
        // The rectangle extends 45% past each side so the view stays covered after the -12 degree
        // rotation about its centre.
        canvas.drawRect(-w * 0.45f, -h * 0.45f, w * 1.45f, h * 1.45f, this.paint);
        canvas.restore();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        if (w > 0 && h > 0) {
            this.gradientHalfWidth = w * 0.48f;
            // Alpha rises to a peak at the 0.50 stop and falls back symmetrically to transparent
            // ends; CLAMP keeps that transparent end colour beyond the band.
            LinearGradient lg = new LinearGradient(-this.gradientHalfWidth, 0.0f, this.gradientHalfWidth, 0.0f,
                    new int[]{0x00FFFFFF, 0x04FFFFFF, 0x10FFFFFF, 0x28FFFFFF, 0x58FFFFFF,
                            0x8AFFFFFF, 0x58FFFFFF, 0x28FFFFFF, 0x10FFFFFF, 0x04FFFFFF, 0x00FFFFFF},
                    new float[]{0.0f, 0.10f, 0.20f, 0.32f, 0.43f, 0.50f, 0.57f, 0.68f, 0.80f, 0.90f, 1.0f},
                    Shader.TileMode.CLAMP);
            this.gradient = lg;
            this.paint.setShader(lg);
            // The sweep starts fully left of the view and ends fully right of it
            float f = this.gradientHalfWidth * 1.45f;
            this.startOffset = -f;
            this.travelDistance = w + f - this.startOffset;
            updateShaderMatrix();
        }
    }
}

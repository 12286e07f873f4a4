// Stand-in for material's ChipDrawable: a chip's pill background that can also draw the chip's
// text itself (shouldDrawText). onTextSizeChange re-measures: the owning view is laid out again.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ChipBackgroundDrawable extends GradientDrawable {
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public CharSequence text;
    public boolean shouldDrawText;

    public ChipBackgroundDrawable() {
        setShape(RECTANGLE);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (shouldDrawText && text != null) {
            Rect b = getBounds();
            String s = text.toString();
            float x = b.exactCenterX() - textPaint.measureText(s) / 2f;
            float y = b.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(s, x, y, textPaint);
        }
    }

    public void onTextSizeChange() {
        Drawable.Callback callback = getCallback();
        if (callback instanceof View) ((View) callback).requestLayout();
    }
}

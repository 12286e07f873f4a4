package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

// ---------------------------------------------------------------------------
// ShapingTransformationMethod — decorator
// ---------------------------------------------------------------------------

/**
 * A {@link TransformationMethod} decorator that passes the output of a
 * delegate method through {@link TextProcessor} once the processor's
 * state is {@code 1}.
 */
public final class ShapingTransformationMethod implements TransformationMethod {

	/** The inner transformation method (may be {@code null}). */
	public final TransformationMethod delegate;

	/**
	 * The delegate may be null, in which case only the processor step applies.
	 */
	public ShapingTransformationMethod(final TransformationMethod delegate) {
		this.delegate = delegate;
	}

	/**
	 * Delegates the transformation and then processes the result.
	 *
	 * <p>If {@code view.isInEditMode()} is {@code true}, the original char
	 * sequence is returned unchanged.</p>
	 *
	 * @param charSequence the original text
	 * @param view the View whose text is being transformed
	 * @return the processed char sequence, or the delegate's result if the processor is not ready
	 */
	@Override
	public final CharSequence getTransformation(CharSequence charSequence, View view) {
		// In edit mode (layout preview) the text is returned untouched, with neither the delegate
		// nor the processor run.
		if (!view.isInEditMode()) {
			final TransformationMethod delegate = this.delegate;
			if (delegate != null) {
				// The delegate runs first, so the processor sees the delegate's output.
				charSequence = delegate.getTransformation(charSequence, view);
			}
			// A null result passes straight through. Unless the processor state is 1, the
			// delegate's result is returned unprocessed.
			if (charSequence != null && TextProcessor.getInstance().getState() == 1) {
				return TextProcessor.getInstance().process(charSequence, 0, charSequence.length());
			}
			return charSequence;
		}
		return charSequence;
	}

	/**
	 * Forwards focus-change events to the inner transformation method.
	 */
	@Override
	public final void onFocusChanged(View view, CharSequence charSequence, boolean gainFocus, int direction, Rect previouslyFocussedRect) {
		// Focus changes are only forwarded; no processing happens here.
		final TransformationMethod delegate = this.delegate;
		if (delegate != null) {
			delegate.onFocusChanged(view, charSequence, gainFocus, direction, previouslyFocussedRect);
		}
	}
}

package unnamed;

import android.view.View;

// ---------------------------------------------------------------------------
// DeferredHolderTask
// ---------------------------------------------------------------------------

/**
 * A Runnable that performs one of three actions on a holder of a
 * {@link Registry}, selected by {@code kind}:
 * <ul>
 *   <li>{@code 0}: pass the holder to {@link Registry#process}.</li>
 *   <li>{@code 1}: if the holder is still in the active set, apply its
 *       position to its view via {@link AnimationUtil#applyToView}.</li>
 *   <li>anything else: remove the holder from the active and pending sets.</li>
 * </ul>
 */
public final class DeferredHolderTask implements Runnable {

	public final int             kind;
	public final Registry        owner;
	public final ItemHolder      holder;

	public DeferredHolderTask(final Registry owner,
	                          final ItemHolder holder, final int kind) {
		this.kind   = kind;
		this.owner  = owner;
		this.holder = holder;
	}

	@Override
	public final void run() {
		final int        type   = kind;
		final ItemHolder holder = this.holder;
		final Registry   owner  = this.owner;
		switch (type) {
			case 0:
				owner.process(holder);
				return;

			case 1:
				// Skipped if the holder left the active set before this task ran, for example
				// through a task of another kind.
				if (owner.activeHolders.contains(holder)) {
					final int    position = holder.position;
					final View   view     = holder.item.view;
					// Throws NullPointerException if the item has no view.
					view.getClass();
					AnimationUtil.applyToView(position, view, owner.container);
				}
				return;

			// Removes from both sets, regardless of which one holds the holder.
			default:
				owner.activeHolders.remove(holder);
				owner.pendingHolders.remove(holder);
		}
	}
}

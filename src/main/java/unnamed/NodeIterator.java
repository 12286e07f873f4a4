package unnamed;

import java.util.Iterator;

// -----------------------------------------------------------------------

public final class NodeIterator extends EntryRemovalListener implements Iterator {

	/** Selects which neighbour links are followed: 0 or any other value. */
	public final int direction;

	/** The last entry to visit; set to {@code null} once the iteration completes. */
	public ChainedEntry head;

	/** The next entry to return; set to {@code null} once exhausted. */
	public ChainedEntry next;

	/**
	 * Creates an iterator that starts at {@code next} and stops after {@code head}.
	 *
	 * @param next      the first entry to return
	 * @param head      the last entry to return
	 * @param direction selects which neighbour links are followed
	 */
	public NodeIterator(final ChainedEntry next, final ChainedEntry head,
						final int direction) {
		super();
		this.direction = direction;
		this.head      = head;
		this.next      = next;
	}

	/**
	 * Called when a node is removed while this iterator is active.
	 * Updates {@code next}/{@code head} so the iterator does not return a removed entry.
	 */
	@Override
	public final void onNodeRemoved(final ChainedEntry in) {
		// Removing the node that is both cursor and end ends the iteration; with both null, the
		// checks below do nothing.
		if (head == in && in == next) {
			/* Both head and next point at the removed node — reset both. */
			next = head = null;
		}
		// The end moves one step back toward the cursor, the reverse of getNeighbour, so it stays
		// inside the unvisited range.
		if (head == in) {
			/* The end entry itself was removed — move it to its neighbour. */
			head = direction == 0 ? head.next : head.previous;
		}
		if (next == in) {
			// Advances past the removed cursor unless it was the end entry or the end is gone.
			next = next == head || head == null ? null : getNeighbour(next);
		}
	}

	/** Returns the adjacent node in the iteration direction. */
	public final ChainedEntry getNeighbour(final ChainedEntry in) {
		// Direction 0 follows previous links; any other value follows next links.
		return direction == 0 ? in.previous : in.next;
	}

	/** Returns {@code true} if there is another entry to return. */
	@Override
	public final boolean hasNext() {
		return next != null;
	}

	/**
	 * Returns the next entry and advances the cursor.
	 *
	 * @return the current {@link ChainedEntry}
	 */
	@Override
	public final Object next() {
		final ChainedEntry entry = next;
		// Returning the end entry exhausts the iterator. Once exhausted, next() returns null
		// rather than throwing NoSuchElementException.
		next = entry == head || head == null ? null : getNeighbour(entry);
		return entry;
	}
}

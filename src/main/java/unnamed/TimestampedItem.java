/*
 * Pairs an Item with a millisecond timestamp; both fields are final.
 */
package unnamed;

public final class TimestampedItem {
  public final Item item;
  public final long timestampMillis;

  public TimestampedItem(long timestampMillis, Item item) {
    this.timestampMillis = timestampMillis;
    this.item = item;
  }
}

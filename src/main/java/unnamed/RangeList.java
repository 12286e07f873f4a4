/*
 * Gives a fixed-size window onto a BaseList without copying elements; nested windows always point
 * at the original list.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * View of the range [fromIndex, toIndex) of a {@link BaseList}; reads go to the backing list.
 */
public final class RangeList extends BaseList implements RandomAccess {
  public final BaseList list;
  public final int offset;
  public final int size;

  public RangeList(BaseList list, int fromIndex, int toIndex) {
    this.list = list;
    this.offset = fromIndex;
    // Bounds are checked against the backing list once, and size never changes after that, even if
    // the backing list does.
    MiscUtils.checkRange(fromIndex, toIndex, list.getSize());
    this.size = toIndex - fromIndex;
  }

  @Override public final int getSize() {
    return size;
  }

  @Override public final Object get(int index) {
    int size = this.size;
    if (index >= 0 && index < size) {
      return list.get(offset + index);
    }
    IndexChecks.outOfBounds("index: ", index, ", size: ", size);
    return null;
  }

  @Override public final List subList(int fromIndex, int toIndex) {
    MiscUtils.checkRange(fromIndex, toIndex, size);
    // Offsets are added so the new view wraps the same backing list: with offset 2, subList(1, 3)
    // covers backing indices 3 to 5, exclusive.
    return new RangeList(list, fromIndex + offset, toIndex + offset);
  }
}

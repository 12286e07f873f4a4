// Stand-in for the random-access list ListIndexIterator walks.
package unnamed;

public interface IndexedList {
    int size();

    Object get(int index);
}

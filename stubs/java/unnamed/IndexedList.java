package unnamed;

// Stand-in for the random-access list ListIndexIterator walks.
public interface IndexedList {
    int size();

    Object get(int index);
}

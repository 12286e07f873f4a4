// Stand-in for the kotlin collections helper that throws an index error built from its parts,
// e.g. "index: 5, size: 3".
package unnamed;

public final class IndexChecks {

    public static void outOfBounds(String indexLabel, int index, String sizeLabel, int size) {
        throw new IndexOutOfBoundsException(indexLabel + index + sizeLabel + size);
    }
}

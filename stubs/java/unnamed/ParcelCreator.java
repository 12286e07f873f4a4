// Stand-in for a gms SafeParcelable creator: the safe-parcel reader for the given kind.
package unnamed;

public final class ParcelCreator extends SafeParcelCreator {
    public ParcelCreator(int kind) {
        super(kind);
    }
}

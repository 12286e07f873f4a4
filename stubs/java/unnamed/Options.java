// Stand-in for okio Options: the candidate byte strings a BufferSource.select picks from.
package unnamed;

public final class Options {
    public final ByteString[] byteStrings;

    public Options(ByteString... byteStrings) {
        this.byteStrings = byteStrings.clone();
    }
}

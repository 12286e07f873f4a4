// Stand-in for okio Options: the candidate byte strings a BufferSource.select picks from.
package unnamed;

public final class Options {
}

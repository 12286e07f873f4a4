// Stand-in for material's AnimationUtils.lerp for ints: from start to end by fraction, rounded.
package unnamed;

public final class Interpolation {

    /**
     * fraction is second here; material's lerp takes it last.
     */
    public static int lerp(int start, float fraction, int end) {
        return start + Math.round(fraction * (end - start));
    }
}

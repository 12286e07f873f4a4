// Stand-in for material StateListAnimator's Tuple: one recorded animator entry, keyed by the state
// it belongs to.
package unnamed;

public final class AnimationEntry {
    public AnimationEntry(int state) {
    }
}

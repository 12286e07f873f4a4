package unnamed;

// Stand-in for material StateListAnimator's Tuple: one recorded animator entry, keyed by the state
// it belongs to.
public final class AnimationEntry {
    public final int state;

    public AnimationEntry(int state) {
        this.state = state;
    }
}

// Stand-in for androidx SpecialEffectsController.Operation: a fragment's pending view change
// (final state 0 none, 1 removed, 2 visible, 3 gone, 4 invisible) and the effects running on it.
package unnamed;

public final class HostContext {
    public final BaseFragment fragment;
    public final int finalState;

    public HostContext(BaseFragment fragment, int finalState) {
        this.fragment = fragment;
        this.finalState = finalState;
    }

    public void completeEffect(SceneTransition effect) {
        effect.isEnded = true;
    }
}

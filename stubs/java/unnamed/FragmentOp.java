// Stand-in for androidx FragmentTransaction.Op: 1 add, 2 replace, 3 remove, 4 hide, 5 show,
// 10 set the maximum lifecycle state.
package unnamed;

public final class FragmentOp {
    public final int cmd;
    public final BaseFragment fragment;
    public final LifecycleState state;

    public FragmentOp(int cmd, BaseFragment fragment) {
        this(cmd, fragment, null);
    }

    public FragmentOp(int cmd, BaseFragment fragment, LifecycleState state) {
        this.cmd = cmd;
        this.fragment = fragment;
        this.state = state;
    }
}

// Stand-in for androidx FragmentTransaction (BackStackRecord): ops run by its registry on commit.
package unnamed;

import java.util.ArrayList;

public final class FragmentBatch {
    public final FragmentRegistry manager;
    public final ArrayList<FragmentOp> ops = new ArrayList<>();
    public boolean reorderingAllowed;

    public FragmentBatch(FragmentRegistry manager) {
        this.manager = manager;
    }

    public void addOp(FragmentOp op) {
        ops.add(op);
    }

    public void add(int containerId, BaseFragment fragment, String tag, int cmd) {
        // androidx throws if the tag or container changes; this overwrites.
        fragment.containerId = containerId;
        fragment.tag = tag;
        addOp(new FragmentOp(cmd, fragment));
    }

    public void setMaxLifecycle(BaseFragment fragment, LifecycleState state) {
        addOp(new FragmentOp(10, fragment, state));
    }

    // The ops run at once, whether or not the caller asks for an immediate commit.
    public void commitInternal(boolean allowStateLoss, boolean now) {
        if (manager.stateSaved && !allowStateLoss) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        manager.execute(ops);
    }
}

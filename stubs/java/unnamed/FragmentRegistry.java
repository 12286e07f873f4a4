// Stand-in for androidx FragmentManager: keeps the added fragments of one host activity, puts
// their views into their containers and moves each to the host's lifecycle state, capped by its
// own maximum. Fragments are saved with the activity and made again from their class names.
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class FragmentRegistry {
    public final DispatchHost host;
    public final Store store = new Store();
    public LifecycleState hostState = LifecycleState.INITIALIZED;
    public boolean stateSaved;

    // Stand-in for androidx FragmentStore: the added fragments, in the order they were added.
    public static final class Store {
        public final ArrayList<BaseFragment> added = new ArrayList<>();

        public List<BaseFragment> getFragments() {
            return new ArrayList<>(added);
        }
    }

    public FragmentRegistry(DispatchHost host) {
        this.host = host;
    }

    public boolean isStateSaved() {
        return stateSaved;
    }

    /**
     * Searches only added fragments, newest first; androidx also searches active fragments that
     * are no longer added, such as removed ones kept on the back stack.
     */
    public BaseFragment findFragmentByTag(String tag) {
        for (int i = store.added.size() - 1; i >= 0; i--) {
            BaseFragment fragment = store.added.get(i);
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * The ops run at once with no back stack, animations or transitions, all of which androidx
     * FragmentManager supports.
     */
    public void execute(List<FragmentOp> ops) {
        ArrayList<BaseFragment> touched = new ArrayList<>();
        for (FragmentOp op : ops) {
            BaseFragment fragment = op.fragment;
            switch (op.cmd) {
                case 2:
                    for (BaseFragment old : store.getFragments()) {
                        if (old != fragment && old.containerId == fragment.containerId) {
                            remove(old);
                        }
                    }
                    attach(fragment);
                    break;
                case 1:
                    attach(fragment);
                    break;
                case 3:
                    remove(fragment);
                    break;
                case 4:
                case 5:
                    fragment.hidden = op.cmd == 4;
                    if (fragment.mView != null) {
                        fragment.mView.setVisibility(fragment.hidden ? View.GONE : View.VISIBLE);
                    }
                    break;
                case 10:
                    fragment.maxState = op.state;
                    break;
            }
            if (!touched.contains(fragment)) {
                touched.add(fragment);
            }
        }
        for (BaseFragment fragment : touched) {
            if (store.added.contains(fragment)) {
                moveToState(fragment, targetState(fragment));
            }
        }
    }

    public void dispatch(LifecycleState state) {
        hostState = state;
        for (BaseFragment fragment : store.getFragments()) {
            moveToState(fragment, targetState(fragment));
        }
    }

    public LifecycleState targetState(BaseFragment fragment) {
        return hostState.compareTo(fragment.maxState) < 0 ? hostState : fragment.maxState;
    }

    public void attach(BaseFragment fragment) {
        if (!store.added.contains(fragment)) {
            store.added.add(fragment);
            fragment.host = host;
            fragment.fragmentManager = this;
        }
    }

    public void remove(BaseFragment fragment) {
        if (store.added.remove(fragment)) {
            moveToState(fragment, LifecycleState.DESTROYED);
        }
    }

    /**
     * Steps only through created, started and resumed; the androidx callbacks onAttach, onDetach
     * and onViewStateRestored are never called from here.
     */
    public void moveToState(BaseFragment f, LifecycleState target) {
        if (f.state == LifecycleState.INITIALIZED && target == LifecycleState.DESTROYED) {
            f.host = null;
            f.fragmentManager = null;
            return;
        }
        if (f.state == LifecycleState.INITIALIZED && target.compareTo(LifecycleState.CREATED) >= 0) {
            f.state = LifecycleState.CREATED;
            f.onCreate(f.savedState);
        }
        if (f.state == LifecycleState.CREATED && target.compareTo(LifecycleState.STARTED) >= 0) {
            // The view is made once the host has its content, on the first start.
            if (f.viewOwner == null) {
                createView(f);
            }
            f.state = LifecycleState.STARTED;
            f.onStart();
        }
        if (f.state == LifecycleState.STARTED && target == LifecycleState.RESUMED) {
            f.state = LifecycleState.RESUMED;
            f.onResume();
        }
        if (f.state == LifecycleState.RESUMED && target.compareTo(LifecycleState.RESUMED) < 0) {
            f.state = LifecycleState.STARTED;
            f.onPause();
        }
        if (f.state == LifecycleState.STARTED && target.compareTo(LifecycleState.STARTED) < 0) {
            f.state = LifecycleState.CREATED;
            f.onStop();
        }
        if (f.state == LifecycleState.CREATED && target.compareTo(LifecycleState.CREATED) < 0) {
            destroyView(f);
            f.state = LifecycleState.DESTROYED;
            f.onDestroy();
            f.host = null;
            f.fragmentManager = null;
        }
    }

    public void createView(BaseFragment f) {
        ViewGroup container = null;
        if (f.containerId != 0) {
            container = host.findViewById(f.containerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId)
                        + " for fragment " + f);
            }
        }
        f.viewOwner = new FragmentViewOwner();
        View view = f.onCreateView(host.getLayoutInflater(), container);
        f.mView = view;
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            if (f.hidden) {
                view.setVisibility(View.GONE);
            }
            f.onViewCreated(view, f.savedState);
        }
    }

    public void destroyView(BaseFragment f) {
        if (f.viewOwner == null) {
            return;
        }
        f.onDestroyView();
        View view = f.mView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        f.mView = null;
        f.viewOwner = null;
    }

    /**
     * Keeps only each fragment's own onSaveInstanceState bundle; androidx also saves the arguments
     * and the view hierarchy state, which this does not.
     */
    public void saveState(Bundle outState) {
        stateSaved = true;
        ArrayList<Bundle> saved = new ArrayList<>();
        for (BaseFragment f : store.added) {
            Bundle entry = new Bundle();
            entry.putString("class", f.getClass().getName());
            entry.putString("tag", f.tag);
            entry.putInt("container", f.containerId);
            entry.putBoolean("hidden", f.hidden);
            entry.putString("max", f.maxState.name());
            Bundle state = new Bundle();
            f.onSaveInstanceState(state);
            entry.putBundle("state", state);
            saved.add(entry);
        }
        outState.putParcelableArrayList("unnamed:fragments", saved);
    }

    public void restoreState(Bundle savedInstanceState) {
        ArrayList<Bundle> saved = savedInstanceState == null ? null
                : savedInstanceState.getParcelableArrayList("unnamed:fragments", Bundle.class);
        if (saved == null) {
            return;
        }
        for (Bundle entry : saved) {
            BaseFragment f;
            try {
                f = (BaseFragment) Class.forName(entry.getString("class")).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to instantiate fragment " + entry.getString("class"), e);
            }
            f.tag = entry.getString("tag");
            f.containerId = entry.getInt("container");
            f.hidden = entry.getBoolean("hidden");
            f.maxState = LifecycleState.valueOf(entry.getString("max"));
            f.savedState = entry.getBundle("state");
            attach(f);
        }
    }
}

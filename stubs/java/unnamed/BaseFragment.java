// Stand-in for androidx Fragment: a plain object holding its host activity and its view.
// FragmentRegistry attaches it, puts its view into its container and runs its lifecycle.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A plain object, not a real Fragment: unlike androidx, onCreateView takes no saved state and
 * registerForActivityResult takes the callback before the contract.
 */
public class BaseFragment {
    public DispatchHost host;
    public FragmentRegistry fragmentManager;
    public String tag;
    public int containerId;
    public boolean hidden;
    public LifecycleState state = LifecycleState.INITIALIZED;
    public LifecycleState maxState = LifecycleState.RESUMED;
    // State from onSaveInstanceState, handed back to onCreate and onViewCreated after a restore.
    public Bundle savedState;
    public Bundle savedViewState;
    // Present while the fragment has a view.
    public FragmentViewOwner viewOwner;
    public View mView;
    public boolean mCalled;

    public boolean isAdded() {
        return host != null;
    }

    public boolean isHidden() {
        return hidden;
    }

    public Context getContext() {
        return host;
    }

    /**
     * Unlike androidx, which reports a missing context, a detached fragment fails here with the
     * activity message.
     */
    public Context requireContext() {
        return requireActivity();
    }

    public DispatchHost requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Resources getResources() {
        return requireContext().getResources();
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public ResultLauncher registerForActivityResult(ValueCallback callback, ResultContract contract) {
        return new ResultLauncher(null, this, contract, callback);
    }

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public void onStop() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onLowMemory() {
        mCalled = true;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (tag != null ? " tag=" + tag : "") + "}";
    }
}

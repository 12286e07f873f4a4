// Stand-in for androidx ComponentActivity/FragmentActivity, the base of every screen: it runs its
// fragments with its own lifecycle, sends back presses to registered callbacks and delivers
// activity and permission results to the launchers registered on it or its fragments.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

public class DispatchHost extends Activity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FragmentRegistry fragments = new FragmentRegistry(this);
    public final BackDispatcher backDispatcher = new BackDispatcher(this);
    public final SparseArray<ResultLauncher> launched = new SparseArray<>();
    public int nextRequestCode;

    public FragmentRegistry getFragmentRegistry() {
        return fragments;
    }

    public BackDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    public ResultLauncher registerForResult(ValueCallback callback, ResultContract contract) {
        return new ResultLauncher(this, null, contract, callback);
    }

    public final void launch(ResultLauncher launcher, Object input) {
        // Request codes 0x6000-0x6fff are the launchers'; any other code is left to the screen.
        int requestCode = 0x6000 + (nextRequestCode++ & 0xfff);
        launched.put(requestCode, launcher);
        launcher.contract.launch(this, requestCode, input);
    }

    public final boolean dispatchResult(int requestCode, Object value) {
        ResultLauncher launcher = launched.get(requestCode);
        if (launcher == null) {
            return false;
        }
        launched.remove(requestCode);
        launcher.callback.onValue(value);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultLauncher launcher = launched.get(requestCode);
        if (launcher == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        dispatchResult(requestCode, launcher.contract.parseResult(resultCode, data));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ResultLauncher launcher = launched.get(requestCode);
        if (launcher != null) {
            dispatchResult(requestCode, launcher.contract.parsePermissions(permissions, grantResults));
        }
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments.restoreState(savedInstanceState);
        fragments.stateSaved = false;
        fragments.dispatch(LifecycleState.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.stateSaved = false;
        fragments.dispatch(LifecycleState.STARTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragments.stateSaved = false;
        fragments.dispatch(LifecycleState.RESUMED);
    }

    @Override
    protected void onPause() {
        fragments.dispatch(LifecycleState.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragments.dispatch(LifecycleState.CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        fragments.dispatch(LifecycleState.DESTROYED);
        backDispatcher.callbacks.clear();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Launched codes are not saved, so a result that arrives after the activity is recreated
        // goes to super; androidx saves the registry's codes and pending results in the state
        // bundle.
        fragments.saveState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        for (BaseFragment fragment : fragments.store.getFragments()) {
            fragment.onLowMemory();
        }
    }
}

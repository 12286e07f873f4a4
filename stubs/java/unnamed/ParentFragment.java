// Stand-in for androidx FragmentContainer: where a fragment's views are looked up.
package unnamed;

import android.view.View;

public abstract class ParentFragment {
    public abstract View findViewById(int id);

    public abstract boolean isHostReady();
}

// Stand-in for the ArraySet of weak delegate references that AppCompatDelegate keeps.
package unnamed;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;

public final class ListenerList extends LinkedHashSet<WeakReference<StateRegistry>> {
}

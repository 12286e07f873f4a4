// Stand-in for the firebase library-version factory that reads the version from the Context: the
// container here is the context, and the version is the app's version name.
package unnamed;

import android.content.Context;

public final class DependencyComponentFactory implements InstanceFactory {
    public DependencyComponentFactory(String name, Util extractor, int kind) {
    }
}

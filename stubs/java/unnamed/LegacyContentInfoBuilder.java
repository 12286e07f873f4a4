// Stand-in for androidx ContentInfoCompat.BuilderCompatImpl: before API 31 the builder itself
// carries the clip and its source.
package unnamed;

import android.content.ClipData;

public final class LegacyContentInfoBuilder extends ContentInfoBuilder {
    public ClipData clip;
    public int source;

    @Override
    public Object build() {
        // Returns the builder itself; androidx wraps it in a ContentInfoCompat.
        return this;
    }
}

// Stand-in for androidx ContentInfoCompat.BuilderCompat31Impl: the platform ContentInfo.Builder.
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class PlatformContentInfoBuilder extends ContentInfoBuilder {
    public final ContentInfo.Builder builder;

    public PlatformContentInfoBuilder(ClipData clip, int source) {
        this.builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public Object build() {
        // Gives the platform ContentInfo, not androidx's ContentInfoCompat wrapper.
        return builder.build();
    }
}

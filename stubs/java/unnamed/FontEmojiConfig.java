// Stand-in for emoji2's FontRequestEmojiCompatConfig: an emoji setup whose metadata comes from a
// downloadable font.
package unnamed;

import android.content.Context;

public final class FontEmojiConfig {
    public final MetadataLoader metadataLoader;

    public FontEmojiConfig(Context context) {
        this.metadataLoader = new FontMetadataLoader(context);
    }
}

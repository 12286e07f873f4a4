// Stand-in for emoji2's EmojiCompat.MetadataRepoLoader: loads the emoji metadata and reports to
// the callback (onLoaded, or onFailed/onLoadFailed).
package unnamed;

public interface MetadataLoader {
    void load(MapCameraUtils callback);
}

package unnamed;

/**
 * Photo-picker media type: images only.
 */
public final class ImageFilter {
    public static final ImageFilter INSTANCE = new ImageFilter();
    /**
     * A wildcard MIME type, so the picker offers every image format.
     */
    public final String mimeType = "image/*";

    private ImageFilter() {
    }
}

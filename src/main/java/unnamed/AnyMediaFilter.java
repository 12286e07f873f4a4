package unnamed;

/**
 * Photo-picker media type: images and videos.
 */
public final class AnyMediaFilter {
    public static final AnyMediaFilter INSTANCE = new AnyMediaFilter();
    /**
     * The wildcard type, matching every MIME type.
     */
    public final String mimeType = "*/*";

    /**
     * Single instance; use INSTANCE.
     */
    private AnyMediaFilter() {
    }
}

// Stand-in for okhttp MultipartBody's media type constants.
package unnamed;

public final class MultipartMediaTypes {
    public static final MediaType FORM = MediaTypeParser.parse("multipart/form-data");
}

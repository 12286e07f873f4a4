package unnamed;

/**
 * Takes one Request and returns the Request to use in its place.
 */
public interface RequestTransformer {
    Request transform(Request request);
}

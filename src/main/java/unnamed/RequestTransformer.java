/*
 * Single-method contract that maps one HttpRequest to another HttpRequest.
 */
package unnamed;

public interface RequestTransformer {
    HttpRequest transform(HttpRequest request);
}

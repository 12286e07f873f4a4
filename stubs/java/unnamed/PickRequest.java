// Stand-in for androidx PickVisualMediaRequest.
package unnamed;

public final class PickRequest {
    public Object mediaType;
    public PickOption option;
}

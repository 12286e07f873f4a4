// Stand-in for gms RemoteCall: runs a call with the client and the completion source.
package unnamed;

public interface ClientAction {
    void accept(Object client, Object completion);
}

// Stand-in for gms RemoteCall as the binder-side calls implement it.
package unnamed;

public interface BinderCall {
    void accept(Object client, Object completion);
}

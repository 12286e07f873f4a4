// Stand-in for a gms client action without arguments (an unregistration).
package unnamed;

public interface ClientCall {
    void execute();
}

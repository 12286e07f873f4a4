// Stand-in for a gms service interface (IInterface) whose release is call 2.
package unnamed;

public interface ServiceInterface {
}

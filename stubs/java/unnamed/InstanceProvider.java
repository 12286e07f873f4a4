// Stand-in for javax.inject Provider as the datatransport graph uses it: makes its value.
package unnamed;

public interface InstanceProvider {
    Object get();
}

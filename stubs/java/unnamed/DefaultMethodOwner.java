// Stand-in for the class retrofit's Platform makes a MethodHandles.Lookup for when it calls an
// interface's default method (MiscUtils.invokeDefaultMethod).
package unnamed;

public final class DefaultMethodOwner {
    private DefaultMethodOwner() {
    }
}

// Stand-in for firebase components Provider: gives a component instance.
package unnamed;

public interface Result {
    Object get();
}

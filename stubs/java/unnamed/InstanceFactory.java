// Stand-in for firebase ComponentFactory: makes a component's instance from its container.
package unnamed;

public interface InstanceFactory {
}

/*
 * Lets a type expose its CoordinatorBehavior through a single getter.
 */
package unnamed;

public interface BehaviorOwner {
    CoordinatorBehavior getBehavior();
}

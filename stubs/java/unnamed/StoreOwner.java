// Stand-in for androidx ViewModelStoreOwner: keeps the saved-state entries map of its owner.
package unnamed;

public interface StoreOwner {
}

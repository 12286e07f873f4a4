// Stand-in for an entry of androidx's MenuHostHelper: the menu provider (owner) told when the
// host's menu closes.
package unnamed;

public final class MenuListener {
    public final Owner owner;

    public MenuListener(Owner owner) {
        this.owner = owner;
    }

    public interface Owner {
        void onMenuClosed();
    }
}

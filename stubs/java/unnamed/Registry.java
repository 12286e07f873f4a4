// Stand-in for a library holder registry: holders shown in container (active) and those waiting
// to be shown (pending). process makes a pending holder active and gives its view the state
// its position names (AnimationUtil.applyToView).
package unnamed;

import android.view.ViewGroup;

import java.util.LinkedHashSet;

public final class Registry {
    public final ViewGroup container;
    public final LinkedHashSet<ItemHolder> activeHolders = new LinkedHashSet<>();
    public final LinkedHashSet<ItemHolder> pendingHolders = new LinkedHashSet<>();

    public Registry(ViewGroup container) {
        this.container = container;
    }

    public void process(ItemHolder holder) {
        pendingHolders.remove(holder);
        activeHolders.add(holder);
        AnimationUtil.applyToView(holder.position, holder.item.view, container);
    }
}

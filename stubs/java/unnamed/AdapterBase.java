// Stand-in for RecyclerView.Adapter: makes and binds row holders and tells its observers (the
// list showing it) when the data changed.
package unnamed;

import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class AdapterBase {
    public final ArrayList<AdapterDataObserver> observers = new ArrayList<>();

    public abstract int getItemCount();

    public abstract ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(ViewHolderBase holder, int position);

    public int getItemViewType(int position) {
        return 0;
    }

    public void registerAdapterDataObserver(AdapterDataObserver observer) {
        // A repeat registration is ignored; RecyclerView throws for it.
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
        observers.remove(observer);
    }

    public final void notifyDataSetChanged() {
        for (int i = observers.size() - 1; i >= 0; i--) observers.get(i).onChanged();
    }
}

// Stand-in for the long-click hook a material SideSheet's handle takes; a plain long-click listener.
package unnamed;

public interface LongClickAction extends android.view.View.OnLongClickListener {
}

// Stand-in for the ListView that ListViewAutoScrollHelper scrolls.
package unnamed;

import android.content.Context;
import android.widget.ListView;

public class ListHost extends ListView {
    public ListHost(Context context) {
        super(context);
    }
}

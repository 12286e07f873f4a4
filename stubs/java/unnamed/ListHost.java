package unnamed;

import android.content.Context;
import android.widget.ListView;

// Stand-in for the ListView that ListViewAutoScrollHelper scrolls.
public class ListHost extends ListView {
    public ListHost(Context context) {
        super(context);
    }
}

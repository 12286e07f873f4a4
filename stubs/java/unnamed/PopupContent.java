// Stand-in for appcompat's DropDownListView: the list a popup menu shows.
package unnamed;

import android.content.Context;
import android.widget.ListView;

public class PopupContent extends ListView {
    public PopupContent(Context context) {
        super(context);
    }
}

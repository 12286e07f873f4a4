/*
 * Accepts a drop. It requests drag-and-drop permissions for the event and wraps the dropped
 * ClipData as content with source 3. On API level S and later it uses the platform builder; before
 * that it sets the fields on a legacy builder. The built content goes to
 * ViewTagStore.setReceiveContent. The TextView variant first moves the cursor to the drop point.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.os.Build;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

public abstract class DragPermissionHelper {
  public static boolean handleDropIntoTextView(DragEvent dragEvent, TextView view, Activity activity) {
    activity.requestDragAndDropPermissions(dragEvent);
    int offsetForPosition = view.getOffsetForPosition(dragEvent.getX(), dragEvent.getY());
    // Selection and delivery share one batch edit, which is closed in finally even if delivery
    // throws. getText must return a Spannable or the cast fails.
    view.beginBatchEdit();
    try {
      Selection.setSelection((Spannable) view.getText(), offsetForPosition);
      ClipData clipData = dragEvent.getClipData();
      ContentInfoBuilder builder;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        builder = new PlatformContentInfoBuilder(clipData, 3);
      } else {
        LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
        builder = legacyBuilder;
        legacyBuilder.clip = clipData;
        legacyBuilder.source = 3;
      }
      ViewTagStore.setReceiveContent(view, builder.build());
      return true;
    } finally {
      view.endBatchEdit();
    }
  }

  public static boolean handleDropIntoView(DragEvent dragEvent, View view, Activity activity) {
    activity.requestDragAndDropPermissions(dragEvent);
    ClipData clipData = dragEvent.getClipData();
    ContentInfoBuilder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      builder = new PlatformContentInfoBuilder(clipData, 3);
    } else {
      LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
      builder = legacyBuilder;
      legacyBuilder.clip = clipData;
      legacyBuilder.source = 3;
    }
    ViewTagStore.setReceiveContent(view, builder.build());
    return true;
  }
}

package unnamed;

import android.view.ViewGroup;

import java.util.Set;

/**
 * Which parents MiscUtils.disableParentClipping may open up so an animated view can draw past
 * its bounds: plain layout containers only, never lists or other widgets that draw their own
 * content.
 */
public final class ClipUtils {
    /**
     * Set.of is immutable and throws on a duplicate name, so each class may be listed only once.
     */
    public static final Set<String> CLIP_EXEMPT_CLASSES = Set.of(
            "android.widget.FrameLayout",
            "android.widget.LinearLayout",
            "android.widget.RelativeLayout",
            "android.widget.GridLayout",
            "com.customer.basmalah.FitScreenLayout");

    /**
     * True for a parent that must keep clipping its children: one with a clipping outline
     * (rounded card) or the window's content frame, where the walk stops.
     */
    public static boolean canClip(ViewGroup group) {
        return group.getClipToOutline() || group.getId() == android.R.id.content;
    }
}

// Stand-in for material's ViewUtils.RelativePadding: a view's own paddings (start/end rather than
// left/right), kept so insets can be added to them rather than to earlier insets.
package unnamed;

/**
 * Has no top field, unlike material's RelativePadding.
 */
public final class RelativePadding {
    public int start;
    public int end;
    public int bottom;
}

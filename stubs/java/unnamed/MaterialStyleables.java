// Stand-in for material's ThemeEnforcement styleable: a component's text appearance, and whether
// it demands a Material theme (index 1) or a text appearance (index 2).
package unnamed;

import com.customer.basmalah.R;

public final class MaterialStyleables {
    public static final int[] MATERIAL_ATTRS = {
            android.R.attr.textAppearance, R.attr.enforceMaterialTheme, R.attr.enforceTextAppearance};
}

/*
 * A value key pairing a Resources with a Theme, two keys being equal when both parts are equal, so
 * it can serve in hash-based maps.
 */
package unnamed;

import android.content.res.Resources;

import java.util.Objects;

/**
 * Key made of a Resources and a Theme.
 */
public final class ResourcesThemeKey {
    public final Resources resources;
    public final Resources.Theme theme;

    public ResourcesThemeKey(final Resources resources, final Resources.Theme theme) {
        this.resources = resources;
        this.theme = theme;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            final ResourcesThemeKey otherKey = (ResourcesThemeKey) other;
            // resources must not be null or equals throws. theme may be null on either side, and
            // Objects.hash accepts nulls, so hashCode stays consistent with equals.
            return this.resources.equals(otherKey.resources) && Objects.equals(this.theme, otherKey.theme);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.resources, this.theme);
    }
}

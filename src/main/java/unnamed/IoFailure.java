/*
 * A plain IOException subtype that adds no state or behavior.
 */
package unnamed;

import java.io.IOException;

public final class IoFailure extends IOException {
}

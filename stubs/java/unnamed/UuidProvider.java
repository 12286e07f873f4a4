// Stand-in for a library's shared UUID source (Defaults.instance): hands out random UUIDs.
package unnamed;

import java.util.UUID;

public final class UuidProvider {
}

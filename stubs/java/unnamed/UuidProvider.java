package unnamed;

import java.util.UUID;

// Stand-in for a library's shared UUID source (Defaults.instance): hands out random UUIDs.
public final class UuidProvider {
}

// Stand-in for firebase components LazySet: providers parked in pending until results is made,
// then their instances go straight into results.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ResultCollector {
    public final Set<Result> pending = new HashSet<>();
    public volatile Set<Object> results;
}

// Stand-in for the gms direct executor: runs each task at once on the calling thread.
package unnamed;

import java.util.concurrent.Executor;

public final class InlineExecutors {
    public static final Executor DIRECT = Runnable::run;
}

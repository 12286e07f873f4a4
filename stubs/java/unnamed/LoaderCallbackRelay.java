// Stand-in for the callback emoji2's EmojiCompatInitializer hands its metadata loader: passes the
// result on and then shuts the loading executor down.
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoaderCallbackRelay extends MapCameraUtils {
    public final MapCameraUtils callback;
    public final ThreadPoolExecutor executor;

    public LoaderCallbackRelay(MapCameraUtils callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(EmojiMetadata repo) {
        try {
            callback.onLoaded(repo);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onLoadFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}

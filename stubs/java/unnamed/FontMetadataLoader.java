// Stand-in for emoji2's FontRequestMetadataLoader: fetches the emoji font from a font provider and
// builds the metadata on its executor (TaskRunnable case 9). No downloadable-font provider exists
// here, so the fetch answers "not found" and the load reports a failure.
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FontMetadataLoader implements MetadataLoader {
    public final Context context;
    public final Object lock = new Object();
    public MapCameraUtils callback;
    public Executor executor;

    public FontMetadataLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void load(MapCameraUtils callback) {
        synchronized (lock) {
            this.callback = callback;
            if (executor == null) executor = Executors.newSingleThreadExecutor();
            executor.execute(new TaskRunnable(9, this));
        }
    }

    public FontInfo retrieveFontInfo() {
        return new FontInfo(null, 1);
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
            // Unlike emoji2, an executor made here is dropped without shutdown.
            executor = null;
        }
    }
}

/*
 * Abstract path transformer that owns a reusable Matrix; subclasses apply a matrix to a Path.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransform {

    public final Matrix matrix = new Matrix();

    public abstract void transformPath(Matrix m, Path path);
}

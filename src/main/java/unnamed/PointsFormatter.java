package unnamed;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Point amounts in Indonesian grouping, e.g. 1500.4 gives "1.500".
 */
public final class PointsFormatter {

    public static String format(float value) {
        return NumberFormat.getIntegerInstance(new Locale("id", "ID")).format(Math.round(value));
    }
}

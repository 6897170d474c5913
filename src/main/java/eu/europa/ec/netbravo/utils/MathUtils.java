package eu.europa.ec.netbravo.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numeric helpers for displayed values.
 */
public class MathUtils {

    /**
     * Rounds half up to the given decimal places, e.g. Round(2.345, 2) gives 2.35; NaN and infinite
     * values are returned unchanged.
     */
    public static double Round(double value, int places) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // valueOf uses the decimal text "2.345", not the binary value just below it, so half-up
        // rounds as written.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}

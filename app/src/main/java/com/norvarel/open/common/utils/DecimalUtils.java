package com.norvarel.open.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic.
 */
public class DecimalUtils {
    /** a / b rounded half-up to scale digits; 0 when b is 0. */
    public static double divide(double a, double b, int scale) {
        if (b == 0) {
            return 0;
        }
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}

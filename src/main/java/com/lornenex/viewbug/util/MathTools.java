package com.lornenex.viewbug.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number formatting for counters.
 */
public final class MathTools {

    private MathTools() {
    }

    /**
     * Short form of a count with a unit letter: 950 stays "950", 1250 with one decimal gives
     * "1.2K", 3400000 gives "3.4M". {@code decimals} is the number of decimals kept after the
     * unit; trailing zeros are dropped.
     */
    public static String quantityWithUnits(double amount, int decimals) {
        String[] units = {"", "K", "M", "B"};
        int unit = 0;
        double value = amount;
        while (Math.abs(value) >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(unit == 0 ? 0 : Math.max(decimals, 0), RoundingMode.DOWN).stripTrailingZeros();
        return rounded.toPlainString() + units[unit];
    }
}

package com.lanvaren.luckysheep.utils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Exact decimal arithmetic on amounts held as text. Results drop trailing zeros: "25.5" + "6" =
 * "31.5", "1.50" x "4" = "6". An empty or null operand counts as 0.
 */
public class MathUtil {

    public static String addStr(String a, String b) {
        return toText(toDecimal(a).add(toDecimal(b)));
    }

    public static String multipleStr(String a, String b) {
        return toText(toDecimal(a).multiply(toDecimal(b)));
    }

    /**
     * The sum of all the values; "0" for an empty list.
     */
    public static String plusStr(List<String> values) {
        BigDecimal sum = BigDecimal.ZERO;
        if (values != null) {
            for (String value : values) {
                sum = sum.add(toDecimal(value));
            }
        }
        return toText(sum);
    }

    private static BigDecimal toDecimal(String value) {
        if (value == null || value.trim().isEmpty() || "null".equals(value.trim())) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.trim());
    }

    private static String toText(BigDecimal value) {
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }
}

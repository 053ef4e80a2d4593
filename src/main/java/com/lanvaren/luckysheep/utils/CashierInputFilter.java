package com.lanvaren.luckysheep.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Keeps an amount field a plain money value: digits with at most one point, no leading zeros,
 * and at most the given number of decimals. A point typed first becomes "0.".
 */
public class CashierInputFilter implements InputFilter {

    private final Pattern pattern;

    public CashierInputFilter(int decimals) {
        pattern = Pattern.compile("^(0|[1-9]\\d*)?(\\.\\d{0," + decimals + "})?$");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String inserted = source.subSequence(start, end).toString();
        if (inserted.isEmpty()) {
            // deleting is always allowed
            return null;
        }
        String result = dest.subSequence(0, dstart) + inserted + dest.subSequence(dend, dest.length());
        if (result.startsWith(".") && pattern.matcher("0" + result).matches()) {
            return "0" + inserted;
        }
        if (pattern.matcher(result).matches()) {
            return null;
        }
        return "";
    }
}

package com.lanvaren.luckysheep.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Small helpers shared by the screens: money and number text, phone masking, the update download
 * and install, and a few view helpers.
 */
public class CommonUtils {

    /** Taps closer together than this count as one. */
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime = 0;

    /**
     * Server amounts are whole fen; this gives yuan with two decimals and no symbol, e.g. 150 ->
     * "1.50", so the text can be parsed back as a number.
     */
    public static String doublePrice(int fen) {
        return BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The same as doublePrice for an amount in fen held as a double (e.g. a sum of price x count),
     * e.g. 2550.0 -> "25.50".
     */
    public static String double2Price(double fen) {
        return BigDecimal.valueOf(fen).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Exact product of two doubles, without binary rounding noise (0.1 x 3 = 0.3).
     */
    public static double mul(double d1, double d2) {
        return BigDecimal.valueOf(d1).multiply(BigDecimal.valueOf(d2)).doubleValue();
    }

    /**
     * A new list with the null rows left out; a null list gives an empty one.
     */
    public static <T> List<T> removeNull(List<T> list) {
        List<T> result = new ArrayList<>();
        if (list != null) {
            for (T t : list) {
                if (t != null) {
                    result.add(t);
                }
            }
        }
        return result;
    }

    /**
     * Turns a goods spec string into display text. A JSON spec ({"颜色":"红"} or
     * [{"arg":"颜色","arr":["红"]}]) becomes "颜色:红 尺寸:L"; plain text is shown with JSON quotes
     * and brackets removed. null gives "".
     */
    public static String attrStrToStr(String attr) {
        if (attr == null || "null".equals(attr)) {
            return "";
        }
        String s = attr.trim();
        if (s.startsWith("{") || s.startsWith("[")) {
            try {
                Object parsed = JSON.parse(s);
                StringBuilder sb = new StringBuilder();
                appendAttr(parsed, sb);
                return sb.toString().trim();
            } catch (Exception e) {
                // not JSON after all: fall through to the plain clean-up
            }
        }
        return s.replaceAll("[\\[\\]{}\"]", "").replace(",", " ").trim();
    }

    private static void appendAttr(Object value, StringBuilder sb) {
        if (value instanceof JSONObject) {
            JSONObject obj = (JSONObject) value;
            if (obj.containsKey("arg")) {
                sb.append(obj.getString("arg")).append(':');
                appendAttr(obj.get("arr"), sb);
                sb.append(' ');
                return;
            }
            for (Map.Entry<String, Object> entry : obj.entrySet()) {
                sb.append(entry.getKey()).append(':');
                appendAttr(entry.getValue(), sb);
                sb.append(' ');
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                Object item = array.get(i);
                if (item instanceof JSONObject) {
                    appendAttr(item, sb);
                } else {
                    if (i > 0) {
                        sb.append(',');
                    }
                    sb.append(item);
                }
            }
        } else if (value != null) {
            sb.append(value);
        }
    }

    /**
     * Hides the middle four digits of an 11-digit phone: 13812345678 -> 138****5678. Other values
     * are returned as they are (null as "").
     */
    public static String returnMaskPhone(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * A balance as short text: at most two decimals, trailing zeros dropped ("12.50" -> "12.5",
     * "3.00" -> "3"). Empty gives "0"; text that is not a number is returned unchanged.
     */
    public static String numberFormatter(String number) {
        if (number == null || number.trim().isEmpty() || "null".equals(number)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(number.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * A count in a larger unit once it reaches that unit: ("12345", "10000", "万") -> "1.23万";
     * smaller counts are returned as they are. Empty gives "0".
     */
    public static String unitConverter(String value, String unit, String suffix) {
        if (value == null || value.trim().isEmpty() || "null".equals(value)) {
            return "0";
        }
        try {
            BigDecimal v = new BigDecimal(value.trim());
            BigDecimal u = new BigDecimal(unit);
            if (u.signum() > 0 && v.compareTo(u) >= 0) {
                return v.divide(u, 2, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + suffix;
            }
            return v.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Time left until a due time given in epoch seconds, e.g. "2天3小时", "5小时20分钟", "12分钟".
     * A due time already passed gives "0分钟".
     */
    public static String getLastTime(long lastTime) {
        long seconds = lastTime - System.currentTimeMillis() / 1000;
        if (seconds <= 0) {
            return "0分钟";
        }
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
            if (hours > 0) {
                sb.append(hours).append("小时");
            }
        } else if (hours > 0) {
            sb.append(hours).append("小时");
            if (minutes > 0) {
                sb.append(minutes).append("分钟");
            }
        } else {
            sb.append(minutes).append("分钟");
        }
        return sb.toString();
    }

    /**
     * The folder the update APK is downloaded to, without a trailing "/".
     */
    public static String getSaveFilePath() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return dir.getAbsolutePath();
    }

    /**
     * Opens the system installer for the downloaded APK. From Android 7 the file is handed over
     * through the app's FileProvider ("<package>.fileprovider").
     */
    public static void installApk(String path, Context context) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * The phone maker in lower case, e.g. "xiaomi", "huawei".
     */
    public static String getMobileBrand() {
        return Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
    }

    /**
     * False for a tap that follows the last accepted one within a second.
     */
    public static boolean isNotFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens this app's page in the system settings, where permissions can be granted.
     */
    public static void startApplication(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

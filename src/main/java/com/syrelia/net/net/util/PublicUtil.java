/*
 * Stateless static helpers with no shared state between them. They read app details through the
 * PackageManager, check runtime permissions through ContextCompat and format numbers for display.
 * isGranted is the only helper built on another, calling isAccredit for each permission.
 */
package com.syrelia.net.net.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PublicUtil {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * A meta-data value of the manifest's application, or "" when it is not there.
     */
    public static String metadata(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name);
            // Any meta-data type comes back as text, so an integer entry 5 gives "5".
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Only reached if the app's own package cannot be found.
            return "";
        }
    }

    /**
     * The app icon's resource id, 0 when there is none.
     */
    public static int getIconDrawable(Context context) {
        return context.getApplicationInfo().icon;
    }

    public static double round(double value, int places) {
        // BigDecimal.valueOf cannot take NaN or infinities, so they are returned as given.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        // valueOf goes through the shortest decimal text, so 2.345 to 2 places gives 2.35.
        // Negative places round to tens or hundreds, so 1234.5 with -2 gives 1200.0.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static void closeKeyboard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard however it was shown; the view only supplies the window
            // token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * True when every one of the permissions is granted.
     */
    public static boolean isGranted(Activity activity, String[] permissions) {
        if (activity == null) {
            return false;
        }
        // Stops at the first denied permission; an empty array returns true.
        for (String permission : permissions) {
            if (!isAccredit(activity, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isAccredit(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Degrees as degree / minute / second text, e.g. 39.9075 gives 39°54′27″.
     */
    public static String latLongitudeTransition(double degrees) {
        // The sign is dropped, so -39.9075 gives the same text as 39.9075.
        double value = Math.abs(degrees);
        int degree = (int) value;
        double minutes = (value - degree) * 60;
        int minute = (int) minutes;
        int second = (int) Math.round((minutes - minute) * 60);
        // Rounding can reach 60 seconds. 10.99999 gives 59 minutes and 59.964 seconds, rounded to
        // 60; that carries to 60 minutes and then to 11°0′0″.
        if (second == 60) {
            second = 0;
            minute++;
        }
        if (minute == 60) {
            minute = 0;
            degree++;
        }
        return degree + "°" + minute + "′" + second + "″";
    }

    public static Bitmap changeBitmapSize(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            // A null bitmap or a non-positive width or height returns the input unchanged.
            return bitmap;
        }
        // Filtering is on for a smoother result; the source bitmap is not recycled here.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}

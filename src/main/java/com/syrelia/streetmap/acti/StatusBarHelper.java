/*
 * Lets an activity draw behind a transparent status bar and sizes a spacer view to that bar's
 * height. fitStatusBar runs setupActivity first and then reads the height through
 * getStatusBarHeight. setupActivity can also be called alone when no spacer is needed.
 */
package com.syrelia.streetmap.acti;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class StatusBarHelper {

    /**
     * The activity draws under a transparent status bar, and view takes the status bar's height
     * so the content below it stays clear of the bar.
     */
    public static void fitStatusBar(View view, Activity activity) {
        setupActivity(activity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params, such as one never added to a parent, is left unsized.
        if (params != null) {
            params.height = getStatusBarHeight(activity);
            view.setLayoutParams(params);
        }
    }

    public static void setupActivity(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and adding the bar-background flag are both needed for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // OR keeps the flags already set. LAYOUT_FULLSCREEN lets content extend under the bar.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    private static int getStatusBarHeight(Activity activity) {
        // The platform dimen is looked up by name. An id of 0 means it was not found, and the
        // height falls back to 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

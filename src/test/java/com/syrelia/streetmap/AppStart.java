/*
 * main runs the single test through JUnit. The test launches MainActivity against ApiStubServer,
 * clicks each of the four tab cards in turn, settles pending work, then draws the whole window
 * into a bitmap and saves it as target/start-tabN.png. It also walks the visible fragments' views
 * and prints the text of every visible, non-empty TextView. The exit code is 0 only when the run
 * succeeded.
 */
package com.syrelia.streetmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qifan.ditu.R;
import com.syrelia.streetmap.acti.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: plays the host, launching MainActivity and selecting each tab; saves a
 * PNG of each screen under target/ and prints what it shows. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {
    /**
     * The order sets the output: index i writes start-tab(i+1).png and prints as Tab i+1.
     */
    private static final int[] TABS = {R.id.cardTab1, R.id.cardTab2, R.id.cardTab3, R.id.cardTab4};

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The explicit exit ends the JVM even while executor threads are still alive.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        MainActivity activity = launch(MainActivity.class);
        for (int i = 0; i < TABS.length; i++) {
            activity.findViewById(TABS[i]).performClick();
            settle();
            View screen = activity.getWindow().getDecorView();
            // The capture happens after settle, so the decor view has its laid-out size. NATIVE
            // graphics mode makes Robolectric draw real pixels into the bitmap.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File file = new File("target/start-tab" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder text = new StringBuilder();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    // Only visible fragments are walked, so the hidden tabs' content stays out of
                    // the printed line.
                    collectText(fragment.getView(), text);
                }
            }
            System.out.println("Tab " + (i + 1) + " (" + file + "): " + text);
        }
    }

    private static void collectText(View view, StringBuilder text) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}

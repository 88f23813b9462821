/*
 * Base class for the UI tests. It starts ApiStubServer once per class, launches activities through
 * Robolectric and records them, so every screen a test opened is torn down afterwards. launch
 * holds the network executor behind a latch while the activity starts. settle releases the latch,
 * then alternates between draining the executor and idling the main looper, so requests and the
 * callbacks they post run in a fixed order.
 */
package com.syrelia.streetmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syrelia.net.net.AppExecutors;
import com.syrelia.stubserver.ApiStubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runs the app under Robolectric with the API stand-in server on loopback; the app's API setting and
 * the street-view host (through the JVM's HTTP proxy setting) point at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TargetSdkLocationManagerShadow.class)
public abstract class AppTestCase {
    @BeforeClass
    public static void startServer() {
        ApiStubServer.start();
        ApiStubServer.pointJvmAt();
    }

    /**
     * The gate of the latest launch not yet settled; it becomes null once released.
     */
    private static CountDownLatch heldNetwork;
    /**
     * Every controller launch created in the current test; closeScreens empties it after each
     * test.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** Closes the screens a test launched, so they stop receiving the next test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : launched) {
            // Screens a test already destroyed itself are skipped, so none is destroyed twice.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        launched.clear();
    }

    /**
     * Starts a screen as the platform does, with the network slower than the screen's start: its
     * requests are answered at the next settle().
     */
    public static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        CountDownLatch gate = new CountDownLatch(1);
        heldNetwork = gate;
        // This task is queued first and blocks until settle, so the activity's start-up requests
        // wait behind it. The 20 s timeout frees the executor even if settle is never called.
        AppExecutors.runNetworkIO(() -> {
            try {
                gate.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // setup runs create, start, resume and visible, so every start-up request is queued behind
        // the gate.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        launched.add(controller);
        settle();
        return controller.get();
    }

    public static <T extends Activity> T launch(Class<T> activityClass) {
        return launch(activityClass, null);
    }

    /** Lets the queued requests finish and runs what they posted to the main thread. */
    public static void settle() {
        if (heldNetwork != null) {
            heldNetwork.countDown();
            heldNetwork = null;
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Each round queues a marker that finishes only after the work queued before it, then
        // idles the main looper. Three rounds let a callback start a follow-up request, and that
        // request's callback start another, with all of them answered.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AppExecutors.runNetworkIO(done::countDown);
            try {
                done.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}

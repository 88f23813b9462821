package com.syrelia.streetmap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syrelia.stubserver.ApiStubServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the app under Robolectric with the API stand-in server on loopback; the app's API setting and
 * the street-view host (through the JVM's HTTP proxy setting) point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static int port;

    @BeforeClass
    public static void startServer() {
        if (port == 0) {
            port = ApiStubServer.start();
        }
        System.setProperty("api.base.url", "http://localhost:" + port + "/");
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Lets requests on the network threads finish and runs what they posted to the main thread. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * idleUntil runs the main looper's due tasks, checks the condition, and sleeps 20 ms between
 * checks. After 20 seconds it fails with the given description. httpGet reads a whole URL body as
 * UTF-8.
 */
package com.zentavan.tagalogdictionary;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Waits for work done on other threads (network, OCR) while the main looper runs. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    public static String httpGet(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}

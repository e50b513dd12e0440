/*
 * Turns asynchronous SDK answers into plain test steps: until polls a condition while draining the
 * main looper, and answer blocks for the single value that a Callback delivers.
 */
package com.dratelio.hero_vpn_pro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;

public final class Wait {
    /** Runs the main looper until what background threads post there makes the condition true. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds with a 10 ms sleep each give roughly five seconds before the test fails.
        for (int i = 0; i < 500; i++) {
            // Runs what background threads have posted to the main looper, so the condition can
            // see its effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Makes the call with a Callback and returns what it answers: the result or the VpnException. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object answer(Consumer<Callback> call) throws InterruptedException {
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        // Success and failure share one queue, so callers tell them apart by type;
        // LinkedBlockingQueue refuses null, so a success must carry a non-null result.
        call.accept(new Callback() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void failure(VpnException e) {
                answers.add(e);
            }
        });
        // With no answer after five seconds poll gives null, and assertNotNull then fails the
        // test.
        Object answer = answers.poll(5, TimeUnit.SECONDS);
        assertNotNull(answer);
        return answer;
    }
}

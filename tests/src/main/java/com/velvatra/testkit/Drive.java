package com.velvatra.testkit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvatra.core.api.MCMediationAdapter;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Runs the host's two threads, the adapter thread and the main Looper, until both are idle. */
public final class Drive {
    private Drive() {}

    public static void settle(MCMediationAdapter adapter) {
        // Each round lets work that one thread hands to the other run. A chain of more than eight
        // hand-offs is left unfinished.
        for (int round = 0; round < 8; round++) {
            CountDownLatch latch = new CountDownLatch(1);
            // The executor runs tasks in order, so once the latch counts down, every adapter task
            // queued before it has run.
            adapter.runOnAdapterThread(latch::countDown);
            try {
                if (!latch.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("adapter thread is stuck");
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns early, leaving queued work unsettled.
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Settles the work in flight, as it would be long before a second passes, lets time pass on the main Looper, then settles. */
    public static void advance(MCMediationAdapter adapter, Duration duration) {
        settle(adapter);
        // Only the main Looper's clock moves. Delayed work that falls due within the duration runs
        // here.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle(adapter);
    }
}

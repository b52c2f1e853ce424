/*
 * Drives SDK code from tests. listener records each game callback, and await runs the main looper
 * until the callbacks arrive. giveToast and trapExit get round two things MainActivity does that a
 * test JVM cannot take.
 */
package com.solrotra.chsg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Plays the Unity game's part for tests and the start example. */
final class GameHost {
    private GameHost() {
    }

    /** A game listener that prints every callback and keeps it as "name [args]". */
    static RastarListener listener(final List<String> calls) {
        return (RastarListener) Proxy.newProxyInstance(RastarListener.class.getClassLoader(),
                new Class<?>[]{RastarListener.class}, (proxy, method, args) -> {
                    // Arrays.toString gives "null" for a method with no arguments, so such a call
                    // to a method named m is kept as "m null". Every call answers null, which fits
                    // void methods.
                    String call = method.getName() + " " + Arrays.toString(args);
                    System.out.println("game <- " + call);
                    calls.add(call);
                    return null;
                });
    }

    /**
     * MainActivity makes its Toast with null text, which a device takes and Robolectric's
     * Toast.makeText does not: give the activity its Toast first.
     */
    static void giveToast(MainActivity activity) throws ReflectiveOperationException {
        // Reflection sets the private mToast field directly, so renaming that field breaks this
        // helper at run time.
        Field toast = MainActivity.class.getDeclaredField("mToast");
        toast.setAccessible(true);
        toast.set(activity, Toast.makeText(activity, "", Toast.LENGTH_LONG));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs every task already posted to the main looper, which is where requestServer
            // delivers its replies from background threads.
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is tested after each idle. On timeout the method returns without
            // error, so callers must assert the condition themselves.
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            // The short sleep lets background threads finish their network work before the looper
            // is idled again.
            Thread.sleep(10);
        }
    }

    /** Runs the call, turning the process exit it asks for into an ExitTrapped with its status. */
    static void trapExit(Runnable call) {
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the installed manager from blocking ordinary
            // test code.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here stops System.exit before the JVM ends, so the test goes on and can
                // see the status.
                throw new ExitTrapped(status);
            }
        });
        try {
            call.run();
        } finally {
            // The manager is removed even when the call throws, so later tests run without it.
            System.setSecurityManager(null);
        }
    }

    /**
     * A SecurityException subclass, so it leaves System.exit the way a manager's refusal normally
     * does, carrying the status that was asked for.
     */
    static final class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }
}

package dev.lorvitec.noownership;

import java.util.function.Supplier;

/**
 * Thread-local flag telling the mixins that the current check is independent of the naming bond.
 */
public final class IndependentInteraction {
    private static final ThreadLocal<Boolean> ACTIVE = new ThreadLocal<>();

    private IndependentInteraction() {
    }

    public static boolean active() {
        // An unset flag reads as null, and comparing against TRUE turns that into false without
        // unboxing.
        return Boolean.TRUE.equals(ACTIVE.get());
    }

    // Runs the check in independent mode and returns its answer; nested calls keep the outer scope active.
    public static <T> T call(Supplier<T> check) {
        boolean nested = active();
        ACTIVE.set(true);
        try {
            return check.get();
        } finally {
            // This runs even when the check throws, so only the outermost call clears the flag.
            if (!nested) ACTIVE.remove();
        }
    }
}

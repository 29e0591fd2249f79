package dev.lorvitec.noownership;

/**
 * Thread-local flag telling ownership setters that the current call comes from a naming action.
 */
public final class NamingScope {
    private static final ThreadLocal<Boolean> ACTIVE = new ThreadLocal<>();

    private NamingScope() {
    }

    public static boolean active() {
        return Boolean.TRUE.equals(ACTIVE.get());
    }

    // Marks the current thread as naming while the action runs; nested calls keep the outer scope active.
    public static void run(Runnable action) {
        boolean nested = active();
        ACTIVE.set(true);
        try {
            action.run();
        } finally {
            if (!nested) ACTIVE.remove();
        }
    }
}

/*
 * Counts, per thread, the enter calls not yet matched by an exit; active holds while that count is
 * above zero.
 */
package com.hg.backpacksmelter;

/**
 * Marks the furnace ticks under way on this thread, the server's, so only they see container
 * recipes. A depth, so each exit pairs with its enter.
 */
public final class FurnaceLookup {
    /**
     * A one-element array, so the count changes in place with no ThreadLocal.set call.
     */
    private static final ThreadLocal<int[]> DEPTH = ThreadLocal.withInitial(() -> new int[1]);

    private FurnaceLookup() {}

    public static void enter() {
        DEPTH.get()[0]++;
    }

    public static void exit() {
        DEPTH.get()[0]--;
    }

    public static boolean active() {
        return DEPTH.get()[0] > 0;
    }
}

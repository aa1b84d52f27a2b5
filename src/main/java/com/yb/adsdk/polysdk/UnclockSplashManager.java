/*
 * One-shot mark of a payment under way.
 */
package com.yb.adsdk.polysdk;

/**
 * A payment under way sends the player to the wallet app; coming back must not show the splash.
 */
public class UnclockSplashManager {
    private static boolean payPending = false;

    public static void IsPay() {
        payPending = true;
    }

    /**
     * True once after IsPay.
     */
    public static boolean consumePay() {
        // Reading clears the mark, so a second call returns false; several IsPay calls before it
        // still give only one true.
        boolean pending = payPending;
        payPending = false;
        return pending;
    }
}

/*
 * Clears the flag before advancing, so a repeated finish moves the start flow on only once.
 */
package ybad;

public class SplashFinishHandler {

    /**
     * Moves the start flow on when the flow opened the splash.
     */
    public static void onSplashFinished() {
        if (SplashHelper.inFlow) {
            SplashHelper.inFlow = false;
            InitFlow.next();
        }
    }
}
